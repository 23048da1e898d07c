/*
 * Shows the customer's redeem code as a number and as a CODE_128 barcode. onCreate adds 800000 to
 * the saved customer ID; for example, customer 1234 gives 801234. It writes that number into the
 * text view and passes it to encodeAsBitmap for a 600 by 300 image. encodeAsBitmap asks ZXing for
 * a bit matrix and copies it pixel by pixel into an ARGB bitmap.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class ActivityRedeemWashes extends ParentWashifyActivity {

    SaveData saveData;
    TextView  Code;
    ImageView iv;

    int CustomerId;
    int baseCode;
    int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_washes);

        getSupportActionBar().setDisplayOptions(ActionBar. DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleredeemwashes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData=new SaveData(getApplicationContext());
        ImageView imageView = (ImageView) findViewById(R.id.imageView4);
        String CustID= saveData.getPermanentCustomerID();
        baseCode = 800000;
        // Integer.parseInt throws NumberFormatException if the saved customer ID is not a plain
        // integer.
        CustomerId = Integer.parseInt(saveData.getPermanentCustomerID());
        code = baseCode + CustomerId;
       Code = (TextView) findViewById(R.id.textView11);
       // The text is set before encoding, so the number stays visible even if the barcode cannot
       // be built.
       Code.setText(""+code);
        try {
            Bitmap bitmap = encodeAsBitmap(""+code, com.google.zxing.BarcodeFormat.CODE_128, 600, 300);
            imageView.setImageBitmap(bitmap);
            Code.setText(""+code);

        } catch (WriterException e) {
            // On an encoding failure the image view is left empty, and only the text code is
            // shown.
            e.printStackTrace();
        }
    }


    /**
     * Fully opaque ARGB colours for the barcode's set and unset modules.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike the vehicles screen, Back here simply closes this activity and returns to
                // whatever opened it.
                finish(); //go back
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns null for a null string, or when the writer rejects the format with
     * IllegalArgumentException. A WriterException from encoding is passed on to the caller.
     */
    Bitmap encodeAsBitmap(String str, BarcodeFormat format, int width, int height) throws WriterException {
        if (str == null) {
            return null;
        }
        BitMatrix result;
        try {
            Map<EncodeHintType,Object> hintMap = null;
            // A character-set hint is added only for text with characters above Latin-1;
            // digit-only codes like 801234 get no hints.
            String encoding = guessAppropriateEncoding(str);
            if (encoding != null) {
                hintMap = new EnumMap<EncodeHintType,Object>(EncodeHintType.class);
                hintMap.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            MultiFormatWriter writer = new MultiFormatWriter();
            result = writer.encode(str, format, width, height,hintMap);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        // The size is read back from the matrix, not taken from the requested width and height, so
        // the pixel buffer matches what the writer produced.
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row, so row y starts at index y times w.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the buffer holds whole rows with no padding.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }


    // UTF-8 is only needed for characters beyond Latin-1
    private static String guessAppropriateEncoding(CharSequence contents) {
        // Stops at the first character above 0xFF; "801234" has none and falls through.
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        // Null means no hint, so the writer uses its default character set.
        return null;
    }

}
