/*
 * Reacts to the outcomes of an album deletion request on AlbumMainActivity. Success shows the
 * prepared message, dismisses the loading dialog, leaves selection mode, reloads the albums and
 * ends the action mode. Both failure callbacks dismiss the loading dialog and show one fixed
 * network error, and onRetry opens the account exception dialog.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;
import com.dradavan.lynx.auth.ShareView;
import com.dradavan.lynx.util.DialogHelper;

class AlbumDeleteCallback
  implements ShareView
{
  final AlbumMainActivity activity;

  AlbumDeleteCallback(AlbumMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStarted() {
    // emptyText is the message DeleteConfirmClickListener built from the selection before the
    // request started.
    SnackbarUtil.makeSnackbar(this.activity.mainView, this.activity.emptyText, -1).show();
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.dismissDialog();
    }
    this.activity.selectionMode = false;
    this.activity.albumAdapter.setSelectionMode(this.activity.selectionMode);
    // Selection is cleared before the reload, so no deleted entry stays selected.
    this.activity.albumAdapter.clearSelection();
    this.activity.albumLoader.load();
    if (this.activity.actionMode != null) {
      this.activity.actionMode.finish();
    }
    this.activity.startRipples();
  }

  @Override
  public void showMessage(String title, String message)
  {
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.dismissDialog();
    }
    SnackbarUtil.makeAlertSnackbar(this.activity.mainView, R.string.album_delete_net_error, -1).show();
    this.activity.startRipples();
  }

  @Override
  public void onStopped()
  {
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.dismissDialog();
    }
    SnackbarUtil.makeAlertSnackbar(this.activity.mainView, R.string.album_delete_net_error, -1).show();
    this.activity.startRipples();
  }

  @Override
  public void onRetry()
  {
    DialogHelper.showAccountExceptionDialog(this.activity);
  }
}
