/*
 * Copy item of a share row's popup menu: it closes the popup first, then asks the share controller
 * to copy the extract code captured when the menu was built.
 */
package com.dradavan.lynx.view;

import android.view.View;

class CopyCodeClickListener2 implements View.OnClickListener{
    final SharedAlbumAdapter adapter;
    final String extractCode;
	CopyCodeClickListener2(SharedAlbumAdapter adapter, String extractCode) {
        this.adapter = adapter;
        this.extractCode = extractCode;
    }

	@Override
	public void onClick(View v) {
        adapter.dismissPopup();
        adapter.shareController.copyExtractCode(extractCode);
	}
}
