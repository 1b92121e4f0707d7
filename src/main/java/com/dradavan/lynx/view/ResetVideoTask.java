/*
 * Posted by seekVideo for non-positive times; resets the controller of whatever adapter.videoView
 * holds when it runs.
 */
package com.dradavan.lynx.view;

class ResetVideoTask implements Runnable{
    final PhotoPagerAdapter adapter;

    ResetVideoTask(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.videoView.getMediaController().reset();
    }
}
