/*
 * Completion handler for the UploadRequest that DownloadManager2.startDataRequest dispatches, the
 * last step of a file's transfer. On success it stores the returned path on the item, in its info
 * file and in the database, saves the user time, then tells observers the file ended. On any
 * failure other than cancel it starts the manager's error hold-off.
 */
package com.dradavan.lynx.download;

import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.http.Notifier;
import com.dradavan.lynx.net.http.Result;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.HideFileManager;

import java.io.File;
import java.io.IOException;

class FileDownloadCallback extends Listener<String> {
    final DownloadManager2 manager;
    final PhotoFile item;

    FileDownloadCallback(DownloadManager2 manager, PhotoFile item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onResult(Notifier<String> notifier, String target, Result result) {
        handleFile(notifier, target, result);
    }

    public void handleFile(Notifier<String> notifier, String filePath, Result result) {
        // An empty returned path counts as failure even when the code is SUCCESS.
        if (result.getCode() == ResultCode.SUCCESS && !TextUtils.isEmpty(filePath)) {
            item.setPreviewPath(filePath);
            try {
                // An IOException here is ignored; the database update and the end notice still
                // happen.
                HideFileManager.createInfoFile(new File(item.getFilePath()), item.getHash(), item.getMimeType(), item.getModifiedTime(), item.isVideo(), true, item.getParentId(), filePath);
            } catch (IOException e) {
            }
            HideFileDatabase.getInstance().updateFileId(item.getFolderName(), item.getHash(), filePath);
            // Saves the folder's getCreatedTime value for this user.
            AppConfig.saveUserTime(item.getFolderName(), item.getCreatedTime());
            manager.notifyEnd(item);
        } else if (result.getCode() != ResultCode.CANCEL) {
            manager.enterErrorState();
        }
        // Cleared on every outcome, so a later cancel does not reach a finished request.
        manager.currentRequest = null;
    }
}
