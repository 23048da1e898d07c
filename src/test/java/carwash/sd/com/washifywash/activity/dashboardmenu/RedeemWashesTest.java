/*
 * Checks that the signed-in redeem screen shows its code both as text and as a barcode image that
 * decodes back to the same value. The barcode is read from the image view's bitmap with ZXing, so
 * the test checks what is drawn on screen rather than what was handed to the view.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

/** J14: the redeem code. */
public class RedeemWashesTest extends AppTest {

    @Test
    public void showsTheCodeAsTextAndBarcode() throws Exception {
        signIn();
        row(home(MainMenu.class).findViewById(R.id.carwash_items_rv), "Redeem Washes").performClick();
        ActivityRedeemWashes screen = next(ActivityRedeemWashes.class);

        assertEquals("801001", ((TextView) screen.findViewById(R.id.textView11)).getText().toString());
        Bitmap barcode = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView4)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with a stride equal to the width, which is the ARGB
        // layout RGBLuminanceSource reads.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        // HybridBinarizer turns the luminance into black and white before reading; decode throws
        // when no barcode is found, which fails the test, and the format check keeps a different
        // symbology carrying the same digits from passing.
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels))));
        assertEquals(BarcodeFormat.CODE_128, read.getBarcodeFormat());
        assertEquals("801001", read.getText());
    }
}
