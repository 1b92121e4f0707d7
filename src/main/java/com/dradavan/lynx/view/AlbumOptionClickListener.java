/*
 * Delegates to hideAlbumMenu with activity.fab, the same call the menu's own actions make before
 * their own work.
 */
package com.dradavan.lynx.view;

import android.view.View;

/**
 * A tap on the dimmed overlay behind the album menu closes the menu.
 */
class AlbumOptionClickListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    AlbumOptionClickListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideAlbumMenu(activity.fab);
    }
}
