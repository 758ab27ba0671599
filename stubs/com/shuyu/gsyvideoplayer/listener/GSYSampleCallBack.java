package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's player callback (a video renderer, not served here): called on the
 * main thread once a started stream has opened or failed to.
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }
}
