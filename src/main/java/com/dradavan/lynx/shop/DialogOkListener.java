/*
 * Dismisses the activity's current dialog on click; the not-supported dialog's OK button uses it.
 */
package com.dradavan.lynx.shop;

import android.view.View;

class DialogOkListener implements View.OnClickListener {
    final SpaceShopActivity activity;

    DialogOkListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
