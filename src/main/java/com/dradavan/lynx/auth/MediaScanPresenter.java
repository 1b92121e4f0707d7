/*
 * Scans a folder through MediaScanner and passes the file list straight to a ScanListener, without
 * the grouping GalleryGroupPresenter applies.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.MediaScanner;
import com.dradavan.lynx.download.ScanCallback;
import com.dradavan.lynx.download.ValueListener;

import java.util.ArrayList;

public class MediaScanPresenter implements ScanCallback {
    private ScanListener listener;
    private ValueListener source;

    public MediaScanPresenter(ScanListener listener) {
        this.listener = listener;
        source = new MediaScanner();
    }

    public void load(String folderPath) {
        // folderPath is forwarded unchanged, with this presenter as the ScanCallback.
        source.handleValue(folderPath, this);
    }

    @Override
    public void onScanned(ArrayList files) {
        listener.onResult(files);
    }
}
