/*
 * Closes the whole shop activity on click; it is the button of the purchase-success dialog.
 */
package com.dradavan.lynx.shop;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SpaceShopActivity activity;

    FinishClickListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
