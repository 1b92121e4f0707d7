/*
 * Closes the fake privacy album screen on click, logging the back event before the activity
 * finishes.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;

class FakePrivacyCloseListener implements View.OnClickListener {
    final FakePrivacyAlbumActivity activity;

    FakePrivacyCloseListener(FakePrivacyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logFakeBack();
        this.activity.finish();
    }
}
