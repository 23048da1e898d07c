/*
 * Lists unlimited wash plans in a RecyclerView, leaving out the first entry of the given list, and
 * opens the plan detail screen for the row the user taps. Each holder sends taps on its buy button
 * and on the row itself, including long presses, to an ItemClickListener set at bind time. That
 * listener checks login and verification, then passes the plan's fields and the vehicle ID to the
 * detail screen as intent extras. It also saves the discount, tax and total through SaveData. Row
 * positions are offset by one against the list, in both onBindViewHolder and getItemCount.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited.Activity_Buy_Unlimited_Detail;
import carwash.sd.com.washifywash.model.UnlimitedService;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class WashBookUnlimitedAdapter extends RecyclerView.Adapter<WashBookUnlimitedAdapter.ViewHolder> {

    private List<UnlimitedService> unlimitedServices;
    private Context mContext;
    boolean visibility;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    Gson gson;
    /**
     * Passed unchanged to the detail screen as the "vehicle" extra.
     */
    private String vehicleId;

    public WashBookUnlimitedAdapter(Context context, List<UnlimitedService> unlimitedServices, String vehicleId) {
        // Starts false here; the more-info toggle then sets it false on expand and true on
        // collapse.
        this.visibility = false;
        this.unlimitedServices = unlimitedServices;
        this.mContext = context;
        this.vehicleId = vehicleId;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView wash_name;
        TextView wash_description;
        TextView otherInfo;
        Button buy, moreInfo;
        RelativeLayout itemLayout;
        ImageView bannerImage;
        ExpandableRelativeLayout expandableLayout;
        private ItemClickListener clickListener;

        public ViewHolder(View v) {
            super(v);
            wash_description = v.findViewById(R.id.wash_price);
            otherInfo = v.findViewById(R.id.other_info);
            wash_name = v.findViewById(R.id.wash_name);
            buy = v.findViewById(R.id.buy_now);
            moreInfo = v.findViewById(R.id.more_info);
            itemLayout = v.findViewById(R.id.item_layout);
            bannerImage = v.findViewById(R.id.banner_image);
            expandableLayout = v.findViewById(R.id.expandableLayout);

            MobileAppSettingsItemData savedMobileAppSettings =
                    new SaveData(v.getContext()).getSavedMobileAppSettings();

            if (savedMobileAppSettings != null && StringUtil.notEmptyOrNull(savedMobileAppSettings.getMainButtonColor())) {
                buy.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(savedMobileAppSettings.getMainButtonColor())));
            }

            // The more-info listener set here is replaced at bind time, so only the buy button and
            // the row itself reach clickListener.
            buy.setOnClickListener(this);
            moreInfo.setOnClickListener(this);
            v.setTag(v);

            // Listen the mView for click
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The position is passed along, but the listener bound in onBindViewHolder ignores it
            // and uses the item captured at bind.
            clickListener.onClick(v, getPosition(), false);
        }

        // Called when the mView is long-pressed.
        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press so it does not also fire a click. The bound
            // listener receives longClick true but treats it exactly like a tap.
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.structure_wash_book_buy, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        saveData = new SaveData(mContext);
        costum_dialog = new Costum_Dialog(mContext);
        gson = new GsonBuilder().create();
        // Row positions map to list index position + 1, so the first entry is never shown. For
        // example, a list of four plans shows indices 1 to 3 in rows 0 to 2.
        UnlimitedService item = unlimitedServices.get(position + 1);
        holder.setClickListener((v, i, longClick) -> {
            // Being logged out and being unverified each lead to the same login prompt.
            if (!saveData.getPermanentCustomerID().equalsIgnoreCase("")) {
                if (saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(mContext, Activity_Buy_Unlimited_Detail.class);
                    intent.putExtra("vehicle", vehicleId);
                    intent.putExtra("sub_name", item.getServiceName() + "");
                    intent.putExtra("sub_price", item.getPrice() + "");
                    intent.putExtra("sub_id", item.getServiceID() + "");
                    intent.putExtra("sub_duration", item.getUnlmitedDuration() + "");
                    intent.putExtra("sub_tax", item.getTax() + "");
                    intent.putExtra("sub_total_price", item.getTotalPrice() + "");
                    intent.putExtra("sub_first_month_discount", item.getFirstMonthDiscount() + "");
                    // Also saves the first-month discount, tax and total price. The tax and total
                    // are read again from the same list entry as item.
                    saveData.saveMoneyUnlimited(item.getFirstMonthDiscount() + "", unlimitedServices.get(position + 1).getTax() + "", unlimitedServices.get(position + 1).getTotalPrice() + "");
                    // FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    custom_alert(v);
                }
            } else {
                custom_alert(v);
            }
        });
        holder.wash_name.setText(item.getServiceName());
        // In this adapter the wash_price view shows the plan price.
        holder.wash_description.setText("$" + item.getPrice());
        holder.otherInfo.setText(item.getServiceDescription());
        holder.buy.setText(R.string.buy_now);
        holder.expandableLayout.collapse();

        // Replaces the holder's constructor listener, so more-info taps expand or collapse the
        // details instead of opening the plan.
        holder.moreInfo.setOnClickListener(v -> {
            if (!holder.expandableLayout.isExpanded()) {
                holder.expandableLayout.expand();
                holder.moreInfo.setText(R.string.less_info);
                visibility = false;
            } else {
                holder.expandableLayout.collapse();
                holder.moreInfo.setText(R.string.more_info);
                visibility = true;
            }
        });
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.bannerImage.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        // One less than the list size, matching the +1 index offset used in binding. A null list
        // gives zero rows.
        return unlimitedServices != null ? unlimitedServices.size() - 1 : 0;
    }

    /**
     * Same informational login prompt as in WashBookAdapter; OK only closes it.
     */
    public void custom_alert(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
        builder.setMessage("Please login or sign up to use this feature");
        builder.setTitle("Info");
        builder.setPositiveButton("OK", (dialog, which) -> {
        });
        builder.show();
    }

}
