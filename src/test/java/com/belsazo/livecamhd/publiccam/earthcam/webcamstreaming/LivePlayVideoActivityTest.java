/*
 * Starts LivePlayVideoActivity as the app does, from the Traffic & Transport tile, and checks
 * playback, weather, bookmarking, full screen, snapshots, the map link and pinch zoom. setUp
 * starts a local HTTP server that answers weather calls with a fixed reply, and tearDown stops it.
 * TestSupport helpers set stream URLs, open the category and use waitFor to wait for views that
 * change after asynchronous loads.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.camGrid;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.openCategory;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.openableStream;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.setStream;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.text;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.adapters.LiveCamAdapter;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db.DatabaseAccess;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.DBLiveCamBean;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation.EventBusEvents;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.LiveCamsPrefsUtils;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The player as the app starts it from the "Traffic & Transport" tile: its cameras are
 * 14 "Abbey Road Crossing" in London and 15 "Harbor" in Oslo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LivePlayVideoActivityTest {
    /**
     * Zero-based position of the seventh dashboard tile, Traffic & Transport.
     */
    private static final int TRAFFIC_TILE = 6;
    private HttpServer weather;

    @Before
    public void setUp() throws Exception {
        TestSupport.forgetDatabase();
        // Every test gets a weather reply with id 501, "Rain", and 281.6 K.
        weather = TestSupport.serveWeather(200, "{\"weather\":[{\"id\":501,\"main\":\"Rain\"}],\"main\":{\"temp\":281.6}}");
    }

    @After
    public void tearDown() {
        weather.stop(0);
    }

    @Test
    public void openingACategoryShowsItsFirstCameraAndPlaysItsStream() throws Exception {
        // Camera 14 is the one shown first, so it gets a stream that can be opened.
        setStream(14, openableStream());
        final LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        assertEquals(2, camGrid(player).getAdapter().getItemCount());
        // The category's two cameras are listed three to a row.
        assertEquals(3, ((GridLayoutManager) camGrid(player).getLayoutManager()).getSpanCount());
        assertShowsCamera(player, "London, United Kingdom", "Abbey Road Crossing", "United Kingdom");
        assertEquals(R.drawable.ic_bookmark_24, iconOf(player, R.id.imgBookmark));

        // Progress hides once playback begins, and the player's state must then read 2.
        waitFor(() -> player.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutVideoInteractors).getVisibility());
        assertEquals(2, player.ffmpeg_player.getCurrentState());
        waitFor(() -> ((ImageView) player.findViewById(R.id.imgFlag)).getDrawable() != null);
    }

    @Test
    public void weatherShowsTemperatureDescriptionAndIcon() throws Exception {
        final LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        // 281.6 K minus 273.15 is 8.45, shown as "8"; id 501 lies in 500 to 599, which maps to the
        // rain icon.
        waitFor(() -> text(player, R.id.tvTemperature).equals("8"));
        assertEquals("Rain", text(player, R.id.tvDescription));
        assertEquals(R.drawable.ic_shower_rain_day, iconOf(player, R.id.imgDescription));
    }

    @Test
    public void aFailingWeatherCallToasts() throws Exception {
        // Stopping the server before the player opens makes the weather call fail.
        weather.stop(0);
        openCategory(TRAFFIC_TILE);
        waitFor(() -> "Error loading weather".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weatherIdsMapToTheirIconsAndOthersToNone() throws Exception {
        LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        // Range edges: 200 to 299 thunderstorm, 300 to 399 light rain, 500 to 599 rain, 600 to 699
        // snow, 700 to 800 sun, 801 to 803 broken clouds, 804 cloudy; 199, 400 to 499 and 805 give
        // 0.
        int[][] expected = {
                {199, 0}, {200, R.drawable.ic_thunderstorm}, {299, R.drawable.ic_thunderstorm},
                {300, R.drawable.ic_light_rain}, {399, R.drawable.ic_light_rain}, {400, 0}, {499, 0},
                {500, R.drawable.ic_shower_rain_day}, {599, R.drawable.ic_shower_rain_day},
                {600, R.drawable.ic_snow}, {699, R.drawable.ic_snow}, {700, R.drawable.ic_sun2},
                {799, R.drawable.ic_sun2}, {800, R.drawable.ic_sun2}, {801, R.drawable.ic_broken_clouds_day},
                {803, R.drawable.ic_broken_clouds_day}, {804, R.drawable.ic_cloudy}, {805, 0}};
        for (int[] pair : expected) {
            assertEquals("id " + pair[0], pair[1], player.resolveDescriptionBitmap(pair[0]));
        }
    }

    @Test
    public void pickingAnotherCameraPlaysItAndUpdatesTheInfo() throws Exception {
        setStream(15, openableStream());
        final LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        // Index 1 is camera 15, the Oslo harbour.
        pickCamera(player, 1);
        assertShowsCamera(player, "Oslo, Norway", "Harbor", "Norway");
        waitFor(() -> player.ffmpeg_player.getCurrentState() == 2);
        waitFor(() -> player.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void aRecycledRowKeepsItsNewFlagWhenTheEarlierLoadEnds() throws Exception {
        // Clears Glide's shared instance, so the flags in this test are loaded fresh.
        Glide.tearDown();
        final LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        waitFor(() -> camGrid(player).getChildCount() == 2 && flagOf(camGrid(player).getChildAt(0)) != null);
        Bitmap unitedKingdom = flagOf(camGrid(player).getChildAt(0));

        // Rebound from Sydney (not loaded yet) to London (loaded), as in a fast scroll.
        LiveCamAdapter adapter = new LiveCamAdapter(player, TestSupport.cameras(DatabaseAccess::getLiveAllCamera), null);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(camGrid(player), 0);
        // Positions follow id order, so 2 is camera 3 and 13 is camera 14; the holder is rebound
        // before the first load can finish.
        adapter.onBindViewHolder((LiveCamAdapter.ViewHolder) row, 2);
        adapter.onBindViewHolder((LiveCamAdapter.ViewHolder) row, 13);
        waitFor(() -> flagOf(row.itemView) == unitedKingdom);
        // About a second of sleeping and idling gives the earlier Sydney load time to finish; the
        // row must still hold the same London bitmap.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        assertSame(unitedKingdom, flagOf(row.itemView));
    }

    @Test
    public void aStreamThatFailsShowsNoStreamAndRetryPlaysItAgain() throws Exception {
        // A file URL with nothing behind it makes playback fail.
        setStream(14, "file:///no/such/stream.m3u8");
        final LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        final View retry = player.findViewById(R.id.tvRetry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, player.findViewById(R.id.tvNoStream).getVisibility());
        assertEquals(View.GONE, player.progressBar.getVisibility());

        // Retry hides itself, shows progress and sets the player to state 1, then ends in state 7
        // once the failure repeats.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());
        assertEquals(1, player.ffmpeg_player.getCurrentState());
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(7, player.ffmpeg_player.getCurrentState());
    }

    @Test
    public void networkSpeedAndLostStreamEventsShow() throws Exception {
        LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        EventBusEvents.OnUpdateNeworkSpeedInfo speed = new EventBusEvents.OnUpdateNeworkSpeedInfo();
        speed.networkSpeed = "512 KB/s";
        EventBus.getDefault().post(speed);
        TestSupport.idle();
        // The speed text is shown in tvCountry, replacing the country name.
        assertEquals("512 KB/s", text(player, R.id.tvCountry));

        // A stopped stream brings back progress, hides the overlay controls and shows a toast.
        EventBus.getDefault().post(new EventBusEvents.OnStreamStopped());
        TestSupport.idle();
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.layoutVideoInteractors).getVisibility());
        assertEquals("Internet went away", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkFlipsTheCameraInTheDatabaseAndTheIcon() throws Exception {
        LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        player.findViewById(R.id.imgBookmark).performClick();
        // The first click marks camera 14 in the database and highlights the icon; the second
        // click clears both.
        assertEquals(R.drawable.ic_bookmark_hv_24, iconOf(player, R.id.imgBookmark));
        ArrayList<DBLiveCamBean> bookmarks = TestSupport.bookmarks();
        assertEquals(1, bookmarks.size());
        assertEquals(14, bookmarks.get(0).getId());

        player.findViewById(R.id.imgBookmark).performClick();
        assertEquals(R.drawable.ic_bookmark_24, iconOf(player, R.id.imgBookmark));
        assertTrue(TestSupport.bookmarks().isEmpty());
    }

    @Test
    public void fullScreenEntersAndLeavesByItsButtonAndByBackInLandscape() throws Exception {
        ActivityController<LivePlayVideoActivity> controller = openCategory(TRAFFIC_TILE);
        final LivePlayVideoActivity player = controller.get();
        player.findViewById(R.id.layoutFullScreen).performClick();
        assertFullScreen(player, true);
        // Full screen hides the overlay controls first, and they come back without another click.
        assertEquals(View.GONE, player.layoutVideoInteractors.getVisibility());
        waitFor(() -> player.layoutVideoInteractors.getVisibility() == View.VISIBLE);

        player.findViewById(R.id.layoutExitFullScreen).performClick();
        assertFullScreen(player, false);

        player.findViewById(R.id.layoutFullScreen).performClick();
        // Enters full screen again and then rotates to landscape, where the window carries
        // FLAG_FULLSCREEN.
        rotate(controller, "+land");
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // In landscape full screen, back only leaves full screen and does not finish.
        player.onBackPressed();
        assertFullScreen(player, false);
        assertFalse(player.isFinishing());

        rotate(controller, "+port");
        // Back in portrait and out of full screen, back finishes the activity.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void landscapeSettingOpensThePlayerInFullScreen() throws Exception {
        // Set before the activity starts, so the player opens straight into full screen.
        LiveCamsPrefsUtils.setIsLandscapeModeTurnedOn(RuntimeEnvironment.getApplication(), true);
        assertFullScreen(openCategory(TRAFFIC_TILE).get(), true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void snapshotAsksForStorageThenSavesAJpeg() throws Exception {
        setStream(14, openableStream());
        final LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        waitFor(() -> player.ffmpeg_player.getCurrentState() == 2);

        player.findViewById(R.id.imgTakeSnapshot).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(player).getLastRequestedPermission();
        // The permission request uses code 2001, which the test passes back with a denial to get
        // the toast.
        assertEquals(2001, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        player.onRequestPermissionsResult(2001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the next click saves without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player.findViewById(R.id.imgTakeSnapshot).performClick();
        waitFor(() -> "Snapshot saved !!".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one non-empty .jpg must land in LiveWebCams under the public Pictures directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LiveWebCams");
        File[] shots = folder.listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg"));
        assertTrue(shots[0].length() > 0);
    }

    @Test
    public void locationOpensTheMapOfTheCameraOnScreen() throws Exception {
        LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        player.findViewById(R.id.layoutLocation).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(ViewLocationActivity.class.getName(), intent.getComponent().getClassName());
        // Camera 14's coordinates and city are passed as intent extras.
        assertEquals("51.53,-0.18", intent.getStringExtra("cam"));
        assertEquals("London", intent.getStringExtra("city"));
    }

    @Test
    public void pinchZoomsTheVideoAndANewCameraResetsIt() throws Exception {
        LivePlayVideoActivity player = openCategory(TRAFFIC_TILE).get();
        View zoomView = player.findViewById(R.id.zoom_layout);
        long start = SystemClock.uptimeMillis();
        // Two fingers 200 px apart, at 100 and 300, spread to 300 and then 400 apart, so the scale
        // factors multiply to about 2, well past 1.2.
        zoomView.dispatchTouchEvent(touch(start, MotionEvent.ACTION_DOWN, 100));
        // The pointer index goes into the action bits, so this is the second finger coming down.
        zoomView.dispatchTouchEvent(touch(start, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        zoomView.dispatchTouchEvent(touch(start, MotionEvent.ACTION_MOVE, 50, 350));
        zoomView.dispatchTouchEvent(touch(start, MotionEvent.ACTION_MOVE, 0, 400));
        assertTrue(player.ffmpeg_player.getScaleX() > 1.2f);

        pickCamera(player, 1);
        // Choosing another camera puts the scale back to exactly 1.
        assertEquals(1f, player.ffmpeg_player.getScaleX(), 0f);
    }

    private static void pickCamera(final LivePlayVideoActivity player, int index) throws InterruptedException {
        waitFor(() -> camGrid(player).getChildCount() == 2);
        camGrid(player).getChildAt(index).findViewById(R.id.layoutCamItem).performClick();
    }

    /**
     * One pointer per x value, with ids from 0 and every y at 100, all sharing the given down
     * time.
     */
    private static MotionEvent touch(long downTime, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Changes the qualifiers and then passes the new configuration to the controller, the way a
     * rotation arrives.
     */
    private static void rotate(ActivityController<LivePlayVideoActivity> controller, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
    }

    /**
     * Returns null while no flag has been set on the row.
     */
    private static Bitmap flagOf(View row) {
        Drawable flag = ((ImageView) row.findViewById(R.id.imgFlag)).getDrawable();
        return flag == null ? null : ((BitmapDrawable) flag).getBitmap();
    }

    private static int iconOf(LivePlayVideoActivity player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void assertShowsCamera(LivePlayVideoActivity player, String place, String name, String country) {
        assertEquals(place, text(player, R.id.tvCamName));
        assertEquals(name, text(player, R.id.tvPlayerInfoHeading));
        assertEquals(country, text(player, R.id.tvCountry));
        assertEquals("Category:  Traffic & Transport", text(player, R.id.tvPlayerInfoDetail));
    }

    /**
     * Full screen means the exit button shows, the three panels are gone, the player is in full
     * screen and the orientation is landscape; otherwise the reverse, in portrait. The live info
     * strip shows either way.
     */
    private static void assertFullScreen(LivePlayVideoActivity player, boolean fullScreen) {
        int panels = fullScreen ? View.GONE : View.VISIBLE;
        assertEquals(fullScreen ? View.VISIBLE : View.GONE, player.findViewById(R.id.layoutExitFullScreen).getVisibility());
        assertEquals(panels, player.findViewById(R.id.layoutVideoInfo).getVisibility());
        assertEquals(panels, player.findViewById(R.id.layoutVideoControls).getVisibility());
        assertEquals(panels, player.findViewById(R.id.layoutData).getVisibility());
        assertEquals(fullScreen, player.ffmpeg_player.isIfCurrentIsFullscreen());
        assertEquals(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_cam_live_info).getVisibility());
    }
}
