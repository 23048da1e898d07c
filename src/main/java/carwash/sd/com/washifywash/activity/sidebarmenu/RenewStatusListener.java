/*
 * Forwards auto-renew toggles from the list adapter to the owning available-washes screen, which
 * sends them to the server.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import carwash.sd.com.washifywash.adapter.OnRenewStatusChangedListener;
import carwash.sd.com.washifywash.model.AvailableWashbook;

class RenewStatusListener implements OnRenewStatusChangedListener {
    final Activity_Available_Washes activity;
    /**
     * Keeps the activity for as long as the adapter holds this listener.
     */
    RenewStatusListener(Activity_Available_Washes activity){
        this.activity = activity;
    }

    @Override
    public void onRenewStatusChanged(AvailableWashbook washbook, boolean autoRenew) {
        activity.changeRenewStatus(washbook, autoRenew);
    }
}
