/*
 * Runs the adapter's numbered messages on the handler's thread and sends each one to the matching
 * adapter method. 1 updates the download dialog and closes it when progress equals max. 2 starts
 * the finished video and closes the dialog. 3 shows a loaded photo. 4 and 5 close the dialog and
 * open the retry dialog or the no-wifi dialog.
 */
package com.dradavan.lynx.view.gallery;

import android.os.Handler;
import android.os.Message;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.LogUtil;

class MessageHandler extends Handler {
    final GalleryAdapter host;

    MessageHandler(GalleryAdapter host) {
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LogUtil.logWarning("jdoe", " handleMessage() displayPhoto progress = " + msg.arg1 + "max " + msg.arg2);
                if (!host.cancelDownload) {
                    int progress = msg.arg1;
                    int max = msg.arg2;
                    host.updateProgress(progress, max);
                    // Given how DownloadCallback computes arg1, progress equals max exactly when
                    // the downloaded amount reaches the reported total.
                    if (progress == max) {
                        host.progressDialog.dismiss();
                    }
                }
                break;
            case 2:
                if (msg.obj instanceof PhotoFile) {
                    PhotoFile item = (PhotoFile) msg.obj;
                    host.displayVideo(item);
                }
                if (host.progressDialog != null) {
                    host.progressDialog.dismiss();
                }
                break;
            case 3:
                // A load result for a page the user has already swiped away is dropped; only the
                // current position is displayed.
                if (msg.arg1 == GalleryFragment.currentPosition) {
                    LogUtil.logWarning("jdoe", " handleMessage() displayPhoto position = " + msg.arg1 + "id " + msg.obj.toString());

                    PhotoFile item = (PhotoFile) host.items.get(msg.arg1);
                    // Items for which isGif returns true get their file as the GifView source;
                    // others are looked up in the bitmap cache by the id in msg.obj.
                    if (GalleryAdapter.isGif(item)) {
                        host.displayPhoto(item);
                    } else {
                        String id = msg.obj.toString();
                        host.displayPhotoById(id);
                    }
                } else {
                    LogUtil.logWarning("jdoe", " handleMessage() not displayPhoto because  position = " + msg.arg1
                            + " But mCurrentPosition = " + GalleryFragment.currentPosition);
                }
                break;
            case 4:
                if (host.progressDialog != null) {
                    host.progressDialog.dismiss();
                }
                if (msg.obj instanceof PhotoFile) {
                    PhotoFile item = (PhotoFile) msg.obj;
                    host.showRetryDialog(item);
                }
                break;

            case 5:
                if (host.progressDialog != null) {
                    host.progressDialog.dismiss();
                }
                if (msg.obj instanceof PhotoFile) {
                    PhotoFile item = (PhotoFile) msg.obj;
                    host.showNoWifiDialog(item);
                }
                break;
        }
    }
}
