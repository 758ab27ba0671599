/*
 * Plays one live camera stream chosen from a category list loaded from the local database, and
 * shows that camera's city, country, flag, category, bookmark state and current weather beside the
 * player. onCreate loads the category's cameras and builds the camera list, and onStart picks the
 * starting index and plays it. Picking another camera in the list sets pos and calls
 * playSelectedVideo. Player callbacks are posted as EventBus events that this activity receives on
 * the main thread only between onStart and onStop. Full screen switches the orientation and hides
 * or shows layout sections, and snapshots, bookmarks and the map screen all act on the camera at
 * pos.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.api.RetrofitWeatherData;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants.LiveCamConstants;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db.DatabaseAccess;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.DBLiveCamBean;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.WeatherResponse;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation.EventBusEvents;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation.OnItemPlayVideo;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.task.TaskLoadLiveCamActivity;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.GlobalUtil;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.LiveCamZoomView;
import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils.LiveCamsPrefsUtils;
import com.google.gson.GsonBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LivePlayVideoActivity extends AppCompatActivity implements View.OnClickListener {

    DatabaseAccess mDatabaseAccess;
    StandardGSYVideoPlayer ffmpeg_player;
    RecyclerView recyclerView;
    /**
     * Static category id read from the "camid_key" extra (default 1), so it is shared by every
     * instance of this activity and holds the last value set. It selects both the database query
     * and the category label.
     */
    public static int camid;
    /**
     * Cameras of the current category in database order. Indexes into it come from pos, and the
     * list object is replaced, not refilled, whenever it is reloaded.
     */
    ArrayList<DBLiveCamBean> dbLiveCamCategoryDataLists;
    ProgressBar progressBar;
    TextView tvNoStream;
    TextView tvRetry;
    RelativeLayout layoutExitFullScreen;
    /**
     * Set for 2 seconds after the map screen is opened, so taps on the location area in that
     * window do nothing.
     */
    boolean doubleTapLocation = false;
    RelativeLayout layoutCountry;
    RelativeLayout layoutLocation;
    RelativeLayout layoutWeather;
    RelativeLayout layoutVideoInteractors;
    RelativeLayout layoutFullScreen;
    /**
     * Countdown in timer ticks before the full-screen overlay controls reappear. It is reset to 1
     * after each countdown so the next full-screen entry starts the same way.
     */
    int displayFullScreenMenuDelayTime = 1;
    LinearLayout layoutVideoInfo;
    LinearLayout layoutVideoControls;
    NestedScrollView layoutData;
    RelativeLayout layout_cam_live_info;
    TextView tvCountry;
    TextView tvPlayerInfoHeading;
    TextView tvPlayerInfoDetail;
    Configuration configuration;
    TextView tvCamName;
    TextView tvTemperature;
    TextView tvDescription;
    LiveCamZoomView zoom_layout;
    ImageView imgExitFullScreen;
    ImageView imgFlag;
    ImageView imgBackButton;
    ImageView imgBookmark;
    RelativeLayout layoutHomeButton;
    RelativeLayout layoutBookmarksButton;
    RelativeLayout layoutSearchButton;
    RelativeLayout layoutSettingsButton;
    /**
     * Index into dbLiveCamCategoryDataLists of the camera now shown, used by retry, bookmark,
     * snapshot and map actions.
     */
    int pos;
    /**
     * Camera id from the "camcatid_key" extra (default 0) that onStart searches the list for when
     * "from" is false.
     */
    int camcatid_key;
    ImageView imgTakeSnapshot;
    ImageView imgDescription;
    /**
     * Set once a snapshot is being written and read by onPause.
     */
    boolean isTakingSnapshot;
    /**
     * Two-second debounce flag armed by checkIfDoubleTap() when a snapshot is requested.
     */
    boolean doubleTapTakeSnapshotIcon = false;

    /**
     * When true, onStart always starts at index 0 and ignores camcatid_key.
     */
    boolean from = false;
    /**
     * True only for the first resume after creation, so onResume skips resuming a player that
     * onStart has just started.
     */
    boolean isFirstTimeLoad;


    /**
     * Callback handed to every TaskLoadLiveCamActivity. Only the two-argument overload acts: it
     * records the tapped index and replays from it, and the night-mode flag is not used.
     */
    OnItemPlayVideo mOnPlayVideo = new OnItemPlayVideo() {
        @Override
        public void onPlayVideo(int pos, boolean isNightModeStream) {
            LivePlayVideoActivity.this.pos = pos;
            playSelectedVideo(pos);
        }

        @Override
        public void onPlayVideo(int position) {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The configuration is captured once here, so initView wires its portrait-only listeners
        // from the orientation the activity was created in.
        super.onCreate(savedInstanceState);
        configuration = getResources().getConfiguration();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_liveplayvideo);
        getSupportActionBar().hide();

        Intent i = getIntent();
        from = i.getBooleanExtra("from", false);
        camid = i.getIntExtra("camid_key", 1);
        camcatid_key = i.getIntExtra("camcatid_key", 0);
        isFirstTimeLoad = i.getBooleanExtra(LiveCamConstants.IS_FIRST_TIME_PLAY_VIDEO_SCREEN_LOAD, false);
        // Order matters: initView creates the list that getDataFromDb clears, and the list must be
        // filled before setUpRecycleView hands it to the loading task.
        initView();
        initDB();
        getDataFromDb();
        setUpRecycleView();
    }


    private void initView() {
        dbLiveCamCategoryDataLists = new ArrayList<>();
        ffmpeg_player = findViewById(R.id.ffmpeg_player);
        // Turns player callbacks into EventBus events so the UI reacts in the subscriber methods:
        // prepared hides the spinner, and a play error shows the retry controls.
        ffmpeg_player.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                EventBus.getDefault().post(new EventBusEvents.OnStreamLoaded());
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                EventBus.getDefault().post(new EventBusEvents.OnStreamUnAvailable());
            }
        });
        recyclerView = findViewById(R.id.rvCams);
        layoutCountry = findViewById(R.id.layoutCountry);
        layoutLocation = findViewById(R.id.layoutLocation);
        layoutWeather = findViewById(R.id.layoutWeather);
        layoutFullScreen = findViewById(R.id.layoutFullScreen);
        layoutExitFullScreen = findViewById(R.id.layoutExitFullScreen);
        layoutHomeButton = findViewById(R.id.layoutHomeButton);
        layoutBookmarksButton = findViewById(R.id.layoutBookmarksButton);
        layoutSearchButton = findViewById(R.id.layoutSearchButton);
        layoutSettingsButton = findViewById(R.id.layoutSettingsButton);
        layoutVideoInteractors = findViewById(R.id.layoutVideoInteractors);
        layoutVideoInfo = findViewById(R.id.layoutVideoInfo);
        layoutVideoControls = findViewById(R.id.layoutVideoControls);
        layoutData = findViewById(R.id.layoutData);
        layout_cam_live_info = findViewById(R.id.layout_cam_live_info);
        tvCountry = findViewById(R.id.tvCountry);
        tvPlayerInfoHeading = findViewById(R.id.tvPlayerInfoHeading);
        tvPlayerInfoDetail = findViewById(R.id.tvPlayerInfoDetail);
        tvCamName = findViewById(R.id.tvCamName);
        tvNoStream = findViewById(R.id.tvNoStream);
        tvRetry = findViewById(R.id.tvRetry);
        progressBar = findViewById(R.id.progressBar);
        // Tints the spinner's indeterminate drawable by multiplying it with a fixed colour.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);

        zoom_layout = findViewById(R.id.zoom_layout);
        imgTakeSnapshot = findViewById(R.id.imgTakeSnapshot);
        imgFlag = findViewById(R.id.imgFlag);

        tvTemperature = findViewById(R.id.tvTemperature);
        tvDescription = findViewById(R.id.tvDescription);
        imgDescription = findViewById(R.id.imgDescription);
        imgBackButton = findViewById(R.id.imgBackButton);
        imgBookmark = findViewById(R.id.imgBookmark);
        imgBookmark.setOnClickListener(this);

        // The location and full-screen buttons get listeners only when the activity starts in
        // portrait, so in a landscape start they stay inert.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkIfDoubleTap(true);
                }
            });
            layoutFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    enterFullScreen();
                }
            });
        }

        imgBackButton.setOnClickListener(this);
        imgTakeSnapshot.setOnClickListener(this);
        layoutExitFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitFullScreen();
            }
        });
    }

    /**
     * Runs the loading task over the current list. It must be called again after the list object
     * is replaced, as the bookmark toggle does, because the task is given the reference at call
     * time.
     */
    private void setUpRecycleView() {
        new TaskLoadLiveCamActivity(LivePlayVideoActivity.this,
                findViewById(R.id.layoutLoadingContent2),
                recyclerView,
                null,
                mOnPlayVideo
        ).execute(dbLiveCamCategoryDataLists);


    }

    /**
     * Loads the flag image asynchronously as a bitmap and sets it when ready. onLoadCleared is
     * empty, so a cleared request leaves the previous flag on screen.
     */
    public void loadFlag(Uri uri) {

        Glide.with(this).asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        imgFlag.setImageBitmap(bitmap);

                    }
                });
    }

    public void updateCamListByLocation() {
        new TaskLoadLiveCamActivity(LivePlayVideoActivity.this,
                findViewById(R.id.layoutLoadingContent2),
                recyclerView,
                null,
                mOnPlayVideo).execute(dbLiveCamCategoryDataLists);
    }

    /**
     * Fills the country and name for the camera at pos. The category label is looked up by camid,
     * not pos: camid 3 reads liveCamCategorys index 2. The bookmark icon is refreshed only when
     * the camera has a category, and the filled icon is used when its bookmark string contains
     * "1".
     */
    public void updateCameraInformation(int pos) {

        tvCountry.setText(dbLiveCamCategoryDataLists.get(pos).getCountry());
        tvPlayerInfoHeading.setText(dbLiveCamCategoryDataLists.get(pos).getName());
        if (dbLiveCamCategoryDataLists.get(pos).getCamCategory() != null) {
            tvPlayerInfoDetail.setText("Category:  " + LiveCamConstants.liveCamCategorys.get(camid - 1));
            if (dbLiveCamCategoryDataLists.get(pos).getBookmark().contains("1")) {
                imgBookmark.setImageResource(R.drawable.ic_bookmark_hv_24);
            } else {
                imgBookmark.setImageResource(R.drawable.ic_bookmark_24);
            }
        }
    }

    /**
     * Full switch to another camera: zoom is reset to scale 1 at the origin, and the spinner stays
     * visible until OnStreamLoaded or OnStreamUnAvailable arrives. Weather is fetched
     * asynchronously, so the old temperature may show until its response lands.
     */
    public void playSelectedVideo(int pos) {
        zoom_layout.zoomTo(1, 0, 0);
        // The flag URL is trimmed and lower-cased before parsing, as in setupVideoFirstTime.
        loadFlag(Uri.parse(dbLiveCamCategoryDataLists.get(pos).getFlag_url().trim().toLowerCase()));
        progressBar.setVisibility(View.VISIBLE);
        tvCamName.setText(dbLiveCamCategoryDataLists.get(pos).getCity() + ", " + dbLiveCamCategoryDataLists.get(pos).getCountry());
        getWeatherJSON(dbLiveCamCategoryDataLists.get(pos).getCity());
        updateCameraInformation(pos);
        updateCamListByLocation();
        playVideo(dbLiveCamCategoryDataLists.get(pos).getVideo_url(), false);
        new TaskLoadLiveCamActivity(LivePlayVideoActivity.this,
                findViewById(R.id.layoutLoadingContent2),
                recyclerView,
                null,
                mOnPlayVideo).execute(dbLiveCamCategoryDataLists);
        // Any no-stream message from a previous failed camera is hidden, since a new attempt has
        // begun.
        tvNoStream.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limits event delivery to the started state.
        // Events posted while stopped are not seen by this activity.
        EventBus.getDefault().register(this);
        if (from) {
            pos = 0;
            setupVideoFirstTime(0);
        } else {
            // Scans the whole list without breaking, so pos ends on the last camera whose id
            // equals camcatid_key. With no match, pos keeps its earlier value (0 on first start).
            // Because onStart runs on every restart, the camera is set up and played again each
            // time.
            for (int i = 0; i <= dbLiveCamCategoryDataLists.size() - 1; i++) {
                if (dbLiveCamCategoryDataLists.get(i).getId() == camcatid_key) {
                    pos = i;
                    Log.e("Matched", " pos " + pos);
                }
            }
            setupVideoFirstTime(pos);
        }
    }

    /**
     * Initial setup at index i. Unlike playSelectedVideo it leaves the zoom, spinner and camera
     * list untouched. Indexing fails if the category list is empty.
     */
    public void setupVideoFirstTime(int i) {
        getWeatherJSON(dbLiveCamCategoryDataLists.get(i).getCity());
        loadFlag(Uri.parse(dbLiveCamCategoryDataLists.get(i).getFlag_url().trim().toLowerCase()));
        tvCamName.setText(dbLiveCamCategoryDataLists.get(i).getCity() + ", " + dbLiveCamCategoryDataLists.get(i).getCountry());
        updateCameraInformation(i);
        playVideo(dbLiveCamCategoryDataLists.get(i).getVideo_url(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.OnUpdateNeworkSpeedInfo event) {
        // Network speed text overwrites the country label.
        tvCountry.setText(event.networkSpeed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.OnStreamLoaded event) {
        Log.e("eventbus", " called");
        progressBar.setVisibility(View.GONE);
        layoutVideoInteractors.setVisibility(View.VISIBLE);
        tvNoStream.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.OnStreamPaused event) {

    }

    /**
     * A new retry listener replaces the previous one on each failure. It replays whatever pos
     * holds when tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.OnStreamUnAvailable event) {
        imgBackButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvNoStream.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.VISIBLE);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSelectedVideo(pos);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.OnStreamResumed event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvents.OnStreamStopped event) {
        // Shown when the stream stops: the loading overlay and spinner come back and the video
        // controls are hidden.
        findViewById(R.id.layoutLoadingContent).setVisibility(View.VISIBLE);
        layoutVideoInteractors.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        imgBackButton.setVisibility(View.VISIBLE);
        Toast.makeText(LivePlayVideoActivity.this, "Internet went away", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every player, including this one, is released before the new URL is set up, so only one
     * stream plays at a time. Exceptions are only logged, which leaves the spinner visible.
     */
    public void playVideo(String path, boolean isFirsttime) {
        try {
            GSYVideoManager.releaseAllVideos();
            ffmpeg_player.release();
            ffmpeg_player = findViewById(R.id.ffmpeg_player);
            // The second argument enables the player's cache, and the third is the title.
            ffmpeg_player.setUp(path, true, "VideoPlayer");
            ffmpeg_player.startPlayLogic();
            // The stored landscape preference sends every newly started stream straight into full
            // screen.
            if (LiveCamsPrefsUtils.getIsLandscapeModeTurnedOn(LivePlayVideoActivity.this)) {
                enterFullScreen();
            }

        } catch (Exception e) {
            Log.e("#################", e.toString());
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar and navigation with sticky immersive flags, which need
        // API 19. Portrait keeps the fullscreen window flag and only dims the system bars.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    private void initDB() {
        mDatabaseAccess = DatabaseAccess.getInstance(this);
    }

    /**
     * The old list is cleared and then replaced by a new one from the query. The database is
     * opened just for this read and closed straight after.
     */
    private void getDataFromDb() {
        mDatabaseAccess.open();
        dbLiveCamCategoryDataLists.clear();
        dbLiveCamCategoryDataLists = mDatabaseAccess.getLiveCameraByCategory(camid);
        mDatabaseAccess.close();
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back leaves full screen, which forces portrait, instead of closing the
        // screen. The on-screen back button checks the player's full-screen flag instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            exitFullScreen();
        } else {
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation is skipped because onStart has just started playback.
        if (isFirstTimeLoad) {
            isFirstTimeLoad = false;
        } else {

            if (null != ffmpeg_player) {
                ffmpeg_player.onVideoResume();
                // Called by hand to re-apply the window and system UI flags for the current
                // orientation after returning to the screen.
                onConfigurationChanged(getResources().getConfiguration());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isTakingSnapshot) {
            if (null != ffmpeg_player) {
                ffmpeg_player.isInPlayingState();
            }

        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // The player is paused only while preparing, playing or paused. In other states it is left
        // alone.
        if (null != ffmpeg_player && (ffmpeg_player.getCurrentPlayer().getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING
                || ffmpeg_player.getCurrentPlayer().getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING
                || ffmpeg_player.getCurrentPlayer().getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE)) {
            ffmpeg_player.onVideoPause();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player through the manager, and then this view.
        GSYVideoManager.releaseAllVideos();
        ffmpeg_player.release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBackButton:
                if (ffmpeg_player.isIfCurrentIsFullscreen()) {
                    exitFullScreen();
                } else {
                    finish();
                }
                break;
            case R.id.imgBookmark:
                Log.e("bookmark check two", " " + dbLiveCamCategoryDataLists.get(pos).getBookmark());
                // Toggles the bookmark: a "1" bookmark is written as "0" and a "0" as "1". The
                // category is then reloaded so the list and its adapter show the stored value. A
                // bookmark string holding neither digit changes nothing.
                if (dbLiveCamCategoryDataLists.get(pos).getBookmark().contains("1")) {
                    mDatabaseAccess.open();
                    mDatabaseAccess.addBookmark(dbLiveCamCategoryDataLists.get(pos).getId(), "0");
                    dbLiveCamCategoryDataLists.clear();
                    dbLiveCamCategoryDataLists = mDatabaseAccess.getLiveCameraByCategory(camid);
                    mDatabaseAccess.close();
                    setUpRecycleView();
                    imgBookmark.setImageResource(R.drawable.ic_bookmark_24);
                } else if (dbLiveCamCategoryDataLists.get(pos).getBookmark().contains("0")) {
                    mDatabaseAccess.open();
                    mDatabaseAccess.addBookmark(dbLiveCamCategoryDataLists.get(pos).getId(), "1");
                    dbLiveCamCategoryDataLists.clear();
                    dbLiveCamCategoryDataLists = mDatabaseAccess.getLiveCameraByCategory(camid);
                    mDatabaseAccess.close();
                    setUpRecycleView();
                    imgBookmark.setImageResource(R.drawable.ic_bookmark_hv_24);
                }

                break;
            case R.id.imgTakeSnapshot:
                // Storage permission is checked first. When it is granted later,
                // onRequestPermissionsResult starts the snapshot.
                if (!checkIfWritePermissionGiven()) {
                    // The request code must match the case in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            LiveCamConstants.WRITE_ON_EXTERNAL_STORAGE);
                } else {
                    takeSnapshot();
                }
        }
    }


    /**
     * Asks the render proxy for a frame bitmap, then writes it on the callback. Nothing happens
     * when the render proxy is null. The checkIfDoubleTap call toasts when offline and arms its
     * flag, but its outcome does not stop the capture request.
     */
    public void takeSnapshot() {
        if (ffmpeg_player.getRenderProxy() != null) {
            checkIfDoubleTap();
            ffmpeg_player.getRenderProxy().taskShotPic(new GSYVideoShotListener() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    try {
                        // Offline gives a "No Video" toast. Online but neither playing nor paused
                        // saves nothing and shows no message.
                        if (GlobalUtil.isInternetConnected(LivePlayVideoActivity.this)) {
                            if (ffmpeg_player.getCurrentPlayer().getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING || ffmpeg_player.getCurrentPlayer().getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
                                isTakingSnapshot = true;
                                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                                // Files go into a LiveWebCams folder under the public Pictures
                                // directory, created on first use. mkdirs failure is not checked,
                                // so it surfaces as an exception when the stream opens.
                                File myDir = new File(root + "/LiveWebCams");
                                if (!myDir.exists()) {
                                    myDir.mkdirs();
                                }
                                // The file name is the capture time in yyyy-MM-dd_HH-mm-ss
                                // followed by .jpg, so two shots in the same second share a name.
                                String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Calendar.getInstance().getTime());
                                String fname = timeStamp + ".jpg";
                                File file = new File(myDir, fname);
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    // JPEG quality 85. The stream is closed in finally even if
                                    // compress or flush throws.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                                    out.flush();
                                } finally {
                                    out.close();
                                }
                                // Also adds the saved file to the media store so gallery apps list
                                // it.
                                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
                                // The confirmation toast is posted to the main looper after 150
                                // ms. The catch below shows any exception's message as a toast
                                // instead.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LivePlayVideoActivity.this, "Snapshot saved !!", Toast.LENGTH_SHORT).show();
                                    }
                                }, 150);
                            }

                        } else {
                            Toast.makeText(LivePlayVideoActivity.this, "No Video", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(LivePlayVideoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Two-second debounce: while the flag is set this does nothing. When online it arms the flag
     * and a handler clears it after 2000 ms. When offline it only toasts.
     */
    public void checkIfDoubleTap() {
        if (doubleTapTakeSnapshotIcon) {

        } else {
            if (GlobalUtil.isInternetConnected(LivePlayVideoActivity.this)) {
                doubleTapTakeSnapshotIcon = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleTapTakeSnapshotIcon = false;
                    }
                }, 2000L);
            } else {
                Toast.makeText(LivePlayVideoActivity.this, "You need internet to continue", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void enterFullScreen() {
        layoutExitFullScreen.setVisibility(View.VISIBLE);
        layoutVideoInteractors.setVisibility(View.GONE);
        // Full screen is a layout change plus a forced landscape orientation. The player's
        // full-screen flag is set here so the back button knows to exit full screen instead of
        // finishing.
        ffmpeg_player.setIfCurrentIsFullscreen(true);
        layoutVideoInfo.setVisibility(View.GONE);
        layoutVideoControls.setVisibility(View.GONE);
        layoutData.setVisibility(View.GONE);
        layout_cam_live_info.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The overlay controls hidden above are shown again by the timer countdown.
        displayFullScreenMenuDelayed();

    }

    /**
     * Restores the portrait layout. The overlay controls are not touched here and keep whatever
     * visibility they had.
     */
    public void exitFullScreen() {
        layoutExitFullScreen.setVisibility(View.GONE);
        ffmpeg_player.setIfCurrentIsFullscreen(false);
        layoutVideoInfo.setVisibility(View.VISIBLE);
        layoutVideoControls.setVisibility(View.VISIBLE);
        layoutData.setVisibility(View.VISIBLE);
        layout_cam_live_info.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Ticks every 1000 ms starting at once, and each tick runs on the UI thread. With the counter
     * at 1, the first tick brings it to 0, so the controls reappear almost at once. A start value
     * of 3 would show them on the third tick, about 2 seconds later. The timer is cancelled and
     * the counter reset to 1 at zero.
     */
    public void displayFullScreenMenuDelayed() {
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayFullScreenMenuDelayTime--;
                        if (displayFullScreenMenuDelayTime == 0) {
                            timer.cancel();
                            displayFullScreenMenuDelayTime = 1;
                            layoutVideoInteractors.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Opens the map screen for the camera at pos, passing its coordinates and city, then ignores
     * further calls for 2000 ms. SINGLE_TOP keeps an instance already on top from being stacked
     * again. Offline only toasts. The boolean argument is not read.
     */
    public void checkIfDoubleTap(boolean fromLocation) {
        if (doubleTapLocation) {

        } else {
            if (GlobalUtil.isInternetConnected(LivePlayVideoActivity.this)) {
                Intent intent = new Intent(LivePlayVideoActivity.this, ViewLocationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("cam", dbLiveCamCategoryDataLists.get(pos).getCoordinates());
                intent.putExtra("city", dbLiveCamCategoryDataLists.get(pos).getCity());
                startActivity(intent);
                doubleTapLocation = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleTapLocation = false;
                    }
                }, 2000L);
            } else {
                Toast.makeText(LivePlayVideoActivity.this, "You need internet to continue", Toast.LENGTH_SHORT).show();
            }
        }

    }


    public boolean checkIfWritePermissionGiven() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LiveCamConstants.WRITE_ON_EXTERNAL_STORAGE:
                // An empty result array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeSnapshot();
                } else {
                    Toast.makeText(LivePlayVideoActivity.this, "Permission denied to read your External storage", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Builds a Retrofit client for the weather service on each call and queues the request
     * asynchronously with the API key from string resources. The catch only covers errors raised
     * while building or queuing. Network and parse failures arrive in onFailure.
     */
    public void getWeatherJSON(String city) {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(LiveCamConstants.WEATHER_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
                    .build();

            RetrofitWeatherData service = retrofit.create(RetrofitWeatherData.class);
            Call<WeatherResponse> call = service.getWeather(city, getResources().getString(R.string.open_wather_api_key));

            call.enqueue(new Callback<WeatherResponse>() {
                @Override
                public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
                    // A response with no body, such as an HTTP error, leaves the previous weather
                    // on screen. Only the first weather entry is used.
                    if (response != null && response.body() != null) {
                        WeatherResponse weatherResponse = response.body();
                        int weatherDescID = resolveDescriptionBitmap(weatherResponse.getWeather().get(0).getId());
                        // Subtracting 273.15 converts Kelvin to Celsius before rounding: 293.4 K
                        // gives 20.25, shown as 20.
                        tvTemperature.setText(String.valueOf(Math.round(weatherResponse.getMain().getTemp() - 273.15)));
                        tvDescription.setText(weatherResponse.getWeather().get(0).getMain());
                        imgDescription.setImageResource(weatherDescID);
                    }

                }

                @Override
                public void onFailure(Call<WeatherResponse> call, Throwable t) {
                    Toast.makeText(LivePlayVideoActivity.this, "Error loading weather", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(LivePlayVideoActivity.this, "Error loading weather", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a weather condition id to an icon by range. Ids outside the listed ranges, such as 450
     * or 900, return 0 instead of a drawable id.
     */
    public int resolveDescriptionBitmap(int weatherId) {
        /*
        Maps a weather condition id to an icon:
        200s : thunderstorm
        300s : light rain
        500s : shower rain day
        600s : snow
        700s and 800 : sun
        801-803 : broken clouds day
        804 : cloudy
         */
        if (weatherId >= 200 && weatherId <= 299) {
            return R.drawable.ic_thunderstorm;
        } else if (weatherId >= 300 && weatherId <= 399) {
            return R.drawable.ic_light_rain;
        } else if (weatherId >= 500 && weatherId <= 599) {
            return R.drawable.ic_shower_rain_day;
        } else if (weatherId >= 600 && weatherId <= 699) {
            return R.drawable.ic_snow;
        } else if (weatherId >= 700 && weatherId <= 799) {
            return R.drawable.ic_sun2;
        } else if (weatherId == 800) {
            return R.drawable.ic_sun2;
        } else if (weatherId >= 801 && weatherId <= 803) {
            return R.drawable.ic_broken_clouds_day;
        } else if (weatherId == 804) {
            return R.drawable.ic_cloudy;
        } else {
            return 0;
        }

    }


}
