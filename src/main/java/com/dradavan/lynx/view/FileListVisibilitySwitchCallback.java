/*
 * Stores the GprsSyncVideo preference per user and shows the given text view only while the switch
 * is on. Each toggle writes the preference before changing visibility. When off, the view is GONE
 * and takes no space.
 */
package com.dradavan.lynx.view;

import android.view.View;
import android.widget.TextView;

import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.SwitchListener;

class FileListVisibilitySwitchCallback implements SwitchListener {
    final FileListActivity activity;
    final TextView view;

    FileListVisibilitySwitchCallback(FileListActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSwitchOn() {
        AppPrefs.getInstance().setGprsSyncVideo(AppPrefs.getInstance().getUserName(), true);
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitchOff() {
        AppPrefs.getInstance().setGprsSyncVideo(AppPrefs.getInstance().getUserName(), false);
        this.view.setVisibility(View.GONE);
    }
}
