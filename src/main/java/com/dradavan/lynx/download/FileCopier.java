/*
 * Copies selected items into restore directories on a background thread and reports to a
 * CopyListener through the main handler. onSearchResults starts CopyStarter, which calls
 * copyFiles. copyFiles first fetches any item whose local original is missing, then copies each
 * item and posts progress. It ends with either a cancel finish or one result carrying a share
 * intent. A CopyState collects the restore targets so they can be deleted when the run is
 * cancelled or fails.
 */
package com.dradavan.lynx.download;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.request.DownloadRequest;
import com.dradavan.lynx.request.RequestDispatcher;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.util.ShareIntents;

import java.io.File;
import java.util.ArrayList;

public class FileCopier implements SearchResultListener {

    /**
     * Cancellation is checked before each item, after each fetch, and after a failed copy; each
     * check removes the targets written so far and posts onFinish instead of a result.
     */
    final void copyFiles(CharSequence title, ArrayList list, CopyListener listener) {
        CopyState state = new CopyState();
        ArrayList files = new ArrayList();
        // Progress starts at 0 of the list size; for three items the listener sees 0/3, then 1/3,
        // 2/3 and 3/3 as each copy succeeds.
        postProgress(0, list.size(), listener);
        int i = 0;
        for (PhotoFile f : (ArrayList<PhotoFile>) list) {
            if (listener.isCancelled()) {
                deleteCopies(state);
                postCancel(listener);
                return;
            }
            File of = HideFileManager.getOrgFile(new File(f.getFilePath()));
            // An item with a preview path whose original file is absent is fetched first through
            // downloadFile.
            if (!TextUtils.isEmpty(f.getPreviewPath()) && !of.exists()) {
                downloadFile(state, f, listener);
                if (listener.isCancelled()) {
                    deleteCopies(state);
                    postCancel(listener);
                    return;
                } else if (state.state != 0) {
                    deleteCopies(state);
                    break;
                }
            }
            String parent = HideFileManager.getRestoreDir(f.getMimeType());
            File toFile = new File(parent);
            // Only targets that exist afterwards are recorded for cleanup and for the share
            // intent.
            if (HideFileManager.copyItemTo(f, toFile, listener)) {
                if (toFile.exists()) {
                    state.files.add(toFile);
                    files.add(Uri.fromFile(toFile));
                }
                state.copied.add(f);
                i++;
                postProgress(i, list.size(), listener);
            } else if (listener.isCancelled()) {
                deleteCopies(state);
                postCancel(listener);
                return;
            } else {
                state.state = 2;
                deleteCopies(state);
                break;
            }
        }
        // The listener receives a null intent when no restore target was recorded; this line is
        // also reached after a break.
        postResult(files.size() > 0 ? ShareIntents.createImageShareIntent(title, files) : null, state, listener);
    }

    @Override
    public void onSearchResults(CharSequence title, ArrayList list, CopyListener listener) {
        // Returns at once; the copy runs later on a new thread.
        new Thread(new CopyStarter(this, list, listener, title)).start();
    }

    private void deleteCopies(CopyState state) {
        for (File file : (ArrayList<File>) state.files) {
            HideFileManager.deleteRecursively(file);
        }
    }

    private void postResult(Intent intent, CopyState state, CopyListener listener) {
        AppConfig.getMainHandler().post(new ResultNotifier(this, listener, intent, state));
    }

    void postStart(CopyListener listener) {
        AppConfig.getMainHandler().post(new StartedNotifier(this, listener));
    }

    private void postCancel(CopyListener listener) {
        AppConfig.getMainHandler().post(new FinishedNotifier(this, listener));
    }

    /**
     * Creates the item's directory if needed. It then either dispatches a DownloadRequest or, when
     * the download file is already complete, archives it directly.
     */
    private void downloadFile(CopyState state, final PhotoFile f, CopyListener listener) {
        File dir = new File(f.getFilePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = HideFileManager.getDownloadFile(dir);
        // The file counts as complete when its length equals getCreatedTime. For a value of 1000,
        // a length of 1200 is deleted before the request, and a length of 800 is kept.
        if (!file.exists() || file.length() != f.getCreatedTime()) {
            if (file.exists() && file.length() > f.getCreatedTime()) {
                file.delete();
            }
            // Runs on this worker thread, so CopyCallback has written the outcome into state.state
            // when the call returns.
            RequestDispatcher.execute(new DownloadRequest(f, file.getAbsolutePath(), new CopyCallback(this, f, listener, state), listener));
        } else if (!HideFileManager.archiveItem(f, listener)) {
            state.state = 2;
        }
    }

    /**
     * Called by CopyCallback after a successful DownloadRequest. It writes into the same CopyState
     * that copyFiles checks right after downloadFile returns.
     */
    void verifyFile(PhotoFile f, CopyListener listener, CopyState state) {
        if (!HideFileManager.archiveItem(f, listener)) {
            state.state = 2;
        }
    }

    private void postProgress(int progress, int maxProgress, CopyListener listener) {
        AppConfig.getMainHandler().post(new ProgressNotifier(this, listener, progress, maxProgress));
    }

}
