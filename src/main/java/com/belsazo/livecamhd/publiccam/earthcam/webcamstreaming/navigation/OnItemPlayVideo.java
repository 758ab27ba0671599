/*
 * Callback for playing the item at a list position, optionally flagged as a night-mode stream.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation;

public interface OnItemPlayVideo {


    public void onPlayVideo(int position);
    public void onPlayVideo(int position,boolean isNightModeStream);
}
