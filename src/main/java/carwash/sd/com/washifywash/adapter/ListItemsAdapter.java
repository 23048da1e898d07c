/*
 * Generic picker list: each row shows a ListItem's name, the row whose name equals the given
 * selected name is drawn bold, and a tap hands the item to the dialog's OnItemSelectedListener.
 * The separator under the last row is hidden. updateItems swaps the list and redraws every row
 * while keeping the original selected name.
 */
package carwash.sd.com.washifywash.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.profile.ListDialogFragment;
import carwash.sd.com.washifywash.model.ListItem;

import java.util.List;

public class ListItemsAdapter<T extends ListItem> extends RecyclerView.Adapter<ListItemsAdapter.ViewHolder> {

    private List<T> items;
    /**
     * Compared against item names, so selection is by name.
     */
    private final String selectedItem;
    private final ListDialogFragment.OnItemSelectedListener itemSelectedListener;

    public ListItemsAdapter(List<T> items, String selectedItem, ListDialogFragment.OnItemSelectedListener itemSelectedListener) {
        this.items = items;
        // Null is replaced so the equals call in onBindViewHolder never runs on null.
        this.selectedItem = selectedItem == null ? "" : selectedItem;
        this.itemSelectedListener = itemSelectedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        // Matching is by name, so several items sharing the selected name would all be bold.
        boolean selected = selectedItem.equals(item.getName());
        // Hides the divider under the last row, for example position 2 of 3 items; the else branch
        // restores it because a recycled holder may have had it hidden.
        if (position == items.size() - 1) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        holder.title.setText(item.getName());

        // Both branches set a typeface so a recycled bold row does not stay bold.
        if (selected) {
            holder.title.setTypeface(null, Typeface.BOLD);
        } else {
            holder.title.setTypeface(null, Typeface.NORMAL);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the item captured at bind time, not one looked up by position on click.
                itemSelectedListener.onItemSelected(item);
            }
        });
    }

    /**
     * Replaces the whole list and refreshes every row; the selected name stays as given to the
     * constructor.
     */
    public void updateItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A picker opened before its list has loaded shows no rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View separator;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            separator = itemView.findViewById(R.id.separator);
            title = itemView.findViewById(R.id.title_tv);
        }
    }

}
