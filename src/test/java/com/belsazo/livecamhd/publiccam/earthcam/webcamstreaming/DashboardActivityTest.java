/*
 * Starts DashboardActivity under Robolectric and checks its four bottom tabs, reached by button
 * clicks, EventBus events, the back key and the toolbar arrow. The tests also cover the exit
 * dialog on home and opening the player from a category tile. The parallel arrays hold each tab's
 * expected fragment, title, icons and label ids. assertShowsTab checks all of them for one tab
 * index and checks that the other three look unselected.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.idle;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.startDashboard;
import static com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments.FragmentBookmark;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments.FragmentDashboard;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments.FragmentSearch;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments.FragmentSettings;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation.EventBusEvents;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fixed 360 by 720 dp screen decides how many rows the lists lay out, which the child counts
 * below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DashboardActivityTest {

    /**
     * Parallel arrays indexed by tab: 0 home, 1 bookmarks, 2 search, 3 settings; assertShowsTab
     * reads the same index from each one.
     */
    private static final int[] TAB_BUTTONS = {R.id.layoutHomeButton, R.id.layoutBookmarksButton, R.id.layoutSearchButton, R.id.layoutSettingsButton};
    private static final int[] TAB_ICONS = {R.id.imgHome, R.id.imgBookmark, R.id.imgSearch, R.id.imgSettings};
    private static final int[] TAB_LABELS = {R.id.tvHome, R.id.tvBookmark, R.id.tvSearch, R.id.tvSettings};
    private static final int[] PLAIN_ICONS = {R.drawable.ic_home_24, R.drawable.ic_bookmark_24, R.drawable.ic_search_24, R.drawable.ic_settings_24};
    private static final int[] HIGHLIGHTED_ICONS = {R.drawable.ic_home_hv_24, R.drawable.ic_bookmark_hv_24, R.drawable.ic_search_hv_24, R.drawable.ic_settings_hv_24};
    private static final String[] TITLES = {"Live Webcam Streaming", "Live Webcam Bookmark", "Live Webcam Search", "Live Webcam Setting"};
    private static final Class<?>[] FRAGMENTS = {FragmentDashboard.class, FragmentBookmark.class, FragmentSearch.class, FragmentSettings.class};

    @Before
    public void setUp() throws Exception {
        // Runs before every test, since the tiles and the player these tests open read from the
        // database.
        TestSupport.forgetDatabase();
    }

    @Test
    public void homeShowsTheTwelveCategoriesInTwoColumns() {
        DashboardActivity activity = startDashboard().get();
        assertEquals("Live Webcam Streaming", ((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getTitle());
        RecyclerView tiles = activity.findViewById(R.id.rvCamCategories);
        assertEquals(2, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        // getChildCount counts only rows that were laid out, so this relies on the 720 dp screen
        // fitting all twelve tiles.
        assertEquals(12, tiles.getChildCount());
        String[] names = {"Birds & Animals", "Water & Beaches", "Parks", "Cities & Towns", "Nature & Landscape", "Sites",
                "Traffic & Transport", "Skylines & Panorama", "Indoor", "Bars & Pubs", "Sports", "Parking & Garage"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(tiles.getChildAt(i), R.id.tvCamTitle));
        }
        assertShowsTab(activity, 0);
    }

    @Test
    public void eachTabShowsItsFragmentIconLabelTitleAndArrow() {
        DashboardActivity activity = startDashboard().get();
        // Visits every tab and ends back on home, so home is also checked after it was left.
        for (int tab : new int[]{1, 2, 3, 0}) {
            activity.findViewById(TAB_BUTTONS[tab]).performClick();
            idle();
            assertShowsTab(activity, tab);
        }
    }

    @Test
    public void tabEventSwitchesTabsAndOtherValuesAreIgnored() {
        DashboardActivity activity = startDashboard().get();
        // Event indices are one-based: tabIndex 2 shows tab 1 (bookmarks), 4 shows settings and 1
        // shows home.
        for (int index : new int[]{2, 3, 4, 1}) {
            postTab(index);
            assertShowsTab(activity, index - 1);
        }
        // After 4 leaves settings showing, 0 and 5 are out of range and must leave settings in
        // place.
        postTab(4);
        postTab(0);
        postTab(5);
        assertShowsTab(activity, 3);
    }

    @Test
    public void backReturnsHomeAndOnHomeAsksBeforeClosing() {
        DashboardActivity activity = startDashboard().get();
        activity.findViewById(R.id.layoutBookmarksButton).performClick();
        idle();
        // From a tab other than home, back switches to home and opens no dialog.
        activity.onBackPressed();
        idle();
        assertShowsTab(activity, 0);
        assertNull(ShadowDialog.getLatestDialog());

        // The toolbar arrow takes the same path.
        activity.findViewById(R.id.layoutSettingsButton).performClick();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.my_awesome_toolbar);
        TestSupport.navigationButton(toolbar).performClick();
        assertNavigationButtonReturnsHome(activity, toolbar);

        // On home, back opens the exit dialog instead of finishing, and btnRateus only dismisses
        // it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnRateus).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back opens a new dialog; btnClose dismisses it and also finishes the activity.
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingACategoryOpensThePlayerOnlyWhenOnline() {
        DashboardActivity activity = startDashboard().get();
        RecyclerView tiles = activity.findViewById(R.id.rvCamCategories);
        // Child 3 is the fourth tile, Cities & Towns, and it sends camid_key 4, one more than its
        // position; camcatid_key is 0 when a category is opened from the dashboard.
        tiles.getChildAt(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("camid_key", -1));
        assertEquals(0, intent.getIntExtra("camcatid_key", -1));

        // Offline, the same tap starts no activity and shows a toast instead.
        TestSupport.setOnline(false);
        tiles.getChildAt(3).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You need internet to continue", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Posts to the default EventBus and then idles, so the subscriber's tab switch has run before
     * the caller checks it.
     */
    private static void postTab(int index) {
        EventBusEvents.OnTabItemClicked event = new EventBusEvents.OnTabItemClicked();
        event.tabIndex = index;
        EventBus.getDefault().post(event);
        idle();
    }

    private static void assertNavigationButtonReturnsHome(DashboardActivity activity, Toolbar toolbar) {
        idle();
        assertShowsTab(activity, 0);
        // Home has no up arrow, so this also checks that the arrow was removed.
        assertNull(toolbar.getNavigationIcon());
    }

    /**
     * Checks the fragment in frameLayout, the title and whether the up arrow shows, then checks
     * every bottom button: the highlighted icon and colour on the selected one, the plain icon and
     * white on the rest.
     */
    private static void assertShowsTab(DashboardActivity activity, int tab) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(FRAGMENTS[tab], shown.getClass());
        Toolbar toolbar = activity.findViewById(R.id.my_awesome_toolbar);
        assertEquals(TITLES[tab], toolbar.getTitle());
        if (tab == 0) {
            assertNull(toolbar.getNavigationIcon());
        } else {
            assertNotNull(toolbar.getNavigationIcon());
        }
        int highlight = activity.getResources().getColor(R.color.main_ad_btn_color);
        int white = activity.getResources().getColor(R.color.white);
        for (int i = 0; i < 4; i++) {
            ImageView icon = activity.findViewById(TAB_ICONS[i]);
            // getCreatedFromResId tells which drawable resource the ImageView was given.
            assertEquals(i == tab ? HIGHLIGHTED_ICONS[i] : PLAIN_ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(i == tab ? highlight : white, ((TextView) activity.findViewById(TAB_LABELS[i])).getCurrentTextColor());
        }
    }
}
