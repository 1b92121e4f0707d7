/*
 * Posts an ItemRefreshTask on mainView, passing this listener; when the activity has no
 * inputDialog, the click does nothing.
 */
package com.dradavan.lynx.view;

import android.view.View;

/**
 * "Retry" action of the create-album network-error snackbar: shows the closed input dialog
 * again, with the name still typed in.
 */
class AlbumInputListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    AlbumInputListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inputDialog != null) {
            activity.mainView.post(new ItemRefreshTask(this));
        }
    }
}
