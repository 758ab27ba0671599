/*
 * Shows one webcam's position on a map, taken from the "cam" and "city" intent extras. onCreate
 * sets up the toolbar and banner, then getPermissions calls loadCorrespondingMap, which parses the
 * "cam" text into the shared latLng field. That point is passed as a Location to
 * deviceLocationListener, whose callback builds the marker options and calls initMap. initMap asks
 * the map fragment for its map asynchronously, and onMapReadyCallback stores the map in mMap and
 * places a titled marker with the camera zoomed to latLng. latLng must be set before initMap is
 * reached, because both callbacks read that field rather than their arguments.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants.LiveCamConstants;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.AdsUtility;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.GlobalUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class ViewLocationActivity extends AppCompatActivity  {


    private static final int FINE_LOCATION_PERMISSION_CODE = 1000;
    private static final int INTERNET_PERMISSION_CODE = 1001;
    private static final int NETWORK_STATE_PERMISSION_CODE = 1002;

    public GoogleMap mMap;
    Marker mMarker;
    MarkerOptions markerOptions;

    /**
     * Zoom level passed to newLatLngZoom when the camera is centred on the webcam.
     */
    private static final float ZOOM_LEVEL_CITY = 10f;
    /**
     * Set only by loadCorrespondingMap and read by both map callbacks. It stays null when the
     * "cam" extra is missing or blank.
     */
    LatLng latLng;

    Toolbar toolbar;
    String camCordinates,city;

    private LinearLayout adscontainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewlocation);


        toolbar = findViewById(R.id.my_awesome_toolbar);
        toolbar.setTitle("Live Webcam Location");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24);

        getSupportActionBar().show();
        // The back arrow finishes this screen and returns to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewLocationActivity.this.finish();
            }
        });


        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm =(WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int h = displayMetrics.heightPixels;

        float maxheight = h/3.0f;
        GlobalUtil.convertPxToDp(this,maxheight);

        // The "cam" extra is expected as "latitude,longitude" text. "city" becomes the marker's
        // title and may be null.
        camCordinates   =getIntent().getStringExtra("cam");
        city            =getIntent().getStringExtra("city");

        adscontainer=findViewById(R.id.adscontainer);
        adscontainer.post(new Runnable() {
            @Override
            public void run() {
                AdsUtility.manageAdaptiveBannerAds(ViewLocationActivity.this, adscontainer);

            }
        });


        getPermissions();
    }


    @Override
    public void onStart() {
        super.onStart();



    }

    private boolean getPermissions() {
        Log.d(LiveCamConstants.TAG, "getPermissions: getPermissions() Called");

        loadCorrespondingMap();
        return true;
    }

    private void loadCorrespondingMap() {

        // Example: "40.7,-74.0" splits into two parts and gives LatLng(40.7, -74.0);
        // Double.valueOf ignores surrounding spaces, so "40.7, -74.0" works too. A value without a
        // comma throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException; neither is caught here.
        if(camCordinates!=null && camCordinates.trim().length()>0){
            String[]s=camCordinates.split(",");
            latLng=new LatLng(Double.valueOf(s[0]),Double.valueOf(s[1]));
        }
        // Without coordinates the map is shown with no marker.
        if (latLng == null) {
            return;
        }

        Location location=new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);

        // Calls the listener directly with the parsed point; no location provider is involved.
        deviceLocationListener.onLocationChanged(location);
    }


    LocationListener deviceLocationListener = new LocationListener() {
        // The Location argument is not read; the marker is built from the latLng field.
        public void onLocationChanged(Location location) {
                markerOptions = new MarkerOptions().position(latLng).title(city);
                // initializing the map
                initMap();
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };



    // In this method, We will initialize the Google Maps
    public void initMap() {
        Log.d(LiveCamConstants.TAG, "initMap: start");

        // The map fragment is looked up by its layout id, and getMapAsync delivers the map later
        // on the main thread.
        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(onMapReadyCallback); // In this we will handle what to do when Map is Ready & Loaded
    }

    OnMapReadyCallback onMapReadyCallback = new OnMapReadyCallback() {

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // mMap must be assigned before moveCameraToLocation, which uses it. Any exception in
            // this block is discarded without logging.
            try {
                mMap = googleMap;
                markerOptions = new MarkerOptions().position(latLng).title(city);

                // Add the camera location marker on map
                // And move the camera on given LatLng
                moveCameraToLocation(latLng, ZOOM_LEVEL_CITY, markerOptions);
            }catch (Exception e){

            }

        }
    };

    // In this method, We will move the camera on provided latlng
    public void moveCameraToLocation(LatLng latLng, float zoom, MarkerOptions options) {
        // The marker is added before the camera moves. Both steps share one try, so a failure in
        // either is logged instead of thrown.
        try {
            mMarker = mMap.addMarker(options);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom)); // Moving the camera on provided LatLng with given Zoom
        } catch (Exception e) {
            Log.d(LiveCamConstants.TAG, "moveCameraToLocation: " + e.getMessage());
        }
    }
}
