/*
 * Copies media files to a folder and reports through a TransferListener.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.MediaFile;

import java.util.ArrayList;

public interface TransferTask {
    void transfer(ArrayList<MediaFile> items, String folder, TransferListener listener);
}
