/*
 * Makes the loading task's page view visible; ImageLoadTask posts it to the main handler.
 */
package com.dradavan.lynx.view.gallery;

import android.view.View;

class ShowViewTask implements Runnable {
    final ImageLoadTask task;

    ShowViewTask(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.view.setVisibility(View.VISIBLE);
    }
}
