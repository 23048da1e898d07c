package carwash.sd.com.washifywash.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.Location;
import carwash.sd.com.washifywash.utils.JsonResProvider;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * an Activity that contains a map fragment, and shows locations on a Google Map.
 * it extends ParentWashifyActivity, so it picks up the dynamic header colors.
 */
public class Activity_Map extends ParentWashifyActivity implements OnMapReadyCallback,PermissionListener {
    /**
     * Null until onMapReady runs; every use of the map starts from that callback.
     */
    private GoogleMap map; // this is a Google-provided class which helps manage the map UI.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__map); // this will inflate the layout.

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called once the map is ready, so nothing here may touch the map yet.
        mapFragment.getMapAsync(this); // map created and loaded asynchronously.

        setupActionBar(); // sets the custom title and the 'back' arrow.
    }
    @Override
    public void onMapReady(GoogleMap map) {
        // Stored before the permission check, because onPermissionGranted reads this.map.
        this.map = map;

        // Zoom buttons are enabled.
        this.map.getUiSettings().setZoomControlsEnabled(true);

        // the user must allow the ACCESS_FINE_LOCATION runtime permission to show the own location.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(this)
                .check();
        // here we're getting the lat/lon that we want to initially centre the map on before adding markers.
        // if there are no markers, this will be shown.

        // the values for these doubles should be strings in the res/values/strings.xml file.
        double defaultCentreLat, defaultCentreLng;
        // Double.parseDouble throws NumberFormatException if the string resource is not a plain
        // number.
        defaultCentreLat = Double.parseDouble(getString(R.string.default_center_lat));
        defaultCentreLng = Double.parseDouble(getString(R.string.default_center_lng));
        LatLng defaultCentre = new LatLng(defaultCentreLat,defaultCentreLng);
        // This first position is replaced by the bounds move in showMarkers once the map view has
        // been laid out.
        this.map.moveCamera(CameraUpdateFactory.newLatLng(defaultCentre));

        // this function will show markers in standard locations.
        showLocations();
    }
    private void showLocations() {
        final List<Location> locations = JsonResProvider.getLocations(getApplicationContext());
        showMarkers(locations);
    }
    private void showMarkers(final List<Location> locations) {

        // Markers are kept only to collect their positions for the camera bounds.
        final List<Marker> markers = new ArrayList<>();
        for (Location l : locations) {
            BitmapDescriptor icon;
            if (l.isComingSoon())
                icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_coming_soon);
            else
                icon = BitmapDescriptorFactory.fromResource(R.drawable.pin);
            markers.add(map.addMarker(new MarkerOptions()
                    .position(l.getLatLng())
                    .icon(icon)
                    .title(l.getAddress())));
        }

        // build() throws IllegalStateException when no position was included, so at least one
        // location is expected here.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker m : markers)
            builder.include(m.getPosition());
        // 200 is the padding in pixels around the bounds. This form of newLatLngBounds needs the
        // map to have a size, hence the layout listener below.
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
        final SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        // the bounds can only be applied once the map view has been laid out
        mapFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass; removing the listener first means the
                // camera is fitted only once.
                mapFragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                map.moveCamera(cameraUpdate);
            }
        });
    }
    /**
     * Assumes the theme provides an action bar and that titlefaq contains title_tv.
     */
    private void setupActionBar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlefaq);
        TextView tv = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
        tv.setText(R.string.title_locations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
    }
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Reached only after the permission is granted, which setMyLocationEnabled requires.
        this.map.setMyLocationEnabled(true);
    }
    /**
     * On denial the map stays usable, just without the own-location layer.
     */
    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
    }
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
