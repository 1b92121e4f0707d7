/*
 * Selects the first goods row on click, but only while its state is 1 (selectable); disabled (2)
 * or already chosen (3) rows ignore taps.
 */
package com.dradavan.lynx.shop;

import android.view.View;

class FirstGoodsClickListener implements View.OnClickListener {
    final SpaceShopActivity activity;

    FirstGoodsClickListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.firstGoods.getState() == 1) {
            activity.updateSelection(activity.firstGoods.getPosition());
        }
    }
}
