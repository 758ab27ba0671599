package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' map (a map renderer, not served here): it draws nothing, but keeps the
 * markers it is given and the camera position it is moved to.
 */
public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /**
     * Null before moveCamera; Google Maps never returns null.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Exists only in this stub, not Google Maps.
     */
    public List<Marker> getMarkers() {
        return markers;
    }
}
