/*
 * Moves the current user's hidden items back to their restore directories on a background thread,
 * asking the media scanner to index each copy before the hidden original is deleted. While running
 * is set, requestClean only sets pending; the worker keeps making passes until a pass begins with
 * no new request. getInstance returns null until ensureInstance has been called.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.HideFileManager;
import com.dradavan.lynx.util.MediaShare;

import java.io.File;
import java.util.ArrayList;

public class TempFileCleaner implements Runnable {
    // Singleton instance
    private static TempFileCleaner instance;
    /**
     * Pending update request.
     */
    private volatile boolean pending;
    /**
     * Indicate whether it's running.
     */
    private boolean running;

    public static void ensureInstance() {
        if (instance == null) {
            instance = new TempFileCleaner();
        }
    }

    public static TempFileCleaner getInstance() {
        return instance;
    }

    public void requestClean() {
        if (!HideFileManager.isEmptyDir(AppConfig.getCurrentUserId())) {
            if (running) {
                pending = true;
            } else {
                pending = true;
                running = true;
                new Thread(this).start();
            }
        }
    }

    @Override
    public void run() {
        try {
            while (pending) {
                pending = false;
                ArrayList<PhotoFile> photos = HideFileManager.listValidItems(AppConfig.getCurrentUserId());
                for (PhotoFile photo : photos) {
                    String mime = photo.getMimeType();
                    File dir = new File(HideFileManager.getRestoreDir(mime));
                    // The original is deleted only after a successful copy, so a failed item stays
                    // hidden for a later pass.
                    if (HideFileManager.copyItemTo(photo, dir, null)) {
                        if (photo.isVideo()) {
                            MediaShare.scanMedia(dir);
                        } else {
                            MediaShare.scanFile(dir);
                        }
                        HideFileManager.deleteRecursively(new File(photo.getFilePath()));
                    }
                }
            }
        } finally {
            running = false;
        }
    }
}
