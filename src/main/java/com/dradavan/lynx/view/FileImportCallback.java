/*
 * Drives the import progress panel on FileListActivity through the ControlsView callbacks.
 * setDuration starts an import, setRange updates the bar and text, hide finishes with an
 * animation, setPosition reports an error, and togglePlay handles a cancel. isPlaying returns the
 * activity's importCancelled flag so the importer can poll for a cancel. All callbacks share
 * importCount and isImporting on the activity, and each of the three ending paths records
 * importCount to analytics and clears isImporting. hide passes the bar's layout params on to
 * ImportProgressUpdater and ImportFinishListener, which carry the sequence on.
 */
package com.dradavan.lynx.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.auth.ControlsView;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.LogUtil;

class FileImportCallback implements ControlsView {
    final FileListActivity activity;

    FileImportCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isPlaying() {
        //import
        LogUtil.logWarning("jdoe", "import isCancel() = " + activity.importCancelled);
        // This returns the cancel flag, not a playback state; setDuration clears it at the start
        // of each import.
        return activity.importCancelled;
    }

    @Override
    public void togglePlay() {
        //import
        LogUtil.logWarning("jdoe", "import onCancel()");
        // importCount is the last cur passed to setRange, so the event records how many files were
        // imported before the cancel, not the total.
        EventTracker.trackPhotosVideosImport(activity.importCount);
        activity.isImporting = false;
        activity.onResume2();
        activity.importLayout.setVisibility(View.GONE);
        activity.importView.setVisibility(View.GONE);
        activity.importLayout.setVisibility(View.GONE);
        //重置状态
        activity.importProgress.setProgress(0);
        // Undoes any fixed pixel width left by hide's shrink animation, so the bar fills its
        // parent again before the next import.
        ViewGroup.LayoutParams params = activity.importProgress.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        activity.importProgress.setLayoutParams(params);
        activity.importSuccess.setVisibility(View.GONE);
        //显示tips
        SnackbarUtil.makeSnackbar(activity.findViewById(R.id.main_content),
                activity.getString(R.string.fl_import_file_cancel), -1).show();
    }

    @Override
    public void setRange(int cur, int total) {
        // import
        LogUtil.logWarning("jdoe", "import onProgress :" + cur + "/" + total);
        activity.importProgress.setProgress(cur);
        activity.importProgress.setMax(total);
        activity.importText.setText(activity.getString(R.string.importing_file_progress_text, cur, total));
        activity.importCount = cur;
    }

    @Override
    public void setPosition(int errorCode) {
        LogUtil.logWarning("jdoe", "import onError");
        EventTracker.trackPhotosVideosImport(activity.importCount);
        activity.isImporting = false;
        activity.importView.setVisibility(View.GONE);
        activity.importLayout.setVisibility(View.GONE);
        //重置状态
        activity.importProgress.setProgress(0);
        // The same width reset as on cancel, so an import that fails partway does not leave a
        // narrowed bar.
        ViewGroup.LayoutParams params = activity.importProgress.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        activity.importProgress.setLayoutParams(params);
        activity.importSuccess.setVisibility(View.GONE);
        //显示tips
        activity.onResume2();
        // Codes 1 and 2 open the storage warning dialog with the cloud and device texts
        // respectively, and 3 shows the share-failure warning. Any other code shows nothing beyond
        // the reset above.
        switch (errorCode) {
            case 1: {
                DialogHelper.showSpaceWarningDialog(activity, true, errorCode,
                        activity.getString(R.string.cloud_storage_not_enough_title),
                        activity.getString(R.string.cloud_storage_not_enough_message),
                        activity.getString(R.string.from_share_warning_dialog_btn_cloud_space));
                break;
            }
            case 2: {
                DialogHelper.showSpaceWarningDialog(activity, true, errorCode,
                        activity.getString(R.string.device_storage_not_enough_title),
                        activity.getString(R.string.device_storage_not_enough_message),
                        activity.getString(R.string.from_share_warning_dialog_btn_device_space));
                break;
            }
            case 3: {
                activity.showShareWarning(false, activity.getString(R.string.from_share_failed_message));
                break;
            }
        }
    }

    @Override
    public void setDuration(int total) {
        //import
        LogUtil.logWarning("jdoe", "import onStart total " + total);
        // Resetting importCount here means a failure before the first setRange reports 0 imported
        // files.
        activity.importCount = 0;
        activity.importCancelled = false;
        activity.isImporting = true;
        // The bar itself is not reset here; setProgress and setMax wait for the first setRange.
        activity.importText.setText(activity.getString(R.string.importing_file_progress_text, 0, total));
    }

    @Override
    public void hide() {
        LogUtil.logWarning("jdoe", "import onFinish");
        EventTracker.trackPhotosVideosImport(activity.importCount);
        activity.isImporting = false;
        // The animation runs from the bar's current pixel width down to 90% of it, with integer
        // division truncating, for example 400 px to 360 px over 600 ms.
        int to = activity.importProgress.getWidth();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(to, to * 9 / 10);
        // getLayoutParams returns the view's own params object. It is changed on every frame and
        // later by ImportHideListener, so all three share one instance.
        ViewGroup.LayoutParams params = activity.importProgress.getLayoutParams();
        valueAnimator.addUpdateListener(new ImportProgressUpdater(this, params));
        valueAnimator.setDuration(600);
        valueAnimator.start();

        // ImportFinishListener receives the end of this shrink and starts the success display.
        valueAnimator.addListener(new ImportFinishListener(this, params));
    }
}
