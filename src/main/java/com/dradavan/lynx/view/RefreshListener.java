package com.dradavan.lynx.view;

import com.dradavan.lynx.util.LogUtil;

/**
 * Forwards each refresh to the activity's album loader; the log line is its only other effect.
 */
class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final AlbumMainActivity activity;

    RefreshListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    //refresh
    @Override
    public void onRefresh() {
        LogUtil.logWarning("likun", "onRefresh!!!!");

        activity.albumLoader.load();
    }
}
