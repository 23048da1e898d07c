package carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import carwash.sd.com.washifywash.model.UnlimitedService;

import java.util.List;

/** Not written yet: a placeholder so that its callers compile. */
public class BuyUnlimitedTabAdapter extends PagerAdapter {
    public BuyUnlimitedTabAdapter(Activity activity, List<UnlimitedService> services, String vehicleId) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
