/*
 * Starts a favorites list load. onEvent queues a FavoriteListTask on the shared TaskQueue, and the
 * task's request reply reaches FavoriteListHandler. That handler calls deliverList, which posts
 * the items to the main handler.
 */
package com.dradavan.lynx.download;

import android.os.Handler;
import java.util.ArrayList;
import com.dradavan.lynx.util.AppConfig;

public class FavoriteListManager extends BaseHandler implements EventListener {
    @Override
    public void onEvent(ListCallbackWithItems callback) {
        TaskQueue taskQueue = TaskQueue.getInstance();
        FavoriteListTask task = new FavoriteListTask(this, callback);
        taskQueue.enqueue(task);
    }

    void deliverList(ArrayList list, ListCallbackWithItems callback) {
        Handler uiHandler = AppConfig.getMainHandler();
        FavoriteListDeliverTask deliverTask = new FavoriteListDeliverTask(this, callback, list);
        uiHandler.post(deliverTask);
    }
}
