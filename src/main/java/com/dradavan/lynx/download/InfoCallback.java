/*
 * Handles the QuotaResponse that DownloadManager2.fetchInfo requests, the first network step of a
 * file's transfer. A successful status-0 reply is saved to the session before the file's value is
 * compared with it.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.QuotaResponse;
import com.dradavan.lynx.util.AppConfig;

class InfoCallback extends Listener<QuotaResponse> {
    final DownloadManager2 manager;
    final PhotoFile item;

    InfoCallback(DownloadManager2 manager, PhotoFile item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onResult(Notifier<QuotaResponse> notifier, QuotaResponse target, Result result) {
        handleQuota(notifier, target, result);
    }

    public void handleQuota(Notifier<QuotaResponse> notifier, QuotaResponse response, Result result) {
        if (result.getCode() == ResultCode.SUCCESS && response.getStatus().getCode() == 0) {
            AppConfig.saveSessionData(response);
            // Example: a session duration of 500 against a created-time value of 800 enters the
            // error state, while 800 against 800 continues to the file-info request if conditions
            // still allow.
            if (AppConfig.getSessionDuration() < item.getCreatedTime()) {
                manager.enterErrorState();
            } else if (manager.canDownload(item)) {
                manager.downloadData(item);
            }
        } else {
            manager.enterErrorState();
        }
    }
}
