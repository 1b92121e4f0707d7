/*
 * Declares five hooks, each pairing its inputs with its own listener type: start, per-file
 * progress, file start with a Card, a file action, and a status message.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.view.dialog.Card;

public interface DownloadListener2 {
    void onStart(ListCallback listener);

    void onFileProgress(String name, int progress, boolean cancelable, ProgressListener listener);

    void onFileStart(String path, long totalSize, Card item, boolean showProgress, ViewListener vListener);

    void onFileAction(String path, String name, ActionListener listener);

    void onFileStatus(String message, StatusListener listener);
}
