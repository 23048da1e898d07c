/*
 * Lists prepaid wash books in a RecyclerView and runs the purchase flow for the row the user taps.
 * Binding fills each row, sets up its expand/collapse toggle, and sends both the buy button and
 * the whole row to onBuyClicked, which checks the stored login, verification and card state. When
 * those checks pass, the chosen item's values are copied into adapter fields, and a confirm or
 * terms dialog reads them. The confirm button then opens a progress dialog and calls buy_wash,
 * which sends the same fields to the server. A status of "1" returns the app to the main menu; any
 * other outcome closes the progress dialog and shows a warning or nothing.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.sidebarmenu.Activity_Payment_Setting;
import carwash.sd.com.washifywash.model.BuyWashReq;
import carwash.sd.com.washifywash.model.BuyWashResponse;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.WashBook;
import carwash.sd.com.washifywash.model.model_data.WashDetails;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WashBookAdapter extends RecyclerView.Adapter<WashBookAdapter.ViewHolder> {

    private List<WashBook> washbooks;
    private Context mContext;
    /**
     * Set by the more-info toggle: false after a row is expanded, true after it is collapsed. It
     * is shared by all rows, so it reflects whichever row was toggled last.
     */
    boolean visibility;
    private Activity activ;
    SaveData saveData;
    Costum_Dialog costum_dialog;
    Gson gson;
    /**
     * The last selected item, stored as strings. onBuyClicked writes these fields; showDialog,
     * showTermsConditionsDialog (price only) and buy_wash read them. Every row shares them, so the
     * most recently tapped row wins.
     */
    String price, serviceid, servicename, sortingorder, tax, washbooktype, washbooktypeid, washnumber, withouttaxprice;
    /**
     * Progress dialog created by loading and dismissed in both buy_wash callbacks. Each purchase
     * replaces it, so loading must run before buy_wash.
     */
    private Dialog dialog;

    public WashBookAdapter(Context context, Activity activity, List<WashBook> washBooks) {
        this.visibility = true;
        this.washbooks = washBooks;
        this.mContext = context;
        this.activ = activity;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView wash_name;
        TextView washPriceTv;
        TextView otherInfo;
        Button buy;
        RelativeLayout itemLayout;
        ImageView bannerImage;
        Button moreInfo;
        ExpandableRelativeLayout expandableLayout;
        private ItemClickListener clickListener;

        public ViewHolder(View v) {
            super(v);
            washPriceTv = v.findViewById(R.id.wash_price);
            otherInfo = v.findViewById(R.id.other_info);
            wash_name = v.findViewById(R.id.wash_name);
            buy = v.findViewById(R.id.buy_now);
            itemLayout = v.findViewById(R.id.item_layout);
            bannerImage = v.findViewById(R.id.banner_image);
            moreInfo = v.findViewById(R.id.more_info);
            expandableLayout = v.findViewById(R.id.expandableLayout);

            // The saved app settings are read once per holder. The buy button is tinted only when
            // a non-empty main button color is present, and that color is parsed with
            // Color.parseColor (for example a #RRGGBB string).
            MobileAppSettingsItemData savedMobileAppSettings =
                    new SaveData(v.getContext()).getSavedMobileAppSettings();

            if (savedMobileAppSettings != null && StringUtil.notEmptyOrNull(savedMobileAppSettings.getMainButtonColor())) {
                buy.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(savedMobileAppSettings.getMainButtonColor())));
            }
            v.setTag(v);
        }
    }

    @Override
    public WashBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.structure_wash_book_buy, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WashBookAdapter.ViewHolder holder, int position) {
        // These are recreated on every bind. onBuyClicked and buy_wash read these adapter-wide
        // fields, so they depend on at least one row having been bound before any click.
        saveData = new SaveData(mContext);
        costum_dialog = new Costum_Dialog(activ);
        gson = new GsonBuilder().create();
        WashBook item = washbooks.get(position);
        holder.wash_name.setText(washbooks.get(position).getWashBookType());
        holder.otherInfo.setText(washbooks.get(position).getWashBookDescription());
        // The price is concatenated as returned by the item, with no rounding or currency
        // formatting.
        holder.washPriceTv.setText("$" + item.getPrice());
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.bannerImage.setVisibility(View.GONE);
        holder.buy.setText(R.string.buy_now);
        // Collapsing on every bind stops a recycled holder from showing another row's expanded
        // details.
        holder.expandableLayout.collapse();

        // The current expanded state decides the direction, so each tap flips the details and
        // switches the label between less-info and more-info.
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

        // The button and the whole row start the same purchase flow for the item captured at this
        // bind.
        holder.buy.setOnClickListener(v -> onBuyClicked(v, item));

        holder.itemView.setOnClickListener(v -> onBuyClicked(v, item));
    }

    /**
     * Three outcomes: not logged in or not verified shows the login prompt; no card on file offers
     * payment settings; otherwise the item is copied into the fields and the confirm dialog opens,
     * or for an auto-renewing book the dialog with its terms.
     */
    private void onBuyClicked(View v, WashBook item) {
        // An empty stored customer ID means the user is not logged in. A verification flag other
        // than "1" is handled the same way, and both lead to custom_alert.
        if (!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")) {
            String permanentCardNumber = saveData.getPermanentCardNumber();
            // Both the stored card number and the profile card number must be non-empty; either
            // one missing counts as no payment method, and so does the "0" that the profile load
            // stores for a customer without a card.
            if (permanentCardNumber.equalsIgnoreCase("") || permanentCardNumber.equals("0") || saveData.get_Profile_CardNumber().equalsIgnoreCase("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                builder.setMessage("You have not defined a payment method");
                builder.setTitle("Warning");
                builder.setNegativeButton("Go to payment settings", (dialog, which) -> {
                    Intent intent = new Intent(mContext, Activity_Payment_Setting.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                builder.show();
            } else {
                // Numeric item values become text by concatenation with "", so they travel as
                // strings into the dialogs and the request.
                price = item.getPrice() + "";
                serviceid = item.getServiceID() + "";
                servicename = item.getServiceName();
                sortingorder = item.getSortingOrder() + "";
                tax = item.getTax() + "";
                washbooktype = item.getWashBookType();
                washbooktypeid = item.getWashBookTypeID() + "";
                washnumber = item.getWashNumber() + "";
                withouttaxprice = item.getWithoutTaxPrice() + "";
                // Auto-renewing books show the terms dialog first; every other book goes straight
                // to the plain confirm dialog.
                boolean hasTermsConditions = item.isAutoRenew();
                if (hasTermsConditions) {
                    showTermsConditionsDialog(v, item);
                } else {
                    showDialog(v);
                }
            }
        } else {
            custom_alert(v);
        }
    }

    private void showTermsConditionsDialog(View v, WashBook item) {
        // The dialog is not cancelable, so only the cancel and buy controls can close it.
        final Dialog dialog = new Dialog(v.getRootView().getContext());
        dialog.setContentView(R.layout.dialog_terms_conditions);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        Button buy = dialog.findViewById(R.id.buy);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView washBookTypeTv = dialog.findViewById(R.id.name);
        TextView washBookPriceTv = dialog.findViewById(R.id.price);
        TextView termsConditionsTv = dialog.findViewById(R.id.terms_conditions_tv);

        washBookTypeTv.setText(item.getWashBookType());
        // The price field set by onBuyClicked is inserted into the price_per_month string
        // resource.
        washBookPriceTv.setText(mContext.getString(R.string.price_per_month, price));
        // Lets long terms text scroll inside its TextView.
        termsConditionsTv.setMovementMethod(new ScrollingMovementMethod());
        termsConditionsTv.setText(item.getTermsAndConditions());

        dialog.show();

        cancel.setOnClickListener(v1 -> dialog.dismiss());

        // The terms dialog is dismissed, progress is shown, and then the request is sent. This
        // order matters because buy_wash's callbacks dismiss the dialog that loading stores.
        buy.setOnClickListener(v12 -> {
            dialog.dismiss();
            loading(v12);
            buy_wash();
        });
    }

    private void showDialog(View v) {
        // Confirm dialog for books that do not auto-renew. Like the terms dialog, it can only be
        // closed with its own buttons.
        final Dialog dialog = new Dialog(v.getRootView().getContext());
        dialog.setContentView(R.layout.dialog_confirm_purchase);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);
        TextView namewash = dialog.findViewById(R.id.name);
        TextView pricewash = dialog.findViewById(R.id.price);
        TextView taxwash = dialog.findViewById(R.id.tax);
        TextView paywash = dialog.findViewById(R.id.pay);

        // Shows the service name, the pre-tax price, the tax and the total charged, all taken from
        // the fields copied in onBuyClicked.
        namewash.setText(servicename);
        pricewash.setText("Price: $" + withouttaxprice);
        taxwash.setText("Tax: $" + tax);
        paywash.setText("Pay: $" + price);

        dialog.show();

        no.setOnClickListener(v1 -> dialog.dismiss());

        yes.setOnClickListener(v12 -> {
            dialog.dismiss();
            loading(v12);
            buy_wash();
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return washbooks != null ? washbooks.size() : 0;
    }


    private void loading(View v) {
        // progress(true, 0) makes the spinner indeterminate. The dialog is kept in the field so
        // the response callbacks can close it.
        dialog = new MaterialDialog.Builder(v.getRootView().getContext())
                .title("Purchasing")
                .content("Please wait...")
                .progress(true, 0)
                .show();
    }

    private void buy_wash() {
        WashDetails item_buy_wash = new WashDetails();
        item_buy_wash.setCompanyID(saveData.getPermanentCompanyID());
        // The stored customer ID string is parsed to an int for the request body.
        item_buy_wash.setCustomerID(Integer.parseInt(saveData.getPermanentCustomerID()));
        item_buy_wash.setPrice(price);
        item_buy_wash.setServiceID(serviceid);
        item_buy_wash.setServiceName(servicename);
        item_buy_wash.setSortingOrder(sortingorder);
        item_buy_wash.setTax(tax);
        item_buy_wash.setWashBookType(washbooktype);
        item_buy_wash.setWashBookTypeID(washbooktypeid);
        item_buy_wash.setWashNumber(washnumber);
        item_buy_wash.setWithoutTaxPrice(withouttaxprice);

        BuyWashReq buyWashReq = new BuyWashReq();
        buyWashReq.setServerID(saveData.getPermanentServerID());
        buyWashReq.setWashbookDetail(item_buy_wash);
        // The request wraps the wash book details with the stored server ID and the key from
        // Links.
        buyWashReq.setKey(Links.Secretkey);
        // The call is sent asynchronously on the no-token client. Retrofit on Android delivers
        // these callbacks on the main thread, so they can close dialogs and start activities.
        APIClient.getApiNoToken().buyWash(buyWashReq).enqueue(new Callback<BuyWashResponse>() {
            @Override
            public void onResponse(Call<BuyWashResponse> call, Response<BuyWashResponse> response) {
                // Progress is closed before the body is checked, so it goes away for every
                // response.
                dialog.dismiss();
                if (response.body() != null && !response.body().toString().isEmpty()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("1")) {
                        // Success opens the main menu. FLAG_ACTIVITY_NEW_TASK lets mContext start
                        // it even when mContext is not an Activity.
                        Intent intent = new Intent(mContext, MainMenu.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else if (status.equalsIgnoreCase("0")) {
                        // Status "0" and any other status both show the server's own message in a
                        // warning.
                        costum_dialog.warningDialog("", response.body().getMessage());
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                } else {
                    // A missing body falls back to a generic error warning.
                    costum_dialog.warningDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<BuyWashResponse> call, Throwable t) {
                // A network failure only closes the progress dialog; no message is shown.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when the user is not logged in or not verified. OK just closes the dialog.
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
