/*
 * Scales every child of this frame with a pinch, around the point between the fingers, clamped
 * between 1 and MAX_ZOOM. Touches with more than one finger are taken from the children and fed to
 * a ScaleGestureDetector. Its onScale multiplies the stored zoom by the step's scale factor and
 * hands the result to zoomTo. Callers can also call zoomTo directly, for example with 1 to reset.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the player and zooms its content with a pinch, between 1x and MAX_ZOOM, around the point
 * between the fingers.
 */
public class LiveCamZoomView extends FrameLayout {
    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Kept between gesture steps, so each scale factor compounds on the zoom reached so far.
     */
    private float zoom = 1f;

    public LiveCamZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor(), (int) detector.getFocusX(), (int) detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes over as soon as a second finger is down, so the children never see the pinch;
        // single-finger touches keep reaching them.
        return event.getPointerCount() > 1 || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always consuming the event keeps the rest of the gesture arriving here.
        return true;
    }

    /**
     * Sets the zoom of every child around the point (x, y) of this view.
     */
    public void zoomTo(float zoom, int x, int y) {
        // Clamp example: a zoom of 3.5 times a factor of 1.5 gives 5.25, which is stored as 4; 0.8
        // is stored as 1.
        this.zoom = Math.max(1f, Math.min(zoom, MAX_ZOOM));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pivots are in the child's own coordinates, so the focus point is shifted by the
            // child's offset inside this frame.
            child.setPivotX(x - child.getLeft());
            child.setPivotY(y - child.getTop());
            child.setScaleX(this.zoom);
            child.setScaleY(this.zoom);
        }
    }
}
