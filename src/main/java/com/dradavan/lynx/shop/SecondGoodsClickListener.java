/*
 * Selects the second goods row (position 1) on click, only while its state is 1; disabled or
 * already chosen rows leave the selection unchanged.
 */
package com.dradavan.lynx.shop;

import android.view.View;

class SecondGoodsClickListener implements View.OnClickListener {
    final SpaceShopActivity activity;

    SecondGoodsClickListener(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.secondGoods.getState() == 1) {
            activity.updateSelection(activity.secondGoods.getPosition());
        }
    }
}
