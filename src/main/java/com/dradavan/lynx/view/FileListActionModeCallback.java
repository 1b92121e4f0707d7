/*
 * Runs the multi-select action mode of the file list: it hides the fab while active, maps menu
 * items to activity operations, and restores state when the mode ends. The delete dialog is cached
 * in the activity's exportDialog and bound to the mode that built it, so onDestroyActionMode and
 * the confirm button both reset it.
 */
package com.dradavan.lynx.view;

import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

class FileListActionModeCallback implements ActionMode.Callback {
    final FileListActivity activity;

    FileListActionModeCallback(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.activity.fab.hide();
        mode.getMenuInflater().inflate(R.menu.file_list_menu, menu);
        // The custom title view is inflated once and kept on the activity, so later action modes
        // reuse it and its count text view.
        if(this.activity.actionBarView == null) {
            this.activity.actionBarView = LayoutInflater.from(this.activity).inflate(R.layout.album_list_multi_select_actionbar, null);
            this.activity.modeTitleView = (TextView)this.activity.actionBarView.findViewById(R.id.selected_album_count);
        }

        mode.setCustomView(this.activity.actionBarView);
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        boolean handled = true;
        switch(item.getItemId()) {
            case R.id.menu_select_all:
                this.activity.saveAndRefresh();
                break;
            case R.id.menu_unselect_all:
                this.activity.removeAndRefresh();
                break;
            case R.id.menu_share:
                EventLogger.logPhotoShare();
                this.activity.shareSelected();
                break;
            case R.id.menu_save:
                // When the PIN tip applies and a selected file is missing, a dialog is shown
                // instead of moving. Otherwise the move runs now. The mode finishes in both cases.
                if(AppUtil.shouldShowPinTip() && this.activity.hasMissingFile(this.activity.adapter.getSelectedItems())) {
                    this.activity.showNoWifiDialog();
                } else {
                    this.activity.moveSelected();
                }

                mode.finish();
                break;
            case R.id.menu_move:
                this.activity.copySelected();
                break;
            case R.id.menu_delete:
                // The null check reuses the dialog across repeated delete taps within one mode.
                // Its confirm listener captures this mode.
                if(this.activity.exportDialog == null) {
                    this.activity.exportDialog = (new AlertDialogBuilder2(this.activity)).setTitle(R.string.file_delete_confirm_title).setMessage(R.string.file_delete_confirm_message).addButton(3, R.string.lynx_delete_confirm_delete_btn, new FileDeleteConfirmListener(this, mode)).addButton(R.string.lynx_delete_confirm_cancel_btn, new FileDeleteCancelListener(this));
                }

                this.activity.exportDialog.setCancelable(true);
                this.activity.exportDialog.show();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    /**
     * Clearing exportDialog here keeps a later mode from reusing a dialog whose confirm button
     * would finish this already ended mode.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.activity.adapter.clearSelection();
        this.activity.actionMode = null;
        this.activity.exportDialog = null;
        this.activity.fab.show();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }
}
