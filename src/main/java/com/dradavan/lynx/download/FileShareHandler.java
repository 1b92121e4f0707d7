/*
 * Copies a list of photo items into share files on a worker thread and builds one share intent
 * from the copies. onSearchResults starts a ShareStarter thread, which calls notifyStart instead
 * when any item is a video and otherwise calls shareFiles. shareFiles reports progress,
 * cancellation and the final result by posting runnables to the main handler. A cancelled or
 * failed run deletes the files it has already copied.
 */
package com.dradavan.lynx.download;

import android.content.Intent;
import android.net.Uri;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.util.ShareIntents;

import java.io.File;
import java.util.ArrayList;

public class FileShareHandler implements SearchResultListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void onSearchResults(CharSequence name, ArrayList medias, CopyListener callback) {
        new Thread(new ShareStarter(this, medias, callback, name)).start();
    }

    final void shareFiles(CharSequence name, ArrayList medias, CopyListener callback) {
        ArrayList files = new ArrayList();
        CopyState state = new CopyState();
        // Progress starts at 0 and rises by one per successful copy: three items yield 0/3, 1/3,
        // 2/3, then 3/3.
        notifyProgress(0, medias.size(), callback);
        for (int i = 0, j = medias.size(); i < j; ++i) {
            // Cancellation is polled before each item; on cancel the copies are deleted and
            // onFinish is posted instead of onResult.
            if (callback.isCancelled()) {
                deleteFiles(state);
                notifyCancel(callback);
                return;
            }
            PhotoFile media = (PhotoFile) medias.get(i);
            String mime = media.getMimeType();
            String path = HideFileManager.getShareFilePath(AppConfig.getAppContext(), mime);
            // A MIME type with no share path counts as a failure and is marked as state 2.
            if (path == null) {
                state.state = 2;
            } else {
                File file = new File(path);
                if (HideFileManager.copyItemTo(media, file, callback)) {
                    state.copied.add(media);
                    state.files.add(file);
                    files.add(Uri.fromFile(file));
                } else {
                    // A failed copy counts as a cancellation if the listener reports cancelled,
                    // and otherwise as a failure.
                    if (callback.isCancelled()) {
                        deleteFiles(state);
                        notifyCancel(callback);
                        return;
                    } else {
                        state.state = 2;
                    }
                }
            }
            // Any non-zero state stops the loop after deleting the copies; the result is still
            // posted with that state.
            if (state.state != 0) {
                deleteFiles(state);
                break;
            } else {
                notifyProgress(i + 1, medias.size(), callback);
            }
        }
        Intent intent = files.size() > 0 ? ShareIntents.createImageShareIntent(name, files) : null;
        notifyResult(intent, state, callback);
    }

    private void deleteFiles(CopyState state) {
        for (File file : (ArrayList<File>) state.files) {
            file.delete();
        }
    }

    void notifyStart(CopyListener callback) {
        AppConfig.getMainHandler().post(new ShareStartedRunnable(this, callback));
    }

    private void notifyProgress(int done, int total, CopyListener callback) {
        AppConfig.getMainHandler().post(new ShareProgressRunnable(this, callback, done, total));
    }

    private void notifyCancel(CopyListener callback) {
        AppConfig.getMainHandler().post(new ShareFinishRunnable(this, callback));
    }

    private void notifyResult(Intent intent, CopyState result, CopyListener callback) {
        AppConfig.getMainHandler().post(new ShareResultRunnable(this, callback, intent, result));
    }
}
