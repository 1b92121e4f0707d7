/*
 * Runs on the adapter's Looper and dispatches messages from pool tasks and listeners. what=1 only
 * logs progress from arg1 and arg2. what=2 with a MediaFile starts that video through
 * displayVideo. what=3 shows the item at arg1 as a GIF or a still photo, and any other what value
 * is ignored.
 */
package com.dradavan.lynx.view;

import android.os.Handler;
import android.os.Message;

import com.dradavan.lynx.sync.model.MediaFile;
import com.dradavan.lynx.util.LogUtil;

class PhotoHandler extends Handler {
    final PhotoPagerAdapter adapter;

    PhotoHandler(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LogUtil.logWarning("likun", " handleMessage() displayPhoto progress = " + msg.arg1 + "max " + msg.arg2);
                break;
            case 2:
                if (msg.obj instanceof MediaFile) {
                    adapter.displayVideo((MediaFile) msg.obj);
                }
                break;
            case 3:
                // Results for pages already swiped away are dropped: a decode for position 4
                // arriving while currentPosition is 5 only logs. Any bitmap LoadImageTask cached
                // stays in the cache.
                if (msg.arg1 == PhotoPagerFragment.currentPosition) {
                    LogUtil.logWarning("likun", " handleMessage() displayPhoto position = " + msg.arg1 + "id " + msg.obj.toString());
                    MediaFile item = (MediaFile) adapter.items.get(msg.arg1);
                    if (PhotoPagerAdapter.isGif(item)) {
                        adapter.showGif(item);
                    } else {
                        // obj may be a String or an Integer; toString gives the decimal itemId
                        // that showPhotoById parses back to a view id.
                        adapter.showPhotoById(msg.obj.toString());
                    }
                } else {
                    LogUtil.logWarning("likun", " handleMessage() not displayPhoto because " + " position = " + msg.arg1 + " But mCurrentPosition = " + PhotoPagerFragment.currentPosition);
                }
                break;
        }
    }
}
