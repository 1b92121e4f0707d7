/*
 * Delayed task that shows the sync guide on the activity reached through the import callback,
 * unless that activity is already finishing.
 */
package com.dradavan.lynx.view;

class DelayedFinishRunnable implements Runnable {
    final ImportFinishListener parent;

    DelayedFinishRunnable(ImportFinishListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!parent.importCallback.activity.isFinishing()) {
            parent.importCallback.activity.showSyncGuide();
        }
    }
}
