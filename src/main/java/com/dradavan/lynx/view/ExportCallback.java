/*
 * Maps the PagerView callbacks onto a save-to-phone export run on FileListActivity. setPosition
 * starts the run with a progress dialog, setRange advances it, and setItems finishes it and passes
 * the result to ExportResultRunnable after one second. showContent handles a cancel. hasNext
 * returns the activity's saveCancelled flag, which setPosition resets to false, so the exporter
 * can poll for a user cancel.
 */
package com.dradavan.lynx.view;

import android.os.Handler;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.PagerView;
import com.dradavan.lynx.util.LogUtil;

import java.util.ArrayList;

class ExportCallback implements PagerView {
    final FileListActivity activity;

    ExportCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showContent() {
        activity.isSaving = false;
        LogUtil.logWarning("jdoe", "exportV onCancel()");
        activity.dismissDialogs();
        SnackbarUtil.makeSnackbar(activity.findViewById(R.id.main_content),
                activity.getString(R.string.fl_save_to_phone_cancel), -1).show();
    }

    @Override
    public void setPosition(int total) {
        activity.saveCancelled = false;
        activity.isSaving = true;
        activity.showProgressDialog(activity.getString(R.string.fl_saving_to_phone, 0, total), total);
        // saveCount keeps the total so that setItems and ExportResultRunnable can show it after
        // the progress callbacks stop.
        activity.saveCount = total;
    }

    @Override
    public void setRange(int cur, int total) {
        activity.showProgress(cur,
                activity.getString(R.string.fl_saving_to_phone, cur, total));
    }

    @Override
    public void setItems(ArrayList items, final int errorCode) {
        LogUtil.logWarning("jdoe", "exportV onFinish()");
        activity.isSaving = false;
        // The progress is set to the number of returned items before the delayed result, for
        // example 7 of a saveCount of 10 on a partial export.
        activity.showProgress(items.size(),
                activity.getString(R.string.fl_saving_to_phone, items.size(), activity.saveCount));
        // new Handler() binds to the calling thread's looper, so setItems has to run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new ExportResultRunnable(this, errorCode, items), 1000);
    }

    @Override
    public boolean hasNext() {
        return activity.saveCancelled;
    }
}
