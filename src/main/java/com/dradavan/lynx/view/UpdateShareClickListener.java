/*
 * Change-time item of a share row's popup menu: it closes the popup, then opens the
 * change-share-time dialog for this extract code through the adapter's static entry point.
 */
package com.dradavan.lynx.view;

import android.view.View;

class UpdateShareClickListener implements View.OnClickListener {
    final SharedAlbumAdapter adapter;
    final String extractCode;
	UpdateShareClickListener(SharedAlbumAdapter adapter, String extractCode) {
        this.adapter = adapter;
        this.extractCode = extractCode;
	}

	@Override
	public void onClick(View v) {
        adapter.dismissPopup();
        SharedAlbumAdapter.showChangeTimeDialog(adapter, extractCode);
	}
}
