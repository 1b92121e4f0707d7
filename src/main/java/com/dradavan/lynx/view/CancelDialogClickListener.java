/*
 * Negative button of the delete confirmation: it only closes the callback's cached dialog and
 * leaves the selection and the action mode as they are.
 */
package com.dradavan.lynx.view;

import android.view.View;

class CancelDialogClickListener
  implements View.OnClickListener
{
  final AlbumActionModeCallback callback;

  CancelDialogClickListener(AlbumActionModeCallback albumActionModeCallback)
  {
    this.callback = albumActionModeCallback;
  }

  @Override
  public void onClick(View view) {
    this.callback.deleteDialog.dismissDialog();
  }
}
