/*
 * Hosts the app's main screen: a toolbar, a four-button bottom bar and a frame whose content is
 * swapped between the dashboard, bookmark, search and settings fragments. Each tab change goes
 * through the same pair of calls, whether it comes from a bar tap, an EventBus tab event or a back
 * press: updateNavigationBarGUI restyles the bar and toolbar and sets the exit flag, then
 * loadFragment replaces the frame's fragment. The shared doubleBackToExitPressedOnce flag is true
 * only while the home tab is styled. So back from any other tab returns home, and back from home
 * opens the exit dialog. Banner and interstitial ads are set up in onCreate, and interstitials are
 * requested on switches to the three non-home tabs.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants.LiveCamConstants;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments.FragmentBookmark;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments.FragmentDashboard;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments.FragmentSearch;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.fragments.FragmentSettings;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation.EventBusEvents;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.AdsUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardActivity extends AppCompatActivity {

    Toolbar toolbar;
    RelativeLayout layoutHomeButton, layoutBookmarksButton, layoutSearchButton, layoutSettingsButton;
    ImageView imgHome, imgBookmark, imgSearch, imgSettings;

    /**
     * True while the home tab is shown; doubleBackPress reads it to choose between returning home
     * and showing the exit dialog. Every branch of updateNavigationBarGUI writes it, and so does
     * doubleBackPress.
     */
    boolean doubleBackToExitPressedOnce = false;// For double tap at dashboard screen
    private LinearLayout adsContainer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // The toolbar must be assigned before updateNavigationBarGUI runs below, because every
        // branch of that switch sets the toolbar title.
        toolbar = findViewById(R.id.my_awesome_toolbar);
        toolbar.setTitle("Live Webcam Streaming");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // The navigation icon behaves like the system back button: on a non-home tab it returns to
        // the dashboard, and on home it opens the exit dialog.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleBackPress();
            }
        });

        // This runs before attachCustomNavigationBar, so the icon fields are still null here and
        // updateNavigationBarGUI looks them up itself. The home branch also sets the exit flag to
        // true, so the first back press asks to exit.
        updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_HOME_BUTTON);
        loadFragment(new FragmentDashboard(), LiveCamConstants.TAG_DASHBOARD_FRAGMENT);
        attachCustomNavigationBar();

        // Called once at startup, before any tab switch can reach AdsUtility.showIntestitialAds.
        AdsUtility.InterstitialAdmob(this);

        adsContainer = findViewById(R.id.adscontainer);
        // Posted to the container's message queue so the banner setup runs after the view is
        // attached and laid out, rather than in the middle of onCreate.
        adsContainer.post(new Runnable() {
            @Override
            public void run() {
                AdsUtility.manageAdaptiveBannerAds(DashboardActivity.this, adsContainer);
            }
        });

    }


    /**
     * Looks up the bar's icons and button areas, then gives each button a listener that restyles
     * the bar and swaps in a new instance of its fragment. A fresh fragment is created on every
     * tap, so the state of the fragment previously shown is not reused.
     */
    public void attachCustomNavigationBar() {
        imgHome = findViewById(R.id.imgHome);
        imgBookmark = findViewById(R.id.imgBookmark);
        imgSearch = findViewById(R.id.imgSearch);
        imgSettings = findViewById(R.id.imgSettings);

        layoutHomeButton = findViewById(R.id.layoutHomeButton);
        layoutBookmarksButton = findViewById(R.id.layoutBookmarksButton);
        layoutSearchButton = findViewById(R.id.layoutSearchButton);
        layoutSettingsButton = findViewById(R.id.layoutSettingsButton);

        layoutHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UI
                updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_HOME_BUTTON);

                // Fragment
               loadFragment(new FragmentDashboard(),LiveCamConstants.TAG_HOME_FRAGMENT);
            }
        });
        layoutBookmarksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_BOOKMARK_BUTTON);
                loadFragment(new FragmentBookmark(), LiveCamConstants.TAG_BOOKMARK_FRAGMENT);
            }
        });
        layoutSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_SEARCH_BUTTON);
                loadFragment(new FragmentSearch(),LiveCamConstants.TAG_SEARCH_FRAGMENT);
            }
        });
        layoutSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_SETTINGS_BUTTON);
                loadFragment(new FragmentSettings(),LiveCamConstants.TAG_SETTINGS_FRAGMENT);
            }
        });


        loadFragment(new FragmentDashboard(), LiveCamConstants.TAG_DASHBOARD_FRAGMENT);
    }

    /**
     * Restyles the bottom bar and toolbar for one of the four NAVIGATION_BAR_* constants. The
     * chosen tab gets its highlighted icon and main_ad_btn_color text, while the other three get
     * plain icons and white text. A value matching no case falls through the switch and changes
     * nothing.
     */
    public void updateNavigationBarGUI(int navigationBarButton) {
        // The icon fields may still be null when this is called from onCreate before
        // attachCustomNavigationBar, so each one is looked up on demand. The toolbar and text
        // views are not cached this way, so the toolbar must already be assigned and the text
        // views must be in the layout.
        if (imgHome == null) {
            imgHome = findViewById(R.id.imgHome);
        }
        if (imgBookmark == null) {
            imgBookmark = findViewById(R.id.imgBookmark);
        }
        if (imgSearch == null) {
            imgSearch = findViewById(R.id.imgSearch);
        }
        if (imgSettings == null) {
            imgSettings = findViewById(R.id.imgSettings);
        }

        switch (navigationBarButton) {
            case LiveCamConstants.NAVIGATION_BAR_HOME_BUTTON:
                // Only the home case sets the flag to true, which makes the next back press open
                // the exit dialog; the home case also turns off the up arrow.
                doubleBackToExitPressedOnce =true;

                toolbar.setTitle("Live Webcam Streaming");
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

                imgHome.setImageResource(R.drawable.ic_home_hv_24);
                imgBookmark.setImageResource(R.drawable.ic_bookmark_24);
                imgSearch.setImageResource(R.drawable.ic_search_24);
                imgSettings.setImageResource(R.drawable.ic_settings_24);

                TextView tvHome = findViewById(R.id.tvHome);
                tvHome.setTextColor(getResources().getColor(R.color.main_ad_btn_color));

                TextView tvBookmark = findViewById(R.id.tvBookmark);
                tvBookmark.setTextColor(getResources().getColor(R.color.white));

                TextView tvSearch = findViewById(R.id.tvSearch);
                tvSearch.setTextColor(getResources().getColor(R.color.white));

                TextView tvSettings = findViewById(R.id.tvSettings);
                tvSettings.setTextColor(getResources().getColor(R.color.white));
                break;

            case LiveCamConstants.NAVIGATION_BAR_BOOKMARK_BUTTON:
                // Each non-home tab clears the exit flag and shows a back arrow. After restyling,
                // it requests an interstitial through AdsUtility.
                doubleBackToExitPressedOnce =false;
                toolbar.setTitle("Live Webcam Bookmark");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24);
                imgHome.setImageResource(R.drawable.ic_home_24);
                imgBookmark.setImageResource(R.drawable.ic_bookmark_hv_24);
                imgSearch.setImageResource(R.drawable.ic_search_24);
                imgSettings.setImageResource(R.drawable.ic_settings_24);

                TextView tvHome2 = findViewById(R.id.tvHome);
                tvHome2.setTextColor(getResources().getColor(R.color.white));

                TextView tvBookmark2 = findViewById(R.id.tvBookmark);
                tvBookmark2.setTextColor(getResources().getColor(R.color.main_ad_btn_color));

                TextView tvSearch2 = findViewById(R.id.tvSearch);
                tvSearch2.setTextColor(getResources().getColor(R.color.white));

                TextView tvSettings2 = findViewById(R.id.tvSettings);
                tvSettings2.setTextColor(getResources().getColor(R.color.white));
                AdsUtility.showIntestitialAds(this);
                break;

            case LiveCamConstants.NAVIGATION_BAR_SEARCH_BUTTON:
                doubleBackToExitPressedOnce = false;
                toolbar.setTitle("Live Webcam Search");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24);

                imgHome.setImageResource(R.drawable.ic_home_24);
                imgBookmark.setImageResource(R.drawable.ic_bookmark_24);
                imgSearch.setImageResource(R.drawable.ic_search_hv_24);
                imgSettings.setImageResource(R.drawable.ic_settings_24);

                TextView tvHome3 = findViewById(R.id.tvHome);
                tvHome3.setTextColor(getResources().getColor(R.color.white));

                TextView tvBookmark3 = findViewById(R.id.tvBookmark);
                tvBookmark3.setTextColor(getResources().getColor(R.color.white));

                TextView tvSearch3 = findViewById(R.id.tvSearch);
                tvSearch3.setTextColor(getResources().getColor(R.color.main_ad_btn_color));

                TextView tvSettings3 = findViewById(R.id.tvSettings);
                tvSettings3.setTextColor(getResources().getColor(R.color.white));
                AdsUtility.showIntestitialAds(this);
                break;

            case LiveCamConstants.NAVIGATION_BAR_SETTINGS_BUTTON:
                doubleBackToExitPressedOnce = false;
                toolbar.setTitle("Live Webcam Setting");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24);

                imgHome.setImageResource(R.drawable.ic_home_24);
                imgBookmark.setImageResource(R.drawable.ic_bookmark_24);
                imgSearch.setImageResource(R.drawable.ic_search_24);
                imgSettings.setImageResource(R.drawable.ic_settings_hv_24);

                TextView tvHome4 = findViewById(R.id.tvHome);
                tvHome4.setTextColor(getResources().getColor(R.color.white));

                TextView tvBookmark4 = findViewById(R.id.tvBookmark);
                tvBookmark4.setTextColor(getResources().getColor(R.color.white));

                TextView tvSearch4 = findViewById(R.id.tvSearch);
                tvSearch4.setTextColor(getResources().getColor(R.color.white));

                TextView tvSettings4 = findViewById(R.id.tvSettings);
                tvSettings4.setTextColor(getResources().getColor(R.color.main_ad_btn_color));

                AdsUtility.showIntestitialAds(this);
                break;
        }
    }

    /**
     * Registering in onStart and unregistering in onStop keeps the pair balanced. Tab events
     * therefore reach this activity only while it is started; events posted while it is stopped do
     * not.
     */
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Replaces whatever fragment is in frameLayout with the given one, under the given tag.
     * Nothing is added to the back stack, so a back press never pops fragments and is handled
     * entirely by onBackPressed. commitAllowingStateLoss lets the commit proceed even after the
     * activity's state has been saved, where commit would throw. The cost is that the change can
     * be lost if the activity is later restored.
     */
    public void loadFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Lets other screens switch tabs by posting OnTabItemClicked: tabIndex 1 to 4 map to home,
     * bookmark, search and settings, and any other value is ignored. MAIN thread mode keeps the
     * view and fragment updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.OnTabItemClicked event) {
        if (event.tabIndex == 1) {

            updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_HOME_BUTTON);
            loadFragment(new FragmentDashboard(),LiveCamConstants.TAG_DASHBOARD_FRAGMENT);
        }
        if (event.tabIndex == 2) {

            updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_BOOKMARK_BUTTON);
            loadFragment(new FragmentBookmark(), LiveCamConstants.TAG_BOOKMARK_FRAGMENT);
        }
        if (event.tabIndex == 3) {

            updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_SEARCH_BUTTON);
            loadFragment(new FragmentSearch(),LiveCamConstants.TAG_SEARCH_FRAGMENT);
        }
        if (event.tabIndex == 4) {

            updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_SETTINGS_BUTTON);
            loadFragment(new FragmentSettings(),LiveCamConstants.TAG_SETTINGS_FRAGMENT);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // If user on Bookmark || search || setting
        // then user will redirect on Main Dashboard Fragment
        // else
        // Exit Screen
        doubleBackPress();
    }

    /**
     * Example: on the search tab the flag is false, so the first press restyles home, loads the
     * dashboard and leaves the flag true. A second press then finds the flag true and opens the
     * exit dialog.
     */
    public  void doubleBackPress(){
        if (doubleBackToExitPressedOnce) {
            showConfirmationDlg();
        } else {
            // Redirect on Home Dashboard Screen
            updateNavigationBarGUI(LiveCamConstants.NAVIGATION_BAR_HOME_BUTTON);
            loadFragment(new FragmentDashboard(), LiveCamConstants.TAG_HOME_FRAGMENT);

            doubleBackToExitPressedOnce = true;
        }
    }


    /**
     * Builds a fresh dialog from dialog_rateus on each call. The rate-us button dismisses it. The
     * close button dismisses it and then finishes this activity.
     */
    public void showConfirmationDlg() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rateus);

        Button rateUsButton = dialog.findViewById(R.id.btnRateus);
        Button closeButton = dialog.findViewById(R.id.btnClose);

        // When User Click on Rate Us Button
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // When User Click on Exit Button
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish keeps the dialog from staying attached to the window of
                // a finishing activity.
                dialog.dismiss();

                finish();
            }
        });

        dialog.show();


    }
}
