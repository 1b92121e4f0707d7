/*
 * A click requests a new share code for activity.albumId and shows the waiting state, the same two
 * calls as ShareCodeRefreshListener.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShareCodeCopyListener implements View.OnClickListener {
    final GenerateShareCodeActivity activity;

    ShareCodeCopyListener(GenerateShareCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.generateShareCode(activity.albumId);
        activity.showWaiting();
    }
}
