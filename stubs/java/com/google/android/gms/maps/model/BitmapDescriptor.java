// A plain stand-in for Google Maps' BitmapDescriptor. See com.google.android.gms.maps.GoogleMap.
package com.google.android.gms.maps.model;

/**
 * A marker's image, by drawable resource id.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
