/*
 * Four progress hooks: an update with a value and a force flag, end, pause and begin.
 */
package com.dradavan.lynx.download;

public interface ProgressListener {
    void onUpdate(int progress, boolean force);
    void onEnd();
    void onPause();
    void onBegin();
}
