/*
 * Scans a list of paths one at a time over one scanner connection, starting on connect and moving
 * on after each completed scan, then disconnects.
 */
package com.dradavan.lynx.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    MediaScannerConnection connection;
    final String[] paths;
    final String[] mimeTypes;
    int index;

    MediaScanClient(String[] paths, String[] mimeTypes) {
        this.paths = paths;
        this.mimeTypes = mimeTypes;
    }

    /**
     * With two paths, connect scans path 0, its completion scans path 1, and the next completion
     * disconnects; mimeTypes, if given, needs an entry for every path.
     */
    void scanNext() {
        if (index >= paths.length) {
            connection.disconnect();
        } else {
            String mimeType = mimeTypes != null ? mimeTypes[index] : null;
            connection.scanFile(paths[index], mimeType);
            ++index;
        }
    }

    @Override
    public void onMediaScannerConnected() {
        scanNext();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanNext();
    }
}
