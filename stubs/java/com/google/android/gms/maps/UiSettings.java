// A plain stand-in for Google Maps' UiSettings. See SupportMapFragment.
package com.google.android.gms.maps;

/**
 * The map's controls that the app sets.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
