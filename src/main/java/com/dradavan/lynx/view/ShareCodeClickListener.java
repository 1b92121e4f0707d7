/*
 * Share item of a share row's popup menu: after closing the popup it passes both codes to
 * shareController.shareCode; shareCode here holds the row's URL, as passed by
 * ShareMoreClickListener.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShareCodeClickListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
	final String extractCode;
	final String shareCode;
	ShareCodeClickListener(SharedAlbumAdapter adapter, String extractCode, String shareCode) {
        this.adapter = adapter;
        this.extractCode = extractCode;
        this.shareCode = shareCode;
	}

	@Override
	public void onClick(View v) {
        adapter.dismissPopup();
        adapter.shareController.shareCode(extractCode, shareCode);
	}
}
