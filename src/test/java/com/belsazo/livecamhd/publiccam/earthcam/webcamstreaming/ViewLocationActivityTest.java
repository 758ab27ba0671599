/*
 * Checks ViewLocationActivity against the map stub. A "cam" extra of "lat,lng" plus a "city" extra
 * must give exactly one marker titled with the city at those coordinates. The camera must be
 * centred there at zoom 10, and the toolbar arrow must finish the activity. With no extras, the
 * map view still shows but mMap stays null.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewLocationActivityTest {

    @Test
    public void mapShowsTheCityMarkerAtZoomTenAndTheArrowCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewLocationActivity.class)
                .putExtra("cam", "59.91,10.75")
                .putExtra("city", "Oslo");
        ViewLocationActivity activity = Robolectric.buildActivity(ViewLocationActivity.class, intent).setup().get();

        // The stub fragment hands over its map as soon as getMapAsync is called, so mMap is
        // already set when setup returns.
        GoogleMap map = activity.mMap;
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("Oslo", marker.getTitle());
        // A delta of 0 works because parsing "59.91" yields the same double as the literal.
        assertEquals(59.91, marker.getPosition().latitude, 0);
        assertEquals(10.75, marker.getPosition().longitude, 0);
        assertEquals(59.91, map.getCameraPosition().target.latitude, 0);
        assertEquals(10.75, map.getCameraPosition().target.longitude, 0);
        assertEquals(10f, map.getCameraPosition().zoom, 0);

        Toolbar toolbar = activity.findViewById(R.id.my_awesome_toolbar);
        assertEquals("Live Webcam Location", toolbar.getTitle());
        TestSupport.navigationButton(toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCoordinatesTheMapOpensWithNoMarker() {
        ViewLocationActivity activity = Robolectric.buildActivity(ViewLocationActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.map).isShown());
        assertNull(activity.mMap);
    }
}
