/*
 * Negative button of the rename dialog; it only dismisses the activity's current input dialog and
 * leaves the action mode and selection untouched.
 */
package com.dradavan.lynx.view;

import android.view.View;

class RenameCancelClickListener
  implements View.OnClickListener
{
  final AlbumActionModeCallback callback;

  RenameCancelClickListener(AlbumActionModeCallback albumActionModeCallback)
  {
    this.callback = albumActionModeCallback;
  }

  @Override
  public void onClick(View view) {
    this.callback.activity.inputDialog.dismissDialog();
  }
}
