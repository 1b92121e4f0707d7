/*
 * Cancel button of the save progress dialog; the saver learns of it through
 * AlbumSaveCallback.hasNext, which returns saveCancelled.
 */
package com.dradavan.lynx.view;

import android.view.View;

class SaveCancelClickListener implements View.OnClickListener {
    final AlbumSaveCallback owner;

    SaveCancelClickListener(AlbumSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.saveCancelled = true;
        owner.activity.saveProgressDialog.dismiss();
    }
}
