/*
 * Tracks the collapsing app bar: it stores the visible height on the activity and cross-fades the
 * toolbar title against the header view.
 */
package com.dradavan.lynx.view;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.dradavan.lynx.util.LogUtil;

class FileListAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final FileListActivity activity;
    final View view;

    FileListAppBarOffsetListener(FileListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For example, a height of 300 with an offset of -100 stores 200.
        this.activity.appBarOffset = appBarLayout.getHeight() + verticalOffset;
        LogUtil.logWarning("dev", " currentAppBarMove = " + this.activity.appBarOffset);
        // Fade the toolbar title in and the header out as the app bar collapses
        float fraction = (float)Math.abs(verticalOffset) / (float)appBarLayout.getTotalScrollRange();
        this.activity.toolbarTitleView.setAlpha(fraction);
        this.view.setAlpha(1.0F - fraction);
        this.view.setTranslationY((float)(verticalOffset / 2));
    }
}
