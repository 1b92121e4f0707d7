/*
 * Worker-thread body that FileCopier.onSearchResults starts. If any selected file is a video, it
 * only posts onStart and copies nothing. Otherwise it runs copyFiles on this same thread, passing
 * the title for the share intent.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

class CopyStarter implements Runnable {
    final FileCopier copier;
    final ArrayList files;
    final CopyListener listener;
    final CharSequence sequence;

    CopyStarter(FileCopier copier, ArrayList files, CopyListener listener, CharSequence sequence) {
        this.copier = copier;
        this.files = files;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        for (final PhotoFile file : (ArrayList<PhotoFile>) files) {
            if (file.isVideo()) {
                copier.postStart(listener);
                return;
            }
        }

        copier.copyFiles(sequence, files, listener);
    }
}
