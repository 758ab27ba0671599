package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

/**
 * Stand-in for GSYVideoPlayer's snapshot listener (a video renderer, not served here).
 */
public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
