/*
 * Copies a list of media files into a folder on a new background thread, importing each through
 * HideFileManager. Progress and results reach the TransferListener only through small Runnables
 * posted to the main handler. copyAll posts a 0-of-n range first, then checks cancellation, free
 * space and the import result for each item, and posts the next range after each success. A cancel
 * or failure posts onFinish or onProgress(2) and stops without onComplete; only a full pass posts
 * onComplete.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class ExternalStorageTransfer implements TransferTask {
    //复制的入口，接受传递过来的参数
    @Override
    public void transfer(ArrayList<MediaFile> items, String folder, TransferListener listener) {
        // Each call starts its own thread and returns at once, so every listener call arrives
        // later through the main handler.
        new Thread(new ExternalTransferRunner(this, items, folder, listener)).start();
    }
    //正式的开始复制的方法
    final void copyAll(ArrayList<MediaFile> items, String folder, TransferListener listener) {
        postProgressRange(0,items.size(),listener);
        int index = 0;
        for(MediaFile mediaFile : items){
            // Checked before each item; a cancel seen here posts onFinish and skips both the
            // remaining items and onComplete.
            if(listener.isCancelled()){
                postFinish(listener);
                return;
            }
            // copyItem returns true to stop and has already posted why, so this only returns. With
            // 3 items, successes post (1,3), (2,3) and (3,3) after the initial (0,3).
            if(copyItem(mediaFile,folder,listener)){
                return;
            }
            index++;
            postProgressRange(index,items.size(),listener);
        }
        postComplete(listener);

    }
    private void postProgressRange(int progress, int range, TransferListener listener) {
        AppConfig.getMainHandler().post(new RangeProgressTask(this, listener, progress, range));
    }
    private void postProgress(int progress, TransferListener listener) {
        AppConfig.getMainHandler().post(new IndexProgressTask(this, listener, progress));
    }

    private void postFinish(TransferListener listener) {
        AppConfig.getMainHandler().post(new FinishTask(this, listener));
    }

    /**
     * @param file 当前需要复制的item
     * @param key 目标位置
     * @param listener 反馈回调
     * @return 是否中止
     */
    private boolean copyItem(MediaFile file, String key, TransferListener listener){
        boolean isContinue = false;
        File origin = new File(file.getPath());
        long storage = AppConfig.getFreeStorageBytes();
        // Stops when the free bytes left after this file would be under 1 GiB. For example, a
        // 100 MiB file with 1100 MiB free leaves 1000 MiB, which is under 1024 MiB, so it stops.
        if(storage - origin.length() < 1024 * 1024 * 1024){
            postProgress(2,listener);
            isContinue = true;
            return isContinue;
        }
        // A fresh random UUID names the stored copy, so two imports of the same source get
        // different names.
        String nativePath = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();
        // When the import fails, a cancelled listener gets onFinish and any other failure gets
        // onProgress(2); either way copyAll stops.
        if(!HideFileManager.importItem(file.getPath(), file.isVideo(), key, nativePath, time, false, key,listener)){
            if(listener.isCancelled()){
                postFinish(listener);
            }else{
                postProgress(2,listener);
            }
            isContinue = true;
            return isContinue;
        }
        return isContinue;
    }
    private void postComplete(TransferListener listener) {
        AppConfig.getMainHandler().post(new ExternalCompleteTask(this, listener));
    }
}
