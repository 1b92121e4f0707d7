/*
 * On click, shows a short reminder snackbar on the activity's root view and copies the activity's
 * share URL to the clipboard through AppUtil.
 */
package com.dradavan.lynx.view;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppUtil;

class CopyCodeClickListener implements View.OnClickListener {
  final GenerateShareCodeActivity activity;

  CopyCodeClickListener(GenerateShareCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SnackbarUtil.makeSnackbar(activity.rootView, R.string.gsc_code_copy_remind, Snackbar.LENGTH_SHORT).show();
    AppUtil.copyToClipboard(activity.shareUrl, activity);
  }
}
