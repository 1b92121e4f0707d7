/*
 * Pool-thread job that gets the full bitmap for one pager position and tells PhotoHandler to show
 * it. A cache hit replies at once. Otherwise an existing file is decoded with loadBitmap, cached,
 * and announced. A missing file produces no message, so the page keeps its thumbnail.
 */
package com.dradavan.lynx.view;

import android.os.Message;

import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.LogUtil;

import java.io.File;

class LoadImageTask implements Runnable {
    final PhotoPagerAdapter adapter;
    final int position;

    LoadImageTask(PhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        final MediaFile item = (MediaFile) adapter.items
                .get(position);
        String id = "" + PhotoPagerAdapter.itemId(item);

        if ((adapter.bitmapCache.get(id)) != null) {
            LogUtil.logWarning("likun", "loadImage() position " + position + " has Lru cache! id = " + (id));

            Message msg = adapter.handler.obtainMessage();
            msg.what = 3; // 处理msg.what等于3的消息
            msg.arg1 = position;
            // Here obj is the string key, while the file branch sends a boxed Integer;
            // PhotoHandler calls toString on either, giving the same text.
            msg.obj = id;
            adapter.handler.sendMessage(msg);
            return;
        }
        File file = item.getFile();
        if (file.exists()) {
            LogUtil.logWarning("likun", "loadImage() position " + position + " has sdcard cache! id = " + (id));
            // A failed decode passes null, which cacheBitmap drops; the message is still sent, and
            // showPhotoById then only logs.
            adapter.cacheBitmap(id,
                    PhotoPagerAdapter.loadBitmap(file.getPath()));

            Message msg = adapter.handler.obtainMessage();
            msg.what = 3; // 处理msg.what等于3的消息
            msg.obj = PhotoPagerAdapter.itemId(item);
            msg.arg1 = position;
            adapter.handler.sendMessage(msg);
        }
    }
}
