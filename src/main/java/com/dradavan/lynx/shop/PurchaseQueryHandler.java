/*
 * Applies the owned-purchase query result to the shop screen. Each owned SKU sets its goods row to
 * state 2 (disabled), a selection pointing at an owned row is dropped, and a new selection falls
 * to the highest tier still selectable. onDone and onError only log; onCancel also shows the
 * account exception dialog.
 */
package com.dradavan.lynx.shop;

import com.dradavan.lynx.auth.PurchaseQueryListener;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.LogUtil;

import java.util.ArrayList;

class PurchaseQueryHandler implements PurchaseQueryListener {
    final SpaceShopActivity activity;

    PurchaseQueryHandler(SpaceShopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDone() {
        LogUtil.logWarning("SpaceShop", "Query has buy purchase fail: NetworkError");
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        LogUtil.logWarning("SpaceShop", "Query has buy purchase success: ServerError ");
    }

    @Override
    public void onResult(ArrayList purchases) {
        LogUtil.logWarning("SpaceShop", "Query has buy purchase success! size = " + purchases.size());
        String productId;
        // Each element is cast to String, so the list must hold product id strings. Owning the
        // 1000GB tier also disables limitLayout.
        for (int i = 0; i < purchases.size(); i++){
            productId = (String) purchases.get(i);
            if (productId.equals(SpaceShopActivity.SKU_1000GB)){
                if (activity.selectedIndex == 2) {
                    activity.selectedIndex = -1;
                }

                activity.thirdGoods.setStatue(2);
                activity.limitLayout.setEnabled(false);
            }else if(productId.equals("subs_lynx_monthly_200gb")){
                if (activity.selectedIndex == 1){
                    activity.selectedIndex = -1;
                }
                
                activity.secondGoods.setStatue(2);
            }else if(productId.equals(SpaceShopActivity.SKU_50GB)){
                activity.firstGoods.setStatue(2);
                if (activity.selectedIndex == 0){
                    activity.selectedIndex = -1;
                }
            }
        }

        // Preference order is 2, then 1, then 0: owning only the 1000GB tier moves the selection
        // to index 1. If no row is selectable, selectedIndex stays -1 and BuyClickListener ignores
        // clicks.
        if (activity.selectedIndex == -1) {
            if (activity.thirdGoods.getState() == 1) {
                activity.updateSelection(2);
            } else if (activity.secondGoods.getState() == 1) {
                activity.updateSelection(1);
            } else if (activity.firstGoods.getState() == 1) {
                activity.updateSelection(0);
            }
        }

        // Counts list entries, not distinct tiers, so any three or more entries disable the buy
        // button.
        if (purchases.size() >= 3){
            activity.buyButton.setEnabled(false);
        }else{
            activity.buyButton.setEnabled(true);
        }
    }

    @Override
    public void onCancel() {
        LogUtil.logWarning("SpaceShop", "Query has buy purchase success: TokenError ");
        DialogHelper.showAccountExceptionDialog(activity);
    }
}
