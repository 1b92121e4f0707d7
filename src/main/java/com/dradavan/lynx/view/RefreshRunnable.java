/*
 * Posted work for MySpaceActivity that calls refresh on the space dialog, doing nothing if no
 * dialog exists yet.
 */
package com.dradavan.lynx.view;

class RefreshRunnable implements Runnable {
    final MySpaceActivity activity;
    RefreshRunnable(MySpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.spaceDialog != null) {
            activity.spaceDialog.refresh();
        }
    }
}
