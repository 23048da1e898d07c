/*
 * Shows schedulable services as rows with a name, a dollar price and an add/remove button, and
 * keeps the user's picks in selected_services. A button click changes that list by
 * per-service-type rules, passes the whole list to the ActivityScheduleImplements manager, and
 * redraws every row so each button label matches the list. The static can_pick flag gates all of
 * this; while it is false, a click only shows a toast asking for a car type.
 */
package carwash.sd.com.washifywash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;
import carwash.sd.com.washifywash.utils.ActivityScheduleImplements;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class AdapterServices extends RecyclerView.Adapter<AdapterServices.ViewHolder> {

    /**
     * Rows shown, in order. The caller's list is stored as given, and a null list yields zero
     * rows.
     */
    private List<ModelGetServicesScheduleData> feedItemList;
    Context mContext;
    Gson gson;
    /**
     * This flag is static, so every instance shares it; each new adapter sets it. Clicks change the
     * selection only while it is true; otherwise they show a toast.
     */
    public static Boolean can_pick = false;
    /**
     * Services picked so far, in pick order. This same list object goes to the manager after every
     * change, and bind reads it to choose each row's button label.
     */
    List<ModelGetServicesScheduleData> selected_services = new ArrayList<>();
    ActivityScheduleImplements manager;

    public AdapterServices(Context mContext, List<ModelGetServicesScheduleData> feedItemList, Boolean can_pick, ActivityScheduleImplements mmanager) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
        this.manager = mmanager;
        AdapterServices.can_pick = can_pick;
        gson = new GsonBuilder().create();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.schedule_services_structure, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // contains uses the model's equals, so a row shows Remove when an equal item is already
        // picked.
        if (selected_services.contains(feedItemList.get(position))) {
            holder.add_subscription.setBackground(mContext.getResources().getDrawable(R.drawable.button_remove_service));
            holder.add_subscription.setText("Remove");
        } else {
            holder.add_subscription.setBackground(mContext.getResources().getDrawable(R.drawable.button_add_service));
            holder.add_subscription.setText("+Add");
        }

        holder.service_name.setText(feedItemList.get(position).getServiceName());
        holder.service_price.setText("$"+feedItemList.get(position).getPrice());

        // position is fixed when the row is bound; the full refresh after each change rebinds the
        // visible rows, so their listeners get current positions.
        holder.add_subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (can_pick){
                    // The button's own label decides between add and remove, so it must stay in
                    // step with the text bind writes from the selection.
                    if (holder.add_subscription.getText().toString().toLowerCase().equalsIgnoreCase("+add")){
                        // An item whose isOnly is "1" replaces every picked service of its type.
                        // Example: with [A type wash, B type wax] picked, adding C of type wash
                        // with isOnly "1" leaves [B, C].
                        if (feedItemList.get(position).getIsOnly().equalsIgnoreCase("1")){
                            if (selected_services.size()<1){
                                selected_services.add(feedItemList.get(position));
                            }else {
                                for (int i=0;i<selected_services.size();i++){
                                    if (selected_services.get(i).getServiceType().equalsIgnoreCase(feedItemList.get(position).getServiceType())){
                                        // Stepping i back after a removal keeps the element that
                                        // slides into slot i from being skipped.
                                        selected_services.remove(i--);
                                    }
                                }
                                selected_services.add(feedItemList.get(position));
                            }
                        }else {
                            // An ordinary item drops only same-type picks whose isOnly is "1", so
                            // several ordinary services of one type can be picked together.
                            // Example: [A wash, isOnly "1"] plus B wash gives [B].
                            if (selected_services.size()<1){
                                selected_services.add(feedItemList.get(position));
                            }else {
                                for (int i=0;i<selected_services.size();i++){
                                    if (selected_services.get(i).getServiceType().equalsIgnoreCase(feedItemList.get(position).getServiceType())
                                    && selected_services.get(i).getIsOnly().equalsIgnoreCase("1")){
                                        selected_services.remove(selected_services.get(i));
                                    }
                                }
                                selected_services.add(feedItemList.get(position));
                            }
                        }
                        // The manager gets the list first; then every row is redrawn, because one
                        // add can turn other rows' buttons back to +Add.
                        manager.sendScheduleServices(selected_services);
                        notifyDataSetChanged();
                    }else {
                        // Remove drops the equal item, tells the manager, and refreshes all rows
                        // the same way the add path does.
                        selected_services.remove(feedItemList.get(position));
                        manager.sendScheduleServices(selected_services);
                        notifyDataSetChanged();
                    }
                    System.out.println("current list "+gson.toJson(selected_services));
                }else {
                    Toast.makeText(mContext,"Please select a car type first!",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView service_name, service_price;
        Button add_subscription;

        public ViewHolder(final View view) {
            super(view);
            service_name = view.findViewById(R.id.service_name);
            service_price = view.findViewById(R.id.service_price);
            add_subscription = view.findViewById(R.id.add_service);
        }
    }
}
