/*
 * Tests the Offers tab: the two listed offers and their seen or unseen colour, the details dialog
 * with a barcode decoded back from its pixels, and marking an offer as seen. Opening the unseen
 * offer must mark it seen, reload the list and bring the tab's badge count on the bottom
 * navigation to zero. A long press must leave the list as it was. A stopped service must hide the
 * spinner and report the failure in a toast.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import berlin.volders.badger.Badger;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J7 in the Offers tab: the list, an offer's details with its barcode, and the offer becoming seen.
 */
public class FragmentOffersTest extends AppTest {

    /**
     * Returns the name TextView of a laid-out row in the offers list, whose colour tells whether
     * the offer has been seen.
     */
    private static TextView name(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.txt_promotional_name);
    }

    @Test
    public void offerDetailsShowItsBarcodeAndTheOfferBecomesSeen() throws Exception {
        signIn();
        MainMenu menu = home();
        menu.findViewById(R.id.navigation_offers).performClick();
        settle();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        assertEquals("Free Tire Shine", name(list, 0).getText().toString());
        // Gray marks an offer already seen and black one not yet seen; the second offer starts
        // unseen.
        assertEquals(Color.GRAY, name(list, 0).getCurrentTextColor());
        assertEquals("Five Dollars Off", name(list, 1).getText().toString());
        assertEquals(Color.BLACK, name(list, 1).getCurrentTextColor());

        list.getChildAt(0).findViewById(R.id.card_offer).performClick();
        settle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Free Tire Shine", ((TextView) details.findViewById(R.id.firstday)).getText().toString());
        assertEquals("TS2027", ((TextView) details.findViewById(R.id.barcodenumber)).getText().toString());
        // The image is read back as pixels and decoded with ZXing, so the test proves the drawn
        // barcode is a readable Code 128 of the shown code, not just that some image was set.
        Bitmap barcode = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.barcode)).getDrawable()).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        // With the stride equal to the width, getPixels fills the array row by row, the layout
        // RGBLuminanceSource expects.
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels))));
        assertEquals(BarcodeFormat.CODE_128, read.getBarcodeFormat());
        assertEquals("TS2027", read.getText());
        details.findViewById(R.id.btnClose).performClick();

        // an offer without a code shows no barcode; opening it makes it seen and the list reloads
        list.getChildAt(1).findViewById(R.id.card_offer).performClick();
        settle();
        details = ShadowDialog.getLatestDialog();
        // The second offer has no code, so its barcode image is gone while the dialog itself stays
        // open.
        assertEquals(View.GONE, details.findViewById(R.id.barcode).getVisibility());
        assertTrue(details.isShowing());
        // The row turns gray while the dialog is still up, which shows the list reloaded after the
        // offer was marked seen.
        assertEquals(Color.GRAY, name(list, 1).getCurrentTextColor());
        BottomNavigationView navigation = menu.findViewById(R.id.navigation);
        // A null factory is passed because the item must already carry its badge; without one,
        // sett would call the null factory. A count of 0 means no unseen offers remain.
        assertEquals(0, Badger.sett(navigation.getMenu().findItem(R.id.navigation_offers), null).getCount());
    }

    @Test
    public void longPressOnAnOfferDoesNothing() {
        signIn();
        MainMenu menu = home();
        menu.findViewById(R.id.navigation_offers).performClick();
        settle();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        // performLongClick returns true when a listener handled the press. The item count staying
        // at 2 shows the press changed nothing.
        assertTrue(list.getChildAt(0).performLongClick());
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void unreachableServiceStopsTheSpinnerAndSaysSo() {
        signIn();
        MainMenu menu = home();
        service.stop();
        menu.findViewById(R.id.navigation_offers).performClick();
        settle();
        View tab = menu.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals(View.GONE, tab.findViewById(R.id.progress_view).getVisibility());
        // The offers tab reports this failure as a toast, not as the dialog the appointments tab
        // shows.
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
    }
}
