/*
 * Runs batch downloads of URL lists through a BatchListener2 and shows progress and results on a
 * PagerView. The constructor picks VerifiedBatchDownloader when AppConfig.isCurrentUserValid() is
 * true and BatchDownloader otherwise.
 */
package com.dradavan.lynx.auth;

import com.dradavan.lynx.download.BatchDownloader;
import com.dradavan.lynx.download.BatchListener;
import com.dradavan.lynx.download.BatchListener2;
import com.dradavan.lynx.download.VerifiedBatchDownloader;
import com.dradavan.lynx.util.AppConfig;

import java.util.ArrayList;

/**
 * onCancel shows content, and isCancelled answers from view.hasNext().
 */
public class PagerPresenter implements BatchListener {
    private PagerView view;
    private BatchListener2 source;

    public PagerPresenter(PagerView view) {
        this.view = view;
        if (AppConfig.isCurrentUserValid()) source = new VerifiedBatchDownloader();
        else source = new BatchDownloader();
    }

    @Override
    public void onCancel() {
        view.showContent();
    }

    @Override
    public void onProgress(int position, int max) {
        view.setRange(position, max);
    }

    @Override
    public void onResult(ArrayList result, int max) {
        view.setItems(result, max);
    }

    public void start(ArrayList urls) {
        // start and finish both set the view position to the URL count before calling the source,
        // so a list of 5 URLs sets position 5 whether the batch is starting or finishing.
        view.setPosition(urls.size());
        source.startBatch(urls, this);
    }

    public void finish(ArrayList urls) {
        view.setPosition(urls.size());
        source.finishBatch(urls, this);
    }

    @Override
    public boolean isCancelled() {
        return view.hasNext();
    }
}
