/*
 * Delayed step posted by CancelShareListener: it reaches the settings activity through that
 * listener and calls the presenter's cache method for the current account.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.util.AppPrefs;

class CancelShareRefreshRunnable implements Runnable {
    final CancelShareListener parent;
    CancelShareRefreshRunnable(CancelShareListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.settingsPresenter.cache(AppPrefs.getInstance().getCurrentAccount());
    }
}
