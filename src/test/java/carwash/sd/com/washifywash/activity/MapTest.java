/*
 * Opens the locations map from the home screen's side-menu card with fine location already
 * granted. It then takes the GoogleMap through getMapAsync and checks the map's markers, pin
 * drawables, camera bounds and my-location layer. Markers are expected in a set order: two with
 * the normal pin, then two with the coming-soon pin.
 */
package carwash.sd.com.washifywash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import carwash.sd.com.washifywash.AppTest;
import carwash.sd.com.washifywash.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tall screen, so that the side menu shows all its items. */
@Config(qualifiers = "h1280dp")
public class MapTest extends AppTest {

    @Test
    public void showsTheLocationsFromTheSideMenu() {
        // The permission is granted before the screen starts, so it is already in place when the
        // map is set up; the last assertion expects the my-location layer on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn();
        home().findViewById(R.id.locations_cardview).performClick();
        Activity_Map screen = next(Activity_Map.class);
        List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(maps::add);
        settle();

        GoogleMap map = maps.get(0);
        List<String> titles = new ArrayList<>();
        List<Integer> pins = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
            pins.add(marker.getIcon().getResourceId());
        }
        assertEquals(List.of("1200 Harbor Dr, San Diego, CA", "4500 Mission Gorge Rd, San Diego, CA",
                "700 Pearl St, La Jolla, CA", "300 Third Ave, Chula Vista, CA"), titles);
        assertEquals(List.of(R.drawable.pin, R.drawable.pin, R.drawable.pin_coming_soon, R.drawable.pin_coming_soon), pins);
        // LatLng equality compares the coordinates exactly, so the map's corners must match these
        // values without rounding.
        assertEquals(new LatLng(32.6401, -117.2713), map.getCameraBounds().southwest);
        assertEquals(new LatLng(32.8328, -117.0842), map.getCameraBounds().northeast);
        assertTrue(map.isMyLocationEnabled());
    }
}
