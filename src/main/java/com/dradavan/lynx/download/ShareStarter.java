package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

/**
 * Chooses between copying for a share and only signalling a start.
 */
class ShareStarter implements Runnable {
    /**
     * The enclosing handler.
     */
    final FileShareHandler owner;

    /**
     * The media file list to process.
     */
    final ArrayList photos;

    /**
     * The listener for processing result.
     */
    final CopyListener callback;

    /**
     * The gallery name to be shared.
     */
    final CharSequence sequence;

    ShareStarter(FileShareHandler owner, ArrayList photos, CopyListener callback, CharSequence sequence) {
        this.owner = owner;
        this.photos = photos;
        this.callback = callback;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        // If any item is a video, only onStart is posted and nothing is copied. Otherwise copying
        // runs on this thread.
        for (Object object : photos) {
            PhotoFile media = (PhotoFile) object;
            if (media.isVideo()) {
                owner.notifyStart(callback);
                return;
            }
        }
        owner.shareFiles(sequence, photos, callback);
    }
}
