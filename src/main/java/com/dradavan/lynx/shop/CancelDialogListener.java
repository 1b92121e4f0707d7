/*
 * Closes the activity's current dialog on click; the purchase-failure dialog uses it, and that
 * dialog's dismissal then re-queries owned purchases.
 */
package com.dradavan.lynx.shop;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final SpaceShopActivity activity;

    CancelDialogListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
