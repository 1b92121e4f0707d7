/*
 * Runs the contextual action bar for multi-selection on AlbumMainActivity's album list. Creating
 * the mode inflates the album menu, installs a cached custom title view that holds the selection
 * count, and hides the floating button. Destroying it turns selection mode off on both the
 * activity and the adapter, clears the selection and shows the button again. Menu clicks read the
 * adapter's current selection and either toggle select-all, pass the selection to the download
 * task, confirm deletion, open a rename dialog, or start share-code generation. Each of the last
 * four shows a reminder snackbar and stops when nothing is selected.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.util.HideFileDatabase;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.InputDialog;

class AlbumActionModeCallback
        implements ActionMode.Callback
{
    /**
     * All state lives on the activity; this callback and the dialog listeners it creates read and
     * write its fields directly.
     */
    final AlbumMainActivity activity;
    /**
     * Built on the first delete click and reused afterwards; the confirm and cancel listeners
     * reach it through this field to dismiss it.
     */
    AlertDialogBuilder2 deleteDialog;

    AlbumActionModeCallback(AlbumMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        // The activity flag and the adapter flag are kept in step, so item taps stop counting as
        // selection taps once the mode ends.
        this.activity.selectionMode = false;
        this.activity.albumAdapter.setSelectionMode  (this.activity.selectionMode);
        this.activity.albumAdapter.clearSelection();
        this.activity.fab.show();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        this.activity.getMenuInflater().inflate(R.menu.album_main_menu, menu);

        // The share-code item is shown only when sorting is enabled on the activity.
        if (!this.activity.sortEnabled)
            menu.findItem(R.id.action_generate_code).setVisible(false);
        // The title view is inflated once and cached on the activity, so later action modes reuse
        // it and its count text.
        if (this.activity.emptyView == null)
        {
            this.activity.emptyView = LayoutInflater.from(this.activity).inflate(R.layout.album_list_multi_select_actionbar, null);
            this.activity.albumCountText = ((TextView)this.activity.emptyView.findViewById(R.id.selected_album_count));
        }
        mode.setCustomView(this.activity.emptyView);
        this.activity.updateSelectionCount();
        this.activity.fab.hide();
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        switch (item.getItemId())
        {
            default:
                break;

            // Works as a toggle: with 5 items and 5 selected it clears the selection, and with 3
            // selected syncSelection selects all 5; both paths refresh the menu and the count.
            case R.id.action_select_all:
                if (this.activity.albumAdapter.getSelectedCount() == this.activity.albumAdapter.getItemCount())
                {
                    this.activity.albumAdapter.clearSelection();
                    this.activity.updateMenu(this.activity.actionMode.getMenu());
                    this.activity.updateSelectionCount();
                }
                else
                {
                    this.activity.albumAdapter.syncSelection();
                    this.activity.updateMenu(this.activity.actionMode.getMenu());
                    this.activity.updateSelectionCount();
                }
                break;

            case R.id.action_save:
                if (this.activity.albumAdapter.getSelectedCount() == 0)
                {
                    SnackbarUtil.makeSnackbar(this.activity.mainView, R.string.lynx_need_select_item_remind, -1).show();
                    break;
                }
                // The adapter's live selection list is handed over, not a copy.
                this.activity.downloadTask.finish(this.activity.albumAdapter.getSelectedItems());
                break;
            case R.id.action_delete:
                if (this.activity.albumAdapter.getSelectedCount() == 0)
                {
                    SnackbarUtil.makeSnackbar(this.activity.mainView, R.string.lynx_need_select_item_remind, -1).show();
                    break;
                }
                if (this.deleteDialog == null)
                    this.deleteDialog = new AlertDialogBuilder2(this.activity).withTitle(R.string.album_delete_confirm_title).withMessage(R.string.album_delete_confirm_message).withPositiveButton(3, R.string.lynx_delete_confirm_delete_btn, new DeleteConfirmClickListener(this)).withNegativeButton(R.string.lynx_delete_confirm_cancel_btn, new CancelDialogClickListener(this));
                this.deleteDialog.setCancelable(true);
                this.deleteDialog.showDialog();
                break;

            case R.id.action_edit:
                if (this.activity.albumAdapter.getSelectedCount() == 0)
                {
                    SnackbarUtil.makeSnackbar(this.activity.mainView, R.string.lynx_need_select_item_remind, -1).show();
                    break;
                }
                // Only the first entry in the selection list is renamed; the listener keeps that
                // entry, so later selection changes do not redirect the rename.
                final GalleryEntry album = (GalleryEntry)this.activity.albumAdapter.getSelectedItems().get(0);
                this.activity.inputDialog = new InputDialog(this.activity, this.activity.getString(R.string.album_renaming), "", album.getDigest());
                this.activity.inputDialog.withTitle(R.string.album_rename).withPositiveButton(1, R.string.lynx_ok, new RenameConfirmClickListener(this, album)).withNegativeButton(R.string.album_create_dialog_cancel, new RenameCancelClickListener(this));
                this.activity.inputDialog.build();
                break;

            case R.id.action_generate_code:
                if (this.activity.albumAdapter.getSelectedCount() == 0)
                {
                    SnackbarUtil.makeSnackbar(this.activity.mainView, R.string.lynx_need_select_item_remind, -1).show();
                }
                else
                {
                    // Sharing looks only at the first selected album; a positive file count for it
                    // in HideFileDatabase under the current user blocks sharing.
                    long unuploadedCount = HideFileDatabase.getInstance().getFileCount(AppPrefs.getInstance().getUserName(), ((GalleryEntry)this.activity.albumAdapter.getSelectedItems().get(0)).getId());
                    int mediaCount = ((GalleryEntry)this.activity.albumAdapter.getSelectedItems().get(0)).getTotalCount();
                    int errorCount = ((GalleryEntry)this.activity.albumAdapter.getSelectedItems().get(0)).getErrorCount();
                    // Checks run in order: total 0 and errors 0 gives the empty-album warning
                    // whatever the database count; total 4 with database count 2 gives the
                    // not-uploaded warning; total 4 with count 0 opens the share screen.
                    if ((mediaCount <= 0) && (errorCount <= 0))
                    {
                        this.activity.showShareWarning(this.activity.getString(R.string.share_empty_album_warning_dialog_message));
                        // Finishing the mode runs onDestroyActionMode, which clears the selection
                        // and shows the button again before the ripples restart.
                        this.activity.actionMode.finish();
                        this.activity.startRipples();
                    }
                    else if (unuploadedCount > 0L)
                    {
                        this.activity.showShareWarning(this.activity.getString(R.string.share_not_uploaded_album_warning_dialog_message));
                        this.activity.actionMode.finish();
                        this.activity.startRipples();
                    }
                    else
                    {
                        EventLogger.logAlbumShare();
                        Intent intent = new Intent(this.activity, GenerateShareCodeActivity.class);
                        // Album id and display name are passed under these extra keys.
                        intent.putExtra("share_album_id", ((GalleryEntry)this.activity.albumAdapter.getSelectedItems().get(0)).getId());
                        intent.putExtra("share_album_name", ((GalleryEntry)this.activity.albumAdapter.getSelectedItems().get(0)).getDigest());
                        this.activity.startActivity(intent);
                        if (this.activity.actionMode != null)
                            this.activity.actionMode.finish();
                    }
                }
                break;
        }

        // Returning true marks every click as handled, including ids that fall to the default
        // branch.
        return true;
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Item visibility and state are left to the activity's updateMenu each time the mode is
        // prepared.
        this.activity.updateMenu(menu);
        return true;
    }
}
