/*
 * Closes the album detail activity when its back control is clicked, without setting a result or
 * logging anything.
 */
package com.dradavan.lynx.view;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final SystemAlbumDetailActivity activity;

    DetailBackClickListener(SystemAlbumDetailActivity systemalbumdetailactivity) {
        activity = systemalbumdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
