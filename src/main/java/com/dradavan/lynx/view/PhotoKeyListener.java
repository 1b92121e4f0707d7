/*
 * Key listener for still-photo views. The back key is consumed on both its down and up events, but
 * exitPhotoView runs only on up, so one press exits once. Every other key returns false and passes
 * on.
 */
package com.dradavan.lynx.view;

import android.view.KeyEvent;
import android.view.View;

class PhotoKeyListener implements View.OnKeyListener {
    final PhotoPagerAdapter adapter;

    PhotoKeyListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键
            if (event.getAction() == KeyEvent.ACTION_UP) {
                adapter.exitPhotoView(v);
            }
            result = true;
        } else {
            result = false;
        }

        return result;
    }


}
