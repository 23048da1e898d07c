/*
 * Binds a list of AvailableWashbook items into cards inflated from structure_available_washes, one
 * card per list entry. Each bind puts the name and remaining count into the card, sets the switch
 * to the stored auto-renew state, and attaches fresh click and switch listeners that capture that
 * row's item and position. Because holders are recycled, every listener is replaced on each bind,
 * so callbacks always refer to the item last bound into the card.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.AvailableWashbook;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * Shows each washbook as a card with its name, remaining wash count and auto-renew switch. A tap on
 * the card goes to the ItemClickListener with the bound position, and isLongClick is always false;
 * turning the switch goes to the OnRenewStatusChangedListener.
 */
public class AvailableWashBookAdapter extends RecyclerView.Adapter<AvailableWashBookAdapter.ViewHolder> {


    /**
     * Context given by the caller; each bind builds a SaveData from it.
     */
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView rootLayout;
        TextView wash_name,wash_remaining;
        CompoundButton autoRenew;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            wash_name = itemView.findViewById(R.id.washbookname);
            wash_remaining = itemView.findViewById(R.id.remainingwash);
            autoRenew = itemView.findViewById(R.id.auto_renew);
            // The view tags itself.
            itemView.setTag(itemView);
        }
    }

    private List<AvailableWashbook> washbooks;
    Gson gson;
    SaveData saveData;
    private ItemClickListener clickListener;
    private OnRenewStatusChangedListener renewListener;

    public AvailableWashBookAdapter(Context mContext, List<AvailableWashbook> washbooks, ItemClickListener clickListener, OnRenewStatusChangedListener renewListener) {
        this.washbooks = washbooks;
        this.mContext = mContext;
        this.clickListener = clickListener;
        this.renewListener = renewListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.structure_available_washes,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        saveData = new SaveData(mContext);
        gson = new GsonBuilder().create();

        // Indexes the list directly, so the list must not shrink between getItemCount and a bind.
        AvailableWashbook washbook = washbooks.get(position);

        holder.wash_name.setText(washbook.getWashbookName());
        // The count is joined to a fixed label, for example 3 washes shows "Remaining Washes: 3".
        holder.wash_remaining.setText("Remaining Washes: "+washbook.getNumberOfWashes());
        // The listener is set after the bound state, so binding a row reports no change.
        holder.autoRenew.setOnCheckedChangeListener(null);
        holder.autoRenew.setChecked(washbook.isAutoRenew());
        // The lambda captures this bind's washbook, so a recycled card reports the item it now
        // shows, together with the new checked value.
        holder.autoRenew.setOnCheckedChangeListener((button, checked) -> renewListener.onRenewStatusChanged(washbook, checked));

        holder.rootLayout.setOnClickListener(view -> {
            // Passes the position captured when this row was bound, not a fresh adapter position,
            // so it goes stale if rows move without a rebind.
            this.clickListener.onClick(holder.itemView, position, false);
        });


    }

    @Override
    public int getItemCount() {


        // A null list yields zero rows instead of a crash.
        return washbooks != null ? washbooks.size() : 0;
    }

}
