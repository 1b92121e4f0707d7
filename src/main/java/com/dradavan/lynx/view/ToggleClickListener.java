package com.dradavan.lynx.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    ToggleClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before toggleMenuArrow so that it draws the new state.
        activity.menuExpanded = !activity.menuExpanded;
        activity.toggleMenuArrow(activity.changeMenu);
    }
}
