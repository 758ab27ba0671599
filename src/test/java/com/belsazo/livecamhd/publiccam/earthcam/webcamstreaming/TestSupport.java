/*
 * Shared helpers that let the screen tests drive the app under Robolectric. They clear the
 * DatabaseAccess singleton, set the emulated networks online or offline, and start Home or the
 * player. They pump the main looper until asynchronous results land, read and edit the app's
 * camera database, and answer weather requests from a local HTTP server. State is shared through
 * statics (LiveCamConstants.WEATHER_BASE_URL, the singleton and the connectivity service), so
 * tests set them before starting an activity.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants.LiveCamConstants;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db.DatabaseAccess;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db.DatabaseOpenHelper;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.DBLiveCamBean;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Shared steps of the screen tests.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * DatabaseAccess is a singleton that would outlive each test's application and its database
     * file, so every test starts without it.
     */
    static void forgetDatabase() throws Exception {
        // The private static field is found by its name, so renaming it in DatabaseAccess makes
        // this throw NoSuchFieldException and fails every test that calls it.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target is null because the field is static. The next getInstance then builds a fresh
        // accessor for the current application.
        instance.set(null, null);
    }

    /**
     * Runs the main looper, with its delayed tasks, until the condition holds; background threads
     * (the player, AsyncTask, Retrofit, timers) deliver their results there.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so an already-true condition returns at
        // once. Otherwise there are at most 1000 rounds, each with 10 ms of real sleep and 100 ms
        // of emulated time. That is about 10 s of wall time and 100 s of looper time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // The real sleep gives background threads time to post their results before the looper
            // runs.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static void idle() {
        // Advances emulated time only and never sleeps, so it runs only work already posted to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Robolectric's default networks have no type name, and the app looks for a connected "WIFI"
     * or "MOBILE" one: this names them as on a phone and connects or disconnects them all.
     */
    static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            // mTypeName is a private field of NetworkInfo. TYPE_WIFI becomes "WIFI", and every
            // other type, for example TYPE_MOBILE, becomes "MOBILE".
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setConnectionStatus(online);
        }
    }

    static ActivityController<DashboardActivity> startDashboard() {
        // The networks are marked connected before the activity is created, so connectivity checks
        // made during setup see the app online.
        setOnline(true);
        // setup takes the activity through create, start, post-create, resume and visible.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Taps the category tile at the given position on Home and starts the player with the
     * intent the tap sent, as the app does.
     */
    static ActivityController<LivePlayVideoActivity> openCategory(int position) throws InterruptedException {
        DashboardActivity dashboard = startDashboard().get();
        RecyclerView tiles = dashboard.findViewById(R.id.rvCamCategories);
        // getChildAt indexes the laid-out children, which matches the adapter position only while
        // the list is unscrolled. A position that is not laid out gives null and a
        // NullPointerException.
        tiles.getChildAt(position).performClick();
        // Robolectric records the intent from the tap but does not launch the activity.
        // getNextStartedActivity takes that intent off the queue and gives null if the tap started
        // nothing.
        return startPlayer(shadowOf(dashboard).getNextStartedActivity());
    }

    static ActivityController<LivePlayVideoActivity> startPlayer(Intent intent) throws InterruptedException {
        final ActivityController<LivePlayVideoActivity> controller =
                Robolectric.buildActivity(LivePlayVideoActivity.class, intent).setup();
        // An adapter on the grid is the sign that the player has finished loading. waitFor fails
        // the test if the adapter never appears within its rounds.
        waitFor(() -> camGrid(controller.get()).getAdapter() != null);
        return controller;
    }

    static RecyclerView camGrid(LivePlayVideoActivity player) {
        return player.findViewById(R.id.rvCams);
    }

    static ArrayList<DBLiveCamBean> bookmarks() {
        return cameras(DatabaseAccess::getLiveCameraByBookmark);
    }

    static ArrayList<DBLiveCamBean> cameras(Function<DatabaseAccess, ArrayList<DBLiveCamBean>> query) {
        DatabaseAccess access = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        // Each query is wrapped in open and close, so the returned list must be fully built by the
        // query before the database closes.
        access.open();
        ArrayList<DBLiveCamBean> cameras = query.apply(access);
        access.close();
        return cameras;
    }

    /**
     * Points a camera of the app's database at another stream URL.
     */
    static void setStream(int camId, String url) {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(RuntimeEnvironment.getApplication());
        // The values are bound parameters. An id that matches no row changes nothing and raises no
        // error.
        helper.getWritableDatabase().execSQL("UPDATE LiveCams SET video_url = ? WHERE id = ?", new Object[]{url, camId});
        helper.close();
    }

    /**
     * A stream URL that the player can open: a file the test makes.
     */
    static String openableStream() throws IOException {
        // The file is removed when the JVM exits. Its one playlist line gives the player something
        // to read, and a file: URI is returned, such as file:/tmp/stream123.m3u8.
        File stream = File.createTempFile("stream", ".m3u8");
        stream.deleteOnExit();
        Files.write(stream.toPath(), "#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
        return stream.toURI().toString();
    }

    /**
     * A weather service on this machine that answers every request with the given status and
     * body; the app is pointed at it.
     */
    static HttpServer serveWeather(final int status, final String json) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // An empty body gives length 0, which HttpExchange treats as chunked encoding rather
            // than an empty fixed-length body. The close on the next lines still ends the
            // response.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The server keeps running until stop is called on the returned object.
        server.start();
        LiveCamConstants.WEATHER_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    static View navigationButton(Toolbar toolbar) {
        // The first ImageButton child is taken as the navigation arrow. A toolbar without a
        // navigation icon has none, which gives the AssertionError below.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // An id that is missing gives a NullPointerException, and a view that is not a TextView
        // gives a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
