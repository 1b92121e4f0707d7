/*
 * On click, asks the presenter for a fresh share code for activity.albumId and then puts the
 * screen into its waiting state.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShareCodeRefreshListener implements View.OnClickListener {
    final GenerateShareCodeActivity activity;

    ShareCodeRefreshListener(GenerateShareCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.generateShareCode(activity.albumId);
        activity.showWaiting();
    }
}
