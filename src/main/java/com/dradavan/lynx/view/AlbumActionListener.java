/*
 * Click listener that asks its album activity to show the warning dialog and does nothing else.
 */
package com.dradavan.lynx.view;

import android.view.View;

class AlbumActionListener implements View.OnClickListener {
    final AlbumMainActivity activity;

    AlbumActionListener(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWarningDialog();
    }
}
