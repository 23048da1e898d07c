/*
 * Binds a list of offers into RecyclerView cards and, when a card is tapped, fetches that offer's
 * details from the server and shows them in a dialog with an optional CODE_128 barcode. Binding
 * re-creates the shared SaveData and Gson fields that the tap handler later reads, so get_offers
 * depends on onBindViewHolder having run first. A tap shows a progress dialog stored in the dialog
 * field, and the Retrofit callback dismisses it on both success and failure before showing any
 * result. The barcode text is pulled from the response by serialising it with Gson and stripping
 * the surrounding quotes, then drawn pixel by pixel into a Bitmap.
 */
package carwash.sd.com.washifywash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.Model_Offers_Data;
import carwash.sd.com.washifywash.model.Model_offer_ID;
import carwash.sd.com.washifywash.model.Model_response_offer_ID;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.Model_offer_ID_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.ItemClickListener;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;
import carwash.sd.com.washifywash.utils.StringUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wash_Offers_Adapter extends RecyclerView.Adapter<Wash_Offers_Adapter.ViewHolder> {

    /**
     * May be null. getItemCount then reports zero rows, so nothing is bound.
     */
    private List<Model_Offers_Data> feedItemList;
    private Context mContext;
    int id_category;
    SaveData saveData;
    Gson gson;
    String ApiKey;
    /**
     * Holds the progress dialog from the latest loading call. Each tap replaces it, and the
     * request callbacks dismiss whatever it points to at that moment.
     */
    private Dialog dialog;
    Typeface custom_font;
    /**
     * Opaque ARGB colours for the barcode bitmap: set modules become BLACK and empty ones WHITE.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public Wash_Offers_Adapter(Context mContext, List<Model_Offers_Data> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.structure_offer_list, viewGroup, false);

        return new ViewHolder(v);
    }

    /**
     * Strips one pair of quotes only when the text both starts and ends with one. For example,
     * "\"AB12\"" becomes "AB12", while "\"AB12" and a lone "\"" come back unchanged. The input
     * must be non-null.
     */
    public static String trimDoubleQuotes(String input) {
        int length = input.length();
        int lastIndex;
        if ((length >= 2) && (input.charAt(0) == '"') && (input.charAt(lastIndex = length - 1) == '"')) {
            return input.substring(1, lastIndex);
        }
        return input;
    }

    @Override
    public void onBindViewHolder(ViewHolder customViewHolder, final int position) {
        // These fields are rebuilt on every bind because get_offers, run from the click handler,
        // reads saveData and gson.
        saveData = new SaveData(mContext);
        gson = new GsonBuilder().create();
        Model_Offers_Data feedItem = feedItemList.get(position);
        // The listener captures the position given at bind time and looks up that item's offer ID
        // when tapped.
        customViewHolder.CardOfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                get_offers(feedItemList.get(position).getOfferID(), v);
            }
        });

        // The seen flag may arrive wrapped in quotes, so it is trimmed first. "True" greys the
        // heading and "False" blacks it; any other value leaves the heading with the colour it
        // already had.
        if (trimDoubleQuotes(feedItemList.get(position).getSeen()).equalsIgnoreCase("True")) {
            customViewHolder.PromotionalName.setTextColor(Color.GRAY);
        } else if (trimDoubleQuotes(feedItemList.get(position).getSeen()).equalsIgnoreCase("False")) {
            customViewHolder.PromotionalName.setTextColor(Color.BLACK);
        }

        customViewHolder.PromotionalName.setText(feedItemList.get(position).getHeading());

        // From API level N the label is bolded with HTML; older devices get plain concatenated
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            customViewHolder.PromotionalDate.setText(Html.fromHtml("<b>Valid until:</b> " + feedItemList.get(position).getExpiryDate(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            customViewHolder.PromotionalDate.setText("Valid until:" + feedItemList.get(position).getExpiryDate());
        }

    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    /**
     * Shows the progress dialog first, then builds the request from the permanently saved server,
     * customer and company IDs, the key from Links, and the tapped offer ID.
     */
    public void get_offers(String offerID, final View v) {

        loading(v);
        API api = APIClient.getApiNoToken();
        Model_response_offer_ID JSonData = new Model_response_offer_ID();

        JSonData.setServerID(saveData.getPermanentServerID());
        JSonData.setCustomerID(saveData.getPermanentCustomerID());
        JSonData.setCompanyID(saveData.getPermanentCompanyID());
        JSonData.setKey(Links.Secretkey);
        JSonData.setOfferID(offerID);

        System.out.println("Send_OffersData:" + offerID);

        // The call is asynchronous, so this method returns at once. The results arrive in the
        // callbacks below, which Retrofit delivers on the Android main thread.
        api.getOfferDetails(JSonData).enqueue(new Callback<Model_offer_ID>() {
            @Override
            public void onResponse(Call<Model_offer_ID> call, Response<Model_offer_ID> response) {

                System.out.println("responseDetails : " + gson.toJson(response.body()));

                // The local Dialog declared further down is not yet in scope here, so this
                // dismisses the progress dialog field.
                dialog.dismiss();


                // Gson serialises a null body as the text "null", so this test catches an empty
                // response.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {


                    // The status is serialised and then unquoted, so a status of 0 is rejected
                    // whether it arrives as the number 0 or the string "0". Anything else counts
                    // as success.
                    if (!trimDoubleQuotes(gson.toJson(response.body().getStatus())).equalsIgnoreCase("0")) {

                        // Broadcasts an update event so that EventBus subscribers can refresh;
                        // this also follows the offer being marked as seen.
                        EventBus.getDefault().post(new Db_Update("update"));


                        // Only the first entry of the data list is shown.
                        final Model_offer_ID_Data data = response.body().getData().get(0);

                        System.out.println("barcode : =" + gson.toJson(data.getPromotinalCodeNo()));
                        System.out.println("barcode length : =" + gson.toJson(data.getPromotinalCodeNo()).length());


                        // This local dialog is separate from the progress dialog field, and the
                        // close button below dismisses only this one. It is built on the root
                        // view's context, and setCancelable(false) means only the close button
                        // closes it.
                        final Dialog dialog = new Dialog(v.getRootView().getContext());
                        dialog.setContentView(R.layout.dialogoffer);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setGravity(Gravity.CENTER);

                        Button btnclose = dialog.findViewById(R.id.btnClose);
                        TextView firstday = dialog.findViewById(R.id.firstday);
                        TextView getthisoffer = dialog.findViewById(R.id.getthisoffer);
                        TextView barcodenumber = dialog.findViewById(R.id.barcodenumber);
                        TextView manualentry = dialog.findViewById(R.id.manualentry);

                        ImageView barcode = dialog.findViewById(R.id.barcode);
                        ImageView imagephone = dialog.findViewById(R.id.imagephone);

                        dialog.show();

                        firstday.setText(trimDoubleQuotes(gson.toJson(data.getHeading())));
                        getthisoffer.setText(trimDoubleQuotes(gson.toJson(data.getDescription())));

                        // Tint the close button with the configured main button colour
                        SaveData appSaveData = new SaveData(mContext);
                        MobileAppSettingsItemData appSettingsData = appSaveData.getSavedMobileAppSettings();
                        // Tinting happens only when saved settings exist and carry a non-empty
                        // colour; otherwise the layout's own button background stays.
                        if (appSettingsData != null && StringUtil.notEmptyOrNull(appSettingsData.getMainButtonColor())) {
                            btnclose.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(appSettingsData.getMainButtonColor())));
                        }

                        // An empty code serialises to two quote characters. A code such as ABC123
                        // becomes "\"ABC123\"", which trims to ABC123 for the text and the
                        // barcode.
                        String barcodeJson = gson.toJson(response.body().getData().get(0).getPromotinalCodeNo());

                        if (!barcodeJson.equalsIgnoreCase("\"\"")) {

                            barcodenumber.setText(trimDoubleQuotes(barcodeJson));

                            manualentry.setVisibility(View.VISIBLE);
                            try {
                                // The code is rendered as CODE_128 at a requested 600 by 300 size.
                                // If encoding fails, the stack trace is printed and the image is
                                // simply not set.
                                barcode.setImageBitmap(encodeAsBitmap(trimDoubleQuotes(barcodeJson), BarcodeFormat.CODE_128, 600, 300));
                            } catch (WriterException w) {
                                w.printStackTrace();
                            }

                        } else if (barcodeJson.equalsIgnoreCase("") || barcodeJson == null || barcodeJson.equalsIgnoreCase("\"\"")) {
                            // With no code, the number text is cleared and the barcode image and
                            // manual-entry line are hidden.
                            barcodenumber.setText("");
                            manualentry.setVisibility(View.GONE);
                            barcode.setVisibility(View.GONE);
                        }


                        btnclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    } else {
                        Toast.makeText(mContext, gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(mContext, "An error occurred", Toast.LENGTH_LONG).show();
                }


            }


            @Override
            public void onFailure(Call<Model_offer_ID> call, Throwable t) {
                // A network failure only closes the progress dialog, with no message shown.
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns null for null contents, or when the writer rejects the format with
     * IllegalArgumentException. WriterException is passed on to the caller.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A character set hint is supplied only when some character lies above 0xFF; otherwise
        // hints stay null and the writer uses its default.
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contentsToEncode, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        // Width and height are read back from the matrix instead of assuming the requested size.
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are stored row by row at index y*width+x. With width 600, the module at x=5, y=2
        // lands at index 1205.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns "UTF-8" at the first character above 0xFF and null if every character fits in one
     * byte. Empty input also returns null.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }


    /**
     * Shows an indeterminate progress dialog on the root view's context and stores it in the
     * dialog field for the request callbacks to dismiss.
     */
    private void loading(View v){
        dialog = new MaterialDialog.Builder(v.getRootView().getContext())
                .title("Please wait...")
                .progress(true, 0)
                .show();
    }

    /**
     * Holds the card views and tints the row icon once, when the holder is created. It forwards
     * taps and long presses to an optional ItemClickListener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private ImageView icon;

        TextView PromotionalName;
        TextView PromotionalDate;
        CardView CardOfer;
        ImageView Details;

        private ItemClickListener clickListener;

        public ViewHolder(View v) {
            super(v);

            PromotionalName = v.findViewById(R.id.txt_promotional_name);
            PromotionalDate = v.findViewById(R.id.txt_promotional_date);
            CardOfer = v.findViewById(R.id.card_offer);
            icon = v.findViewById(R.id.waterimage);
            Details = v.findViewById(R.id.imageView13);

            SaveData appSaveData = new SaveData(v.getContext());
            MobileAppSettingsItemData appSettingsData = appSaveData.getSavedMobileAppSettings();

            if (appSettingsData != null && StringUtil.notEmptyOrNull(appSettingsData.getIconColor())) {
                // mutate() gives this row its own drawable state, so the colour filter does not
                // spread to other views sharing the same drawable. Without a saved icon colour,
                // the app's main settings colour is used.
                icon.getDrawable().mutate().setColorFilter(Color.parseColor(appSettingsData.getIconColor()), PorterDuff.Mode.SRC_IN);
            } else {
                icon.getDrawable().mutate().setColorFilter(v.getContext().getResources().getColor(R.color.main_color_app_settings), PorterDuff.Mode.SRC_IN);
            }

            // Attach a click listener to the entire row view
            v.setTag(v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {

            this.clickListener = itemClickListener;
        }

        // Handles the row being clicked
        @Override
        public void onClick(View view) {

            // clickListener stays null until setClickListener is called; until then a tap does
            // nothing.
            if (clickListener != null) {
                // The third argument marks whether this was a long press: false here, true in
                // onLongClick.
                clickListener.onClick(view, getPosition(), false);
            }

        }

        // Handles the row being long-clicked
        @Override
        public boolean onLongClick(View view) {

            if (clickListener != null) {
                clickListener.onClick(view, getPosition(), true);
            }
            // Returning true consumes the long press, so it does not also fire as an ordinary
            // click.
            return true;
        }
    }
}
