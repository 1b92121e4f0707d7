/*
 * Callbacks for a named fetch: onCached when the name already exists locally, and onDownloaded
 * otherwise.
 */
package com.dradavan.lynx.download;

public interface FetchListener extends BaseCallback {
   void onDownloaded();
   void onCached();
}
