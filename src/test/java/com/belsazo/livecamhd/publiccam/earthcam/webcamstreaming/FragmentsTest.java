/*
 * Opens the Bookmark, Search and Settings tabs of a fresh dashboard and checks what each one shows
 * and does. setUp resets the database and starts a new activity for every test. The helpers open a
 * tab and idle, check the search result panels and count, answer the latest alert dialog, and
 * bookmark cameras directly through DatabaseAccess.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.idle;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.startDashboard;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db.DatabaseAccess;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.LiveCamsPrefsUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Bookmark, Search and Settings tabs, opened from the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class FragmentsTest {
    private DashboardActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.forgetDatabase();
        // Shared by the helpers below, which look up views in this activity.
        activity = startDashboard().get();
    }

    @Test
    public void bookmarksTabShowsItsEmptyStateOrTheBookmarkedCamerasThatOpenThePlayer() throws Exception {
        openTab(R.id.layoutBookmarksButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutBookmarkContent).getVisibility());
        // With no bookmarks, the empty-state layout shows and the rvcontent list stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rvcontent).getVisibility());

        // Bookmarks written straight to the database show only once the tab is built again, which
        // is why the test goes to home and back.
        bookmark(15, 3);
        openTab(R.id.layoutHomeButton);
        openTab(R.id.layoutBookmarksButton);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutBookmarkContent).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.rvCamCategories);
        assertEquals(2, grid.getChildCount());
        // Bookmarked as 15 then 3, but listed 3 first, because query orders by id.
        assertEquals("Bondi Beach, Sydney", text(grid.getChildAt(0), R.id.tvCamTitle));
        assertEquals("Harbor, Oslo", text(grid.getChildAt(1), R.id.tvCamTitle));

        grid.getChildAt(1).findViewById(R.id.layoutCamItem).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Harbor's row sends camid_key 7, the seventh tile Traffic & Transport, and camcatid_key
        // 15, the camera's own id.
        assertEquals(7, intent.getIntExtra("camid_key", -1));
        assertEquals(15, intent.getIntExtra("camcatid_key", -1));
        // A weather server answering 404 runs only while the player starts, so the player starts
        // with a failing weather reply.
        HttpServer weather = TestSupport.serveWeather(404, "{}");
        LivePlayVideoActivity player = TestSupport.startPlayer(intent).get();
        weather.stop(0);
        assertEquals("Oslo, Norway", text(player, R.id.tvCamName));
        assertEquals("Harbor", text(player, R.id.tvPlayerInfoHeading));
        // On its first load the player leaves the window flags alone.
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void searchBarTapListsAllCamerasTypingAndLabelsSearchAndCrossRestores() {
        openTab(R.id.layoutSearchButton);
        EditText bar = activity.findViewById(R.id.tvSearchBar);
        bar.performClick();
        assertEquals("", bar.getText().toString());
        // Tapping the bar empties it and lists all twenty cameras.
        assertResults(20);

        bar.setText("Nor");
        // Typing filters the list: "Nor" leaves two of the twenty.
        assertResults(2);

        // The second trending label fills in "Australia", which matches one camera.
        activity.findViewById(R.id.tvTrendingItemTwo).performClick();
        assertEquals("Australia", bar.getText().toString());
        assertResults(1);

        // The cross puts back the placeholder in its hint colour and swaps the results for the
        // feeling-lucky panel.
        activity.findViewById(R.id.layoutCross).performClick();
        assertEquals(activity.getString(R.string.city_placeholder), bar.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.search_screen_search_bar_color), bar.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutFeelingLucky).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutDataItems).getVisibility());
    }

    @Test
    public void focusingTheSearchBarListsAllCamerasAndScrollingDownHidesTheKeyboard() {
        openTab(R.id.layoutSearchButton);
        EditText bar = activity.findViewById(R.id.tvSearchBar);
        // Focus alone, without a tap, must list all the cameras.
        assertTrue(bar.requestFocus());
        assertResults(20);
        // Idling lets the list lay out first, so scrollBy has rows to move.
        idle();
        ((RecyclerView) activity.findViewById(R.id.rvCams)).scrollBy(0, 60);
        assertFalse(bar.isFocused());
    }

    @Test
    public void landscapeToggleFlipsThePreferenceAndItsIcon() {
        openTab(R.id.layoutSettingsButton);
        ImageView toggle = activity.findViewById(R.id.imgIsLandscape);
        // Starts off because the preference defaults to false.
        assertEquals(R.drawable.ic_turnoff, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(R.drawable.ic_turnon, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertTrue(LiveCamsPrefsUtils.getIsLandscapeModeTurnedOn(activity));
        toggle.performClick();
        assertEquals(R.drawable.ic_turnoff, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertFalse(LiveCamsPrefsUtils.getIsLandscapeModeTurnedOn(activity));
    }

    @Test
    public void deleteAllBookmarksDeletesOnlyAfterYes() {
        // Bookmarks cameras 1 and 2, so the delete has something to remove.
        bookmark(1, 2);
        openTab(R.id.layoutSettingsButton);
        activity.findViewById(R.id.layoutDeleteBookmarks).performClick();
        // The negative answer must leave both bookmarks in place.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, TestSupport.bookmarks().size());

        activity.findViewById(R.id.layoutDeleteBookmarks).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, TestSupport.bookmarks().size());
    }

    @Test
    public void shareOffersAChooserWithTheTextAndRateViewsTheStoreLink() {
        openTab(R.id.layoutSettingsButton);
        activity.findViewById(R.id.layoutShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the start of the shared text is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi. Let me recommend you this application"));

        activity.findViewById(R.id.layoutRateUs).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link ends with the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());
    }

    private void openTab(int button) {
        activity.findViewById(button).performClick();
        idle();
    }

    /**
     * Results state: the feeling-lucky panel hidden, the results shown, and the adapter holding
     * exactly count cameras.
     */
    private void assertResults(int count) {
        assertEquals(View.GONE, activity.findViewById(R.id.layoutFeelingLucky).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutDataItems).getVisibility());
        assertEquals(count, ((RecyclerView) activity.findViewById(R.id.rvCams)).getAdapter().getItemCount());
    }

    /**
     * Clicks a button of the most recent dialog, idles, and checks that the dialog closed.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Opens and closes the shared DatabaseAccess around the updates, as its open-before-use rule
     * requires; each id gets bookmark "1".
     */
    private static void bookmark(int... ids) {
        DatabaseAccess access = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        access.open();
        for (int id : ids) {
            access.addBookmark(id, "1");
        }
        access.close();
    }
}
