package com.shuyu.gsyvideoplayer.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;

/**
 * Stand-in for GSYVideoPlayer's render view (a video renderer, not served here): a snapshot is the
 * player view drawn into a bitmap.
 */
public class GSYRenderView {
    private final View view;

    public GSYRenderView(View view) {
        this.view = view;
    }

    public void taskShotPic(GSYVideoShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.getBitmap(bitmap);
    }
}
