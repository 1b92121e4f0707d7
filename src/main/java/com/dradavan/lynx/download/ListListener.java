/*
 * Callbacks for loading a shared gallery: onEmpty when the share holds nothing, and onLoaded with
 * its detail.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.net.model.ShareDetail;

public interface ListListener extends BaseCallback {
   void onEmpty();
   void onLoaded(ShareDetail file);
}
