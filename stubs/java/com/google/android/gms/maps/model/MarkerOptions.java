// A plain stand-in for Google Maps' MarkerOptions. See com.google.android.gms.maps.GoogleMap.
package com.google.android.gms.maps.model;

/**
 * What a marker is made of.
 */
public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
