/*
 * Shares text and URIs through a SearchResultListener and relays progress and the share result to
 * a FileShareListener. When a result arrives, it schedules a delayed cache cleanup: a Timer runs
 * CleanupTask, which calls startCleanup to run HideFileManager.cleanStaleCache on a new thread.
 * The handler is FileCopier when AppConfig.isCurrentUserValid() is true and FileShareHandler
 * otherwise.
 */
package com.dradavan.lynx.auth;

import android.content.Intent;

import com.dradavan.lynx.download.CopyListener;
import com.dradavan.lynx.download.FileCopier;
import com.dradavan.lynx.download.FileShareHandler;
import com.dradavan.lynx.download.SearchResultListener;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;
import java.util.Timer;

public class ShareTask implements CopyListener {
    private FileShareListener listener;
    private SearchResultListener handler;

    public ShareTask(FileShareListener listener) {
        this.listener = listener;
        if(AppConfig.isCurrentUserValid()) handler = new FileCopier();
        else handler = new FileShareHandler();
    }

    /**
     * Runs HideFileManager.cleanStaleCache on a new thread so the caller, including a Timer thread,
     * does not block.
     */
    public static void startCleanup() {
        new Thread(new CleanupRunnable()).start();
    }

    private void scheduleCleanup() {
        // Each call creates its own Timer, so each onResult schedules a separate cleanup.
        Timer timer = new Timer();
        // 3000 ms times 60 times 10 is 1,800,000 ms.
        int t = 3000 * 60 * 10; // 30 minutes
        timer.schedule(new CleanupTask(this), t);
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onProgress(int position, int total) {
        listener.onProgress(position, total);
    }

    @Override
    public void onResult(Intent shareIntent, ArrayList uris, int errors) {
        scheduleCleanup();
        listener.onResult(shareIntent, uris, errors);
    }

    @Override
    public boolean isCancelled() {
        return listener.isCancelled();
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    public void share(CharSequence text, ArrayList uris) {
        // The listener learns the URI count before the handler starts.
        listener.onTotal(uris.size());
        handler.onSearchResults(text, uris, this);
    }
}
