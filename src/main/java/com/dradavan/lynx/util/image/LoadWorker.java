/*
 * Runs one consumer loop over queue.pending under that list's monitor. It sleeps while the list is
 * empty, takes the last-added task, and loads its bitmap outside the lock. It then stores the
 * result in BitmapCache and posts a ShowDrawable to the main handler, where the view is checked
 * again before anything is drawn.
 */
package com.dradavan.lynx.util.image;

import android.graphics.Bitmap;

import com.dradavan.lynx.util.AppConfig;

/**
 * Worker loop of an ImageLoadQueue: waits for tasks, takes the newest one first (the rows last
 * bound are the ones on screen), loads it, caches it and shows it on the main thread.
 */
class LoadWorker implements Runnable {
    final ImageLoadQueue queue;

    LoadWorker(ImageLoadQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            ImageTask task;
            synchronized (queue.pending) {
                while (queue.pending.isEmpty() && !queue.stopped) {
                    try {
                        queue.pending.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // Checked after the wait, so a stop ends the loop even while tasks are still
                // pending.
                if (queue.stopped) {
                    return;
                }
                // Last in, first out: with A, B and C queued, C loads first, then B, then A.
                task = (ImageTask) queue.pending.remove(queue.pending.size() - 1);
            }

            Bitmap bitmap = null;
            try {
                bitmap = task.loadBitmap();
            } catch (Throwable t) {
                // A failed or out-of-memory load leaves the placeholder.
            }
            if (bitmap != null) {
                CacheBitmapDrawable drawable = ImageLoadQueue.createDrawable(bitmap, task);
                // Cached before the current check, so a result is kept even when its view has
                // since been re-bound.
                BitmapCache.getInstance().put(task.key, drawable);
                AppConfig.getMainHandler().post(new ShowDrawable(task, drawable));
            }
        }
    }

    static class ShowDrawable implements Runnable {
        final ImageTask task;
        final CacheBitmapDrawable drawable;

        ShowDrawable(ImageTask task, CacheBitmapDrawable drawable) {
            this.task = task;
            this.drawable = drawable;
        }

        @Override
        public void run() {
            // Checked again on the main thread, because the view can be re-bound between the load
            // ending and this runnable running.
            if (task.isCurrent()) {
                task.showDrawable(drawable);
            }
        }
    }
}
