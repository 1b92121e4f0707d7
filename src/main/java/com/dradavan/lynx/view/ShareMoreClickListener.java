/*
 * The row's more button: it closes any open popup, builds a new one for this row and shows it with
 * its top-left corner at the button's position in the window.
 */
package com.dradavan.lynx.view;

import android.view.Gravity;
import android.view.View;

import com.dradavan.lynx.net.model.ShareItem;

class ShareMoreClickListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
	final long remainTime;
	final ShareItem sharedAlbum;
	final int position;
	ShareMoreClickListener(SharedAlbumAdapter adapter, long remainTime, ShareItem sharedAlbum, int position) {
        this.adapter = adapter;
		this.remainTime = remainTime;
		this.sharedAlbum = sharedAlbum;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
        adapter.dismissPopup();
		int[] location = new int[2];
		v.getLocationInWindow(location);
		//确定的View的位置
		int x = location[0];
		int y = location[1];

        // Must run before showAtLocation because it assigns adapter.popupWindow; the share code
        // goes in as extractCode and the URL as sharingCode.
        adapter.showSharePopup(remainTime, sharedAlbum.getShareCode(), position, sharedAlbum.getUrl());

        adapter.popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, x, y);
	}
}
