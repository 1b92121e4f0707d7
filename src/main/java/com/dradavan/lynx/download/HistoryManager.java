/*
 * Entry point for share operations. List, cancel and update requests go through
 * RequestDispatcher.submit with handlers that turn replies into callback calls. The status and
 * action checks answer at once, without any request.
 */
package com.dradavan.lynx.download;

import android.text.TextUtils;
import com.dradavan.lynx.request.CancelShareRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.request.ShareListRequest;
import com.dradavan.lynx.request.UpdateShareRequest;
import com.dradavan.lynx.view.dialog.Card;

public class HistoryManager implements DownloadListener2 {
    @Override
    public void onStart(ListCallback callback) {
        // The reply goes to ListLoadHandler, which maps status codes to ListCallback methods.
        ShareListRequest request = new ShareListRequest(new ListLoadHandler(this, callback));
        RequestDispatcher.submit(request);
    }

    @Override
    public void onFileProgress(String shareCode, int position, boolean shouldSet, ProgressListener callback) {
        // position and shouldSet are kept in ToggleHandler and come back through onUpdate, but
        // only on status 0.
        CancelShareRequest request =
                new CancelShareRequest(shareCode, new ToggleHandler(this, callback, position,
                        shouldSet));
        RequestDispatcher.submit(request);
    }

    @Override
    public void onFileStart(String shareCode, long fileCount, Card view, boolean shouldReset, ViewListener callback) {
        // SearchHandler keeps shareCode, view and shouldReset so that onViewWith receives them on
        // status 0; every other outcome gets only the view.
        UpdateShareRequest request =
                new UpdateShareRequest(shareCode, fileCount, new SearchHandler(this, callback,
                        shareCode, view, shouldReset));
        RequestDispatcher.submit(request);
    }

    @Override
    public void onFileStatus(String token, StatusListener callback) {
        // A null or empty token ends with onDone, and no request is made.
        if (TextUtils.isEmpty(token)) {
            callback.onDone();
        } else {
            callback.onMessage(token);
        }
    }

    @Override
    public void onFileAction(String fileName, String shareCode, ActionListener callback) {
        if (TextUtils.isEmpty(fileName)) {
            callback.onCancel();
        } else {
            callback.onChoose(fileName, shareCode);
        }
    }
}
