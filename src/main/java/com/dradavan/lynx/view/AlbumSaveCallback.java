/*
 * Drives the save-to-phone progress dialog, sharing saving, saveCancelled, selectedCount and both
 * dialogs with AlbumMainActivity. The saver calls setPosition once with the total, then setRange
 * for each step, and polls hasNext, which reports whether cancel was pressed. It ends either with
 * setItems, which hands the result to SaveResultRunnable one second later, or with showContent,
 * which dismisses the dialog and shows the cancel message.
 */
package com.dradavan.lynx.view;

import android.os.Handler;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.PagerView;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.ProgressDialog;

import java.util.ArrayList;

class AlbumSaveCallback implements PagerView {

    final AlbumMainActivity activity;

    AlbumSaveCallback(AlbumMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showContent() {
        activity.saving = false;
        if (activity.saveProgressDialog != null) {
            activity.saveProgressDialog.dismiss();
        }
        SnackbarUtil.makeSnackbar(activity.mainView, activity.getString(R.string.fl_save_to_phone_cancel), -1).show();
    }

    @Override
    public void setPosition(int progress) {
        // Starting resets saveCancelled, so a cancel from an earlier save does not stop this one.
        // The dialog ignores back presses; only its button cancels.
        activity.saveCancelled = false;
        activity.saving = true;
        activity.saveProgressDialog = new ProgressDialog(activity);
        activity.saveProgressDialog.setMessage(activity.getResources().getString(R.string.album_saving, 0, progress));
        activity.saveProgressDialog.setProgress(0);
        activity.saveProgressDialog.setMax(progress);
        activity.saveProgressDialog.setCancelable(false);
        activity.saveProgressDialog.setButton(activity.getString(R.string.lynx_cancel), new SaveCancelClickListener(this));
        activity.saveProgressDialog.show();
    }

    @Override
    public void setRange(int downloaded, int totalCount) {
        LogUtil.logWarning("sample", " save onProgress() progress =  " + downloaded + " total = " + totalCount);
        // When the reported total changes, for example from 5 to 7, selectedCount and the bar's
        // max follow it, so the success message later counts 7.
        if (totalCount != activity.selectedCount) {
            activity.selectedCount = totalCount;
            if (activity.saveProgressDialog != null) {
                activity.saveProgressDialog.setMax(activity.selectedCount);
            }
        }
        if (activity.saveProgressDialog != null) {
            activity.saveProgressDialog.setProgress(downloaded);
            activity.saveProgressDialog.setMessage(activity.getResources().getString(R.string.album_saving, downloaded, totalCount));
        }
    }

    public void showSaveError(String content) {
        // A single error dialog is kept and reused; later errors only replace its message.
        if (activity.saveErrorDialog != null) {
            activity.saveErrorDialog.setMessage(content);
        } else {
            activity.saveErrorDialog = new AlertDialogBuilder2(activity)
                    .setMessage(content)
                    .setCancelable(true)
                    .setButton(1, R.string.lynx_know, new SaveErrorOkClickListener(this));
        }
        activity.saveErrorDialog.show();
    }

    @Override
    public void setItems(ArrayList items, final int code) {
        activity.saving = false;
        // Uses saveProgressDialog without a null check, so setPosition must have run first. The
        // Handler posts on the calling thread's Looper.
        activity.saveProgressDialog.setProgress(items.size());
        new Handler().postDelayed(new SaveResultRunnable(this, code, items), 1000L);
    }

    @Override
    public boolean hasNext() {
        return activity.saveCancelled;
    }

}
