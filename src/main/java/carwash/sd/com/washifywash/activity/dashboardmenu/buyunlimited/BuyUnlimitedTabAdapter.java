package carwash.sd.com.washifywash.activity.dashboardmenu.buyunlimited;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import carwash.sd.com.washifywash.adapter.WashBookUnlimitedAdapter;
import carwash.sd.com.washifywash.model.UnlimitedService;

import java.util.List;

/**
 * One page per plan, titled with the plan's name for the TabLayout. Each page is the plan's row of
 * WashBookUnlimitedAdapter, so it skips the first element of the list as that adapter does, and
 * its Buy opens the plan's detail for the given vehicle.
 */
public class BuyUnlimitedTabAdapter extends PagerAdapter {

    private List<UnlimitedService> services;
    private WashBookUnlimitedAdapter rows;

    public BuyUnlimitedTabAdapter(Activity activity, List<UnlimitedService> services, String vehicleId) {
        this.services = services;
        this.rows = new WashBookUnlimitedAdapter(activity.getApplicationContext(), services, vehicleId);
    }

    @Override
    public int getCount() {
        return rows.getItemCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return services.get(position + 1).getServiceName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WashBookUnlimitedAdapter.ViewHolder holder = rows.createViewHolder(container, 0);
        rows.bindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
