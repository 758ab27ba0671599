package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for GSYVideoPlayer's player view (a video renderer, not served here). It decodes no
 * video: startPlayLogic opens the URL given to setUp off the main thread, as a player prepares, and
 * is then playing when the stream could be read or in error when not. States: 0 normal,
 * 1 preparing, 2 playing, 5 paused, 7 error.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    private static final int CURRENT_STATE_ERROR = 7;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int currentState = CURRENT_STATE_NORMAL;
    private String url;
    private int attempt;
    private boolean ifCurrentIsFullscreen;
    private GSYRenderView renderProxy;
    private GSYSampleCallBack callBack;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * cacheWithPlay and title are ignored here, while GSYVideoPlayer uses them for
     * play-while-caching and for the title bar text.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        renderProxy = new GSYRenderView(this);
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        final String playUrl = url;
        final int thisAttempt = ++attempt;
        currentState = CURRENT_STATE_PREPAREING;
        GSYVideoManager.setCurrent(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean opened = canOpen(playUrl);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thisAttempt != attempt) {
                            return;
                        }
                        currentState = opened ? CURRENT_STATE_PLAYING : CURRENT_STATE_ERROR;
                        if (callBack == null) {
                            return;
                        }
                        if (opened) {
                            // Only the url is passed here, while GSYVideoPlayer also passes the
                            // title and the player as the extra objects.
                            callBack.onPrepared(playUrl);
                        } else {
                            callBack.onPlayError(playUrl);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean canOpen(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            in.read();
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void release() {
        attempt++;
        currentState = CURRENT_STATE_NORMAL;
        renderProxy = null;
    }

    /**
     * This stub always returns itself, even with ifCurrentIsFullscreen set, while GSYVideoPlayer
     * returns its full-screen player while one exists.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isInPlayingState() {
        return currentState == CURRENT_STATE_PREPAREING || currentState == CURRENT_STATE_PLAYING
                || currentState == CURRENT_STATE_PAUSE;
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        this.ifCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public GSYRenderView getRenderProxy() {
        return renderProxy;
    }
}
