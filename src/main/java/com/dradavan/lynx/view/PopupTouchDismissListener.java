/*
 * Touch listener on a share popup's content view: while that view is shown, a touch dismisses the
 * adapter's popup window and clears the adapter's reference; returning false leaves the event
 * unconsumed.
 */
package com.dradavan.lynx.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener {
    final SharedAlbumAdapter adapter;
    final View popupView;
    PopupTouchDismissListener(SharedAlbumAdapter adapter, View popupView) {
        this.adapter = adapter;
        this.popupView = popupView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (popupView != null && popupView.isShown()) {
            adapter.popupWindow.dismiss();
            adapter.popupWindow = null;
        }
        return false;
    }
}
