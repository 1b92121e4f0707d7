/*
 * Cancel item of a share row's popup menu: it keeps the row's extract code and list position,
 * closes the popup, and asks the adapter for the confirmation dialog.
 */
package com.dradavan.lynx.view;

import android.view.View;

class CancelShareClickListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
    final String extractCode;
    final int position;
	CancelShareClickListener(SharedAlbumAdapter adapter, String extractCode, int position) {
        this.adapter = adapter;
        this.extractCode = extractCode;
        this.position = position;
	}

	@Override
	public void onClick(View v) {
        adapter.dismissPopup();
        adapter.showCancelSharingDialog(extractCode, position);
	}
}
