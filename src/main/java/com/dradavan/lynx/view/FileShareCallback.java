/*
 * Reflects a share job's lifecycle on the file list screen through the activity's isSharing and
 * shareCancelled flags and its progress dialogs. onTotal opens a cancelable progress, onProgress
 * updates it, and onResult hands the outcome to FileShareResultRunnable after a delay. isCancelled
 * lets the job poll the cancel flag set by FileListImportClickListener.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.os.Handler;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.FileShareListener;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

import java.util.ArrayList;

class FileShareCallback implements FileShareListener {
    final FileListActivity activity;

    FileShareCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // onStart shows the unsupported-share dialog, which is built once into moveDialog and
        // reused on later calls.
        this.activity.isSharing = false;
        this.activity.dismissDialogs();
        if (this.activity.moveDialog == null) {
            this.activity.moveDialog = (new AlertDialogBuilder2(this.activity)).setTitle(R.string.fl_share_no_support_title).setMessage(R.string.fl_share_no_support_message).addButton(1, R.string.fl_share_no_support_btn, new FileShareErrorDialogListener(this)).setCancelable(true);
        }

        this.activity.moveDialog.show();
        LogUtil.logWarning("test", "onVideoError");
    }

    @Override
    public void onTotal(int total) {
        LogUtil.logWarning("test", "total = " + total);
        // Clearing the flag here keeps a cancel from an earlier share from stopping this one. The
        // text fills fl_sharing with 0 and the total, for example 0 and 12.
        this.activity.shareCancelled = false;
        this.activity.isSharing = true;
        this.activity.showCancelableProgress(this.activity.getString(R.string.fl_sharing, new Object[]{Integer.valueOf(0), Integer.valueOf(total)}), total);
    }

    @Override
    public void onProgress(int progress, int total) {
        this.activity.showProgress(progress, this.activity.getString(R.string.fl_sharing, new Object[]{Integer.valueOf(progress), Integer.valueOf(total)}));
        LogUtil.logWarning("test", "total = " + total + " progress = " + progress);
    }

    @Override
    public void onResult(Intent intent, ArrayList files, int resultCode) {
        this.activity.isSharing = false;
        (new Handler()).postDelayed(new FileShareResultRunnable(this, resultCode, intent), 1000L);
    }

    @Override
    public void onFinish() {
        this.activity.isSharing = false;
        LogUtil.logWarning("test", "onCancel");
        this.activity.dismissDialogs();
    }

    @Override
    public boolean isCancelled() {
        return this.activity.shareCancelled;
    }
}
