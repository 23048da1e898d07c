/*
 * Map point made of raw latitude and longitude, an address and a coming-soon flag.
 */
package carwash.sd.com.washifywash.model;

import com.google.android.gms.maps.model.LatLng;

public class Location {
    private double lat;
    private double lng;
    private String address;
    private boolean isComingSoon=false;

    public Location(double lat, double lng, String address,boolean isComingSoon) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.isComingSoon = isComingSoon;
    }

    public boolean isComingSoon() {
        return isComingSoon;
    }

    /**
     * Builds a new Google Maps LatLng from the stored coordinates on every call.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public String getAddress() {
        return address;
    }
}
