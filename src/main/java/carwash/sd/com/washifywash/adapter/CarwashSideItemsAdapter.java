/*
 * Binds the same CarwashItemData rows as CarwashHomeItemsAdapter, but inflates
 * carwash_item_nav_drawer and reuses that adapter's holder and click listener type. The drawer
 * layout must therefore contain item_text and item_icon, which the holder looks up, and clicks
 * reach the listener with the row view tagged by item id.
 */
package carwash.sd.com.washifywash.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.CarwashItemData;

import java.util.ArrayList;

public class CarwashSideItemsAdapter
    extends RecyclerView.Adapter<CarwashHomeItemsAdapter.CarwashItemViewHolder> {

    private CarwashHomeItemsAdapter.ItemClickListener clickListener;
    private ArrayList<CarwashItemData> dataset;

    public CarwashSideItemsAdapter(
        ArrayList<CarwashItemData> myDataset,
        CarwashHomeItemsAdapter.ItemClickListener clickListener) {
        dataset = myDataset;
        this.clickListener = clickListener;
    }

    @Override
    public CarwashHomeItemsAdapter.CarwashItemViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.carwash_item_nav_drawer, parent, false);

        // The shared holder attaches the click handler itself, so this adapter only supplies the
        // listener.
        return new CarwashHomeItemsAdapter.CarwashItemViewHolder(v, this.clickListener);
    }

    @Override
    public void onBindViewHolder(CarwashHomeItemsAdapter.CarwashItemViewHolder holder, int position) {
        holder.textView.setText(dataset.get(position).getText());
        // Tags the row with the item id so the shared listener can tell drawer entries apart.
        holder.parent.setTag(dataset.get(position).getId());
        holder.imageView.setImageDrawable(
            holder.imageView.getContext().getDrawable(dataset.get(position).getIconResourceId()));
    }

    @Override
    public int getItemCount() {
        if (dataset != null) {
            return dataset.size();
        }
        return 0;
    }
}
