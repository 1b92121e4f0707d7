/*
 * Drives the save-to-phone progress UI of the gallery fragment. setPosition opens a cancelable
 * progress dialog, setRange updates its text and value, and setItems posts SaveResultTask one
 * second later to report the result. wasPlaying is true only between setPosition and setItems or
 * showContent.
 */
package com.dradavan.lynx.view.gallery;

import android.os.Handler;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.PagerView;

import java.util.ArrayList;

/**
 * Reports save-to-phone progress. resumeOnStart acts as the cancel flag: setPosition clears it,
 * CancelSaveClickListener sets it, and hasNext returns it.
 */
class GalleryActionListener implements PagerView {
    final GalleryFragment owner;

    GalleryActionListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void showContent() {
        this.owner.wasPlaying = false;
        this.owner.dismissDialogs();
    }

    @Override
    public void setPosition(int total) {
        this.owner.resumeOnStart = false;
        this.owner.wasPlaying = true;
        // The starting text formats progress 0 of total, so a save of 5 files begins at 0 of 5;
        // total is also passed on to showCancelableProgress.
        this.owner.showCancelableProgress(this.owner.getString(R.string.gallery_saving, new Object[]{Integer.valueOf(0), Integer.valueOf(total)}), total);
    }

    @Override
    public void setRange(int progress, int total) {
        this.owner.updateProgress(progress, this.owner.getString(R.string.gallery_saving, new Object[]{Integer.valueOf(progress), Integer.valueOf(total)}));
    }

    @Override
    public void setItems(ArrayList success, int fail) {
        this.owner.wasPlaying = false;
        // new Handler() binds to the calling thread's Looper, so setItems must run on a thread
        // that has one.
        new Handler().postDelayed(new SaveResultTask(this, success, fail), 1000);
    }

    @Override
    public boolean hasNext() {
        return this.owner.resumeOnStart;
    }
}
