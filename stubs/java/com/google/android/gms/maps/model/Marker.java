// A plain stand-in for Google Maps' Marker. See com.google.android.gms.maps.GoogleMap.
package com.google.android.gms.maps.model;

/**
 * A marker on the map, as added.
 */
public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
