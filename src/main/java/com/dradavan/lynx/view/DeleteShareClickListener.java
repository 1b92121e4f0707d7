/*
 * Delete item of a share row's popup menu, the only item left visible for expired shares: it
 * closes the popup and calls cancelShare directly, with no confirmation dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

class DeleteShareClickListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
    final String extractCode;
    final int position;
	DeleteShareClickListener(SharedAlbumAdapter adapter, String extractCode, int position) {
        this.adapter = adapter;
        this.extractCode = extractCode;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
        adapter.dismissPopup();
        adapter.shareController.cancelShare(extractCode, position, false);
	}
}
