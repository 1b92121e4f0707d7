/*
 * Acknowledge button of the save error dialog; it only dismisses the dialog, which
 * AlbumSaveCallback keeps for reuse.
 */
package com.dradavan.lynx.view;

import android.view.View;

class SaveErrorOkClickListener implements View.OnClickListener {
    final AlbumSaveCallback owner;

    SaveErrorOkClickListener(AlbumSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.saveErrorDialog.dismiss();
    }
}
