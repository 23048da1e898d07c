// A plain stand-in for Google Maps' OnMapReadyCallback, because the served play-services-maps
// draws nothing and never calls back without the Google Play services app. See SupportMapFragment.
package com.google.android.gms.maps;

/**
 * Told the map once it can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
