package carwash.sd.com.washifywash.activity.menu;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.utils.SaveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J7: the offers screen of the push dialog, with no offers (its list is checked in the push test).
 */
public class ActivityHeadOffersTest extends AppTest {

    @Test
    public void noOffersShowTheEmptyState() {
        // the seed's car wash 2 has no offers; its customer 2001 is signed in there
        signIn();
        SaveData saveData = new SaveData(RuntimeEnvironment.getApplication());
        saveData.SavePermanentCompanyID("2");
        saveData.SavePermanentCustomerID("2001");
        Activity_Head_Offers offers = launch(Activity_Head_Offers.class);
        assertEquals(0, ((RecyclerView) offers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, offers.findViewById(R.id.no_available).getVisibility());
    }
}
