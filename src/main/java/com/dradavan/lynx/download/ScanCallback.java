package com.dradavan.lynx.download;

import java.util.ArrayList;

/**
 * onScanned is called once for each handleValue call, on the main handler.
 */
public interface ScanCallback {
    /**
     * When media files are scanned.
     *
     * @param list the media file list.
     */
    void onScanned(ArrayList list);
}
