/*
 * Imports media files into the current user's hidden storage on a new thread. DownloadManager2 is
 * paused for the whole run and resumed in a finally block, however the run ends. copyAll first
 * compares the summed source sizes with a remaining allowance, then imports the items one by one,
 * checking cancellation and free space before each. All listener updates are posted to the main
 * handler. Each successful import deletes its source and passes the source path to MediaShare.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.receiver.PhoneStateReceiver;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.util.MediaShare;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class InternalStorageTransfer implements TransferTask {
    @Override
    public void transfer(ArrayList<MediaFile> items, String folder, TransferListener listener) {
        new Thread(new InternalTransferRunner(this, items, folder, listener)).start();
    }

    final void copyAll(ArrayList<MediaFile> items, String folder, TransferListener listener) {

        try {
            //暂停下载
            DownloadManager2 manager2 = DownloadManager2.getInstance();
            // Paused before any check, which is why the finally block has to undo it even after
            // the early quota return.
            manager2.setPaused(true);
            long totalLength = 0;
            // File.length is 0 for a missing source, so a missing file adds nothing to the total.
            for(MediaFile mediaFile : items){
                File file = new File(mediaFile.getPath());
                totalLength = totalLength + file.length();
            }
            String userId = AppConfig.getCurrentUserId();
            long usedSize = HideFileDatabase.getInstance().getTotalSize(userId);
            // remain is getSessionDuration's value minus the user's stored total size. For
            // example, 500 MB minus 450 MB leaves 50 MB, so a 60 MB batch posts onProgress(1) and
            // returns before any range is posted.
            long remain = AppConfig.getSessionDuration() - usedSize;
            if(remain < totalLength){
                postProgress(1, listener);
                return;
            }
            postProgressRange(0,items.size(),listener);
            int index = 0;
            for(MediaFile mediaFile : items){
                if(listener.isCancelled()){
                    postFinish(listener);
                    return;
                }
                if(copyItem(userId, mediaFile, folder, listener)){
                    return;
                }
                index++;
                postProgressRange(index,items.size(),listener);
            }
            postComplete(listener);

        } finally {
            //开启监听电话状态
            PhoneStateReceiver.enableReceiver();
            //开启下载
            DownloadManager2.getInstance().setPaused(false);
            // This finally block runs on every exit from the try, including the quota return and
            // the per-item returns, so the pause set above is always undone.
            DownloadManager2.getInstance().checkStart();
        }

    }

    private void postProgressRange(int progress, int range, TransferListener listener) {
        AppConfig.getMainHandler().post(new InternalRangeProgressTask(this, listener, progress, range));
    }

    private void postProgress(int progress, TransferListener listener) {
        AppConfig.getMainHandler().post(new InternalIndexProgressTask(this, listener, progress));
    }

    private void postFinish(TransferListener listener) {
        AppConfig.getMainHandler().post(new InternalFinishTask(this, listener));
    }

    private boolean copyItem(String currentUser, MediaFile file, String key, TransferListener listener) {
        // Starts as true, meaning stop; only a successful import sets it to false.
        boolean isContinue = true;
        File original = new File(file.getPath());
        long storage = AppConfig.getFreeStorageBytes();
        // A 20 MiB floor applies: with 30 MiB free, a 15 MiB file would leave 15 MiB, so
        // onProgress(2) is posted and copying stops.
        if(storage - original.length() < 1024 * 1024 * 20){
            postProgress(2, listener);
            return isContinue;
        }
        String nativePath = UUID.randomUUID().toString();
        long currentTime = System.currentTimeMillis();
        // Only destFile's parent directory is used, as importItem's destination.
        File destFile = HideFileManager.getSubFile(currentUser, nativePath);
        // The database row is written before the import is tried, using the same UUID and
        // timestamp.
        HideFileDatabase.getInstance().insertHideFile(currentUser, key, file, nativePath, currentTime);
        if(HideFileManager.importItem(file.getPath(), file.isVideo(), destFile.getParent(), nativePath, currentTime, true, key, listener)){
            // After a successful import the source is deleted, then its path goes to MediaShare,
            // by media type.
            if(original.exists()){
                original.delete();
            }
            if(file.isVideo()){
                MediaShare.shareMedia(file.getPath());
            }else{
                MediaShare.shareFile(file.getPath());
            }
            isContinue = false;
        }else{
            // A failed import posts onFinish if the listener was cancelled, otherwise
            // onProgress(3).
            if(listener.isCancelled()){
                postFinish(listener);
            }else{
                postProgress(3,listener);
            }
        }
        return isContinue;
    }
    private void postComplete(TransferListener listener) {
        AppConfig.getMainHandler().post(new InternalCompleteTask(this, listener));
    }
}
