/*
 * Default MediaSharer: scan requests go through a MediaScannerConnection driven by
 * MediaScanClient, while share requests go to a new MediaStoreIndexer each time. Scanning a file
 * and scanning media take the same single-path route.
 */
package com.dradavan.lynx.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class DefaultMediaSharer implements MediaSharer {

    public static void scanPaths(Context context, String[] paths, String[] mimeTypes) {
        MediaScanClient client = new MediaScanClient(paths, mimeTypes);
        // The connection is stored on the client before connecting, because the client's callbacks
        // use it to scan each path and to disconnect.
        client.connection = new MediaScannerConnection(context, client);
        client.connection.connect();
    }

    private void scanSingle(Context context, String path) {
        // A null MIME type list lets the scanner infer each type from the file extension.
        scanPaths(context, new String[]{path}, null);
    }

    @Override
    public void scanFile(Context context, String path) {
        scanSingle(context, path);
    }

    @Override
    public void shareFile(Context context, String path) {
        MediaStoreIndexer indexer = new MediaStoreIndexer();
        indexer.shareFile(context, path);
    }

    @Override
    public void scanMedia(Context context, String path) {
        scanSingle(context, path);
    }

    @Override
    public void shareMedia(Context context, String path) {

        MediaStoreIndexer indexer = new MediaStoreIndexer();
        indexer.shareMedia(context, path);
    }
}
