/*
 * Drives one launch of the app inside Robolectric on a 360 by 720 dp screen with native drawing,
 * in a fixed order. The weather address is set before the activity is built, so a request made
 * during setup already goes there. The looper then runs a second of queued work. Only after that
 * are the toolbar and tile titles read and the decor view drawn.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants.LiveCamConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host: launches DashboardActivity through resume, prints what Home shows
 * and saves a screenshot as target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The weather service here is the stand-in server of stubs/weather_server.py.
        LiveCamConstants.WEATHER_BASE_URL = System.getProperty("weather.url", "http://127.0.0.1:8089/");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Robolectric's main looper is paused, so work that setup posted, delayed tasks included,
        // runs only when this advances its clock by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getTitle());
        RecyclerView tiles = activity.findViewById(R.id.rvCamCategories);
        // Only tiles the RecyclerView has bound to child views are counted, so tiles below the
        // 720dp screen are not printed.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            System.out.println("Tile: " + ((TextView) tiles.getChildAt(i).findViewById(R.id.tvCamTitle)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The size comes from the last layout pass, and a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and a missing target folder
        // gives FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
