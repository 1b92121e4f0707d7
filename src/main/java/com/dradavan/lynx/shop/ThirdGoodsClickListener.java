/*
 * Selects the third goods row (1000GB, position 2) on click while its state is 1; updateSelection
 * also marks limitLayout selected for this row.
 */
package com.dradavan.lynx.shop;

import android.view.View;

class ThirdGoodsClickListener implements View.OnClickListener {
    final SpaceShopActivity activity;

    ThirdGoodsClickListener(SpaceShopActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.thirdGoods.getState() == 1) {
            activity.updateSelection(activity.thirdGoods.getPosition());
        }
    }
}
