/*
 * Handles a click in the album menu by first closing the menu around activity.fab, then opening
 * the create-album dialog on AlbumMainActivity.
 */
package com.dradavan.lynx.view;

import android.view.View;

/**
 * Album menu "create album": closes the menu and opens the create-album dialog.
 */
class AlbumActionClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    AlbumActionClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideAlbumMenu(activity.fab);
        activity.showCreateAlbumDialog();
    }
}
