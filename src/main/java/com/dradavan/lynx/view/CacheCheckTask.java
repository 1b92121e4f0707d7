/*
 * Runs on the adapter's thread pool for one pager position. If that item's file exists on disk, it
 * posts a what=3 message carrying the item id and position, so PhotoHandler displays it on the
 * handler's thread. If the file is missing, nothing is posted.
 */
package com.dradavan.lynx.view;

import android.os.Message;

import com.dradavan.lynx.sync.model.MediaFile;

import java.io.File;

class CacheCheckTask implements Runnable {
    final PhotoPagerAdapter adapter;
    final int position;

    CacheCheckTask(PhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        MediaFile item = (MediaFile) adapter.items.get(position);
        File file = item.getFile();
        if ((file).exists()) {
            Message msg = adapter.handler.obtainMessage();
            msg.what = 3; // 处理msg.what等于3的消息
            msg.obj = PhotoPagerAdapter.itemId(item);
            msg.arg1 = position;
            adapter.handler.sendMessage(msg);
        }
    }
}
