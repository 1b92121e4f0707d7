/*
 * Adapts the generic DownloadPresenter to the share-code screen. The constructor wraps the view in
 * ViewAdapter, so every listener event the parent raises lands on a ShareCodeView method. The
 * three public methods forward to the parent's reportResult and reportProgress.
 */
package com.dradavan.lynx.auth;

/**
 * DownloadPresenter (share / updateshare through FileTransferHandler) under the share-code
 * screen's names: requestShareCode asks for an album's code, submit renews a code's validity.
 */
public class ShareCodePresenter extends DownloadPresenter {

    public ShareCodePresenter(ShareCodeView view) {
        super(new ViewAdapter(view));
    }

    public void requestShareCode(String albumId) {
        // requestShareCode and generateShareCode make the same call with the album id.
        reportResult(albumId);
    }

    /** Asks again after a failed or expired code. */
    public void generateShareCode(String albumId) {
        reportResult(albumId);
    }

    /** validTime is the new validity in milliseconds. */
    public void submit(String shareCode, long validTime) {
        // The code and new validity go to the parent unchanged; the outcome returns through
        // onDownloaded or onStart of ViewAdapter.
        reportProgress(shareCode, validTime);
    }

    /** Maps DownloadPresenter's events onto ShareCodeView. */
    static class ViewAdapter implements DownloadProgressListener {
        /**
         * Every event is passed straight on; ViewAdapter keeps no state of its own.
         */
        final ShareCodeView view;

        ViewAdapter(ShareCodeView view) {
            this.view = view;
        }

        /** updateshare failed. */
        @Override
        public void onStart() {
            view.showLoading();
        }

        /** share succeeded: url, code, remaining time. */
        @Override
        public void onProgress(String url, String code, long remainTime) {
            view.onCodeGenerated(url, code, remainTime);
        }

        @Override
        public void onError(String title, String message) {
            view.onGenerateFailed(title, message);
        }

        /** updateshare succeeded: url, code, remaining time. */
        @Override
        public void onDownloaded(String url, String code, long remainTime) {
            view.onCodeRenewed(url, code, remainTime);
        }

        /** The request got no reply. */
        @Override
        public void onDone() {
            view.onNetworkError();
        }

        /** Session invalid. */
        @Override
        public void onCancel() {
            view.onStoragePermissionDenied();
        }
    }
}
