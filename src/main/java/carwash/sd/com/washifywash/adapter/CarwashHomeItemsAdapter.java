/*
 * Shows CarwashItemData entries as rows from carwash_item_home, each with a label, an icon and the
 * item's id stored as the row view's tag. The holder sends clicks to a listener that receives only
 * the clicked view, so the receiver tells rows apart by reading the tag that onBindViewHolder set.
 * The holder and listener types are also used by CarwashSideItemsAdapter.
 */
package carwash.sd.com.washifywash.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.CarwashItemData;

import java.util.ArrayList;

public class CarwashHomeItemsAdapter
    extends RecyclerView.Adapter<CarwashHomeItemsAdapter.CarwashItemViewHolder> {

    private ItemClickListener clickListener;
    private ArrayList<CarwashItemData> dataset;

    public CarwashHomeItemsAdapter(
        ArrayList<CarwashItemData> myDataset,
        ItemClickListener clickListener) {
        dataset = myDataset;
        this.clickListener = clickListener;
    }

    @Override
    public CarwashItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.carwash_item_home, parent, false);
        return new CarwashItemViewHolder(v, this.clickListener);
    }

    @Override
    public void onBindViewHolder(CarwashItemViewHolder holder, int position) {
        holder.textView.setText(dataset.get(position).getText());
        // The id goes on the same view that receives the click, so view.getTag() in the listener
        // returns this item's id.
        holder.parent.setTag(dataset.get(position).getId());
        // Looks up the drawable from the item's resource id through the view's context on each
        // bind.
        holder.imageView.setImageDrawable(
            holder.imageView.getContext().getDrawable(dataset.get(position).getIconResourceId()));
    }

    @Override
    public int getItemCount() {
        // A null dataset gives an empty list.
        if (dataset != null) {
            return dataset.size();
        }
        return 0;
    }

    /**
     * Holds the label, icon and root view of a row and forwards its clicks; it serves both the
     * home grid and the side drawer.
     */
    public static class CarwashItemViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

        TextView textView;
        ImageView imageView;
        private ItemClickListener listener;

        View parent;

        CarwashItemViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_text);
            imageView = itemView.findViewById(R.id.item_icon);

            this.listener = listener;
            parent = itemView;
            // The whole row is clickable, and the clicked view passed on is the tagged root.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }

    /**
     * Callback that gets only the clicked row view, whose tag carries the item id.
     */
    public interface ItemClickListener {

        void onClick(View view);
    }

}
