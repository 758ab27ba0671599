package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's manager (a video renderer, not served here): it knows the player
 * that last started and releases it.
 */
public class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    public static void setCurrent(StandardGSYVideoPlayer player) {
        current = player;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
