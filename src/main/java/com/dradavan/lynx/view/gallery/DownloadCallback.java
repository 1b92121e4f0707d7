/*
 * Passes the events of a video download started by startDownload to the adapter's handler as
 * numbered messages: completion is 2, error is 4, a wait for the network is 5, and progress is 1,
 * sent in steps. Cancel and copy failure are only logged. Every message is handled on the
 * handler's thread.
 */
package com.dradavan.lynx.view.gallery;

import android.os.Message;

import com.dradavan.lynx.download.DownloadListener;
import com.dradavan.lynx.util.LogUtil;

class DownloadCallback implements DownloadListener {
    final DownloadRunnable owner;

    @Override
    public void onComplete() {
        owner.outer.logDebug("copy result success path = " + owner.item.getFilePath());
        Message message = owner.outer.handler.obtainMessage();
        message.what = 2;
        message.obj = owner.item;
        owner.outer.handler.sendMessage(message);
    }

    /**
     * Read from getCreatedTime, the same value showProgressDialog uses as the dialog maximum, so
     * the arg2 of each progress message matches the dialog.
     */
    final int totalSize;
    DownloadCallback(DownloadRunnable owner) {
        this.owner = owner;
        totalSize = (int) owner.item.getCreatedTime();
    }

    @Override
    public void onProgress(long now, long total) {
        LogUtil.logWarning("jdoe", "onProgressUpdate progress = " + now + " max = " + total + "isCancelDownLoadVideo = " + owner.outer.cancelDownload );
        // Once the dialog's cancel has set the flag, no more progress messages are queued.
        if (owner.outer.cancelDownload) {
            return;
        }
        Message msg = owner.outer.handler.obtainMessage();
        msg.what = 1;
        // A message is sent only after at least 10*1024 more units than the last one sent;
        // lastProgress starts at 0 in startDownload.
        if (now - owner.outer.lastProgress >= 10 * 1024) {
            // With totalSize 1000, total 400 and now 100, arg1 is 700; it reaches arg2 when now
            // equals total, and the handler then closes the dialog.
            msg.arg1 = (int) (totalSize  - total + now);
            msg.arg2 = totalSize;
            owner.outer.lastProgress = (int) now;
            owner.outer.handler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel() {
        owner.outer.logDebug("network cancel");
    }

    @Override
    public void onError() {
        owner.outer.logDebug("network error");
        Message message = owner.outer.handler.obtainMessage();
        message.what = 4;
        message.obj = owner.item;
        owner.outer.handler.sendMessage(message);
    }

    @Override
    public void onFailed() {
        owner.outer.logDebug("copy error");
    }

    @Override
    public void onNetworkWait() {
        owner.outer.logDebug("change to cellular data error");
        Message message = owner.outer.handler.obtainMessage();
        message.what = 5;
        message.obj = owner.item;
        owner.outer.handler.sendMessage(message);

    }
}
