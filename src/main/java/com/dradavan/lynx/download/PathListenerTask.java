/*
 * Runnable that clears directories for a path through HideFileManager and then calls the
 * SizeLoader owner's notifyFailure with its TaskListener, in that order, on whichever thread runs
 * it.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.HideFileManager;

class PathListenerTask implements Runnable {
    final SizeLoader owner;
    final String path;
    final TaskListener listener;

    PathListenerTask(SizeLoader owner, String path, TaskListener listener) {
        this.owner = owner;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        HideFileManager.clearDirs(path);
        owner.notifyFailure(listener);
    }
}
