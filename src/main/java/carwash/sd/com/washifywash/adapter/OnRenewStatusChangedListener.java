package carwash.sd.com.washifywash.adapter;

import carwash.sd.com.washifywash.model.AvailableWashbook;

/**
 * Told when the auto-renew switch of a washbook is turned on or off.
 */
public interface OnRenewStatusChangedListener {

    void onRenewStatusChanged(AvailableWashbook washbook, boolean autoRenew);
}
