/*
 * Playback controls: play state and toggle, seek range, position, duration, and hiding.
 */
package com.dradavan.lynx.auth;

public interface ControlsView {
    boolean isPlaying();
    void togglePlay();
    void setRange(int min, int max);
    void setPosition(int position);
    void setDuration(int duration);
    void hide();
}
