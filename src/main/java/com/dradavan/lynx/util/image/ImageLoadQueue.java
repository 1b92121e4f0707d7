/*
 * Serves ImageTasks from BitmapCache when possible and otherwise queues them for a background
 * LoadWorker thread. The pending list is shared with that worker, guarded by its own monitor and
 * signalled with notifyAll. At most one pending task is kept per ImageView. The worker is started
 * lazily on load and dropped by stop, so a later load starts a new thread.
 */
package com.dradavan.lynx.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dradavan.lynx.LynxApplication;

import java.util.ArrayList;

/**
 * Queues image tasks for a background worker thread and serves cached bitmaps directly.
 */
public class ImageLoadQueue {

    /**
     * Applied only when a worker thread is created, so setPriority has no effect on a worker that
     * is already running.
     */
    private int priority;

    final ArrayList pending = new ArrayList();
    boolean stopped;

    private Thread worker;

    public ImageLoadQueue() {
        setPriority(4);
    }

    static CacheBitmapDrawable createDrawable(Bitmap b, ImageTask task) {
        return new CacheBitmapDrawable(LynxApplication.getInstance().getResources(), b, task.key);
    }

    private int indexOfRequest(ImageTask task) {
        for (int i = 0; i < pending.size(); i++) {
            // Matches by view identity, not by key, so a new task for a reused view replaces that
            // view's older request.
            if (((ImageTask) pending.get(i)).view == task.view)
                return i;
        }
        return -1;
    }

    private void startWorker() {
        if (worker == null) {
            stopped = false;
            worker = new Thread(new LoadWorker(this));
            worker.setName(getClass().getSimpleName());
            worker.setPriority(priority);
            worker.start();
        }
    }

    /**
     * Sets stopped, wakes any waiter and empties the queue while holding the lock. It then drops
     * the thread reference without interrupting the thread.
     */
    public void stop() {
        synchronized (pending) {
            stopped = true;
            pending.notifyAll();
            pending.clear();
        }
        if (worker != null) {
            worker = null;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Order matters. Any older request for the same view is removed first. A view already showing
     * a CacheBitmapDrawable with this key is left alone. A cache hit is shown at once. Otherwise
     * the placeholder is shown and the task is queued.
     */
    public void load(ImageTask task) {
        if (worker == null)
            startWorker();
        removeRequest(task);

        Drawable originalDrawable = task.view.getDrawable();
        if (originalDrawable != null
            && originalDrawable instanceof CacheBitmapDrawable
            && ((CacheBitmapDrawable) originalDrawable).getKey()
                .equals(task.key))
            return;

        Bitmap b = null;
        BitmapDrawable cached = BitmapCache.getInstance().get(task.key);
        if (cached != null) {
            b = cached.getBitmap();
        }
        if (b != null) {
            task.showDrawable(createDrawable(b, task));
        } else {
            task.showPlaceholder();
            synchronized (pending) {
                pending.add(task);
                pending.notifyAll();
            }
        }
    }

    /**
     * Stops the queue and also empties the shared BitmapCache.
     */
    public void clearAll() {
        stop();
        BitmapCache.getInstance().clear();
    }

    public boolean removeRequest(ImageTask task) {
        synchronized (pending) {
            int i = indexOfRequest(task);
            if (i >= 0) {
                pending.remove(i);
                return true;
            }
        }
        return false;
    }
}
