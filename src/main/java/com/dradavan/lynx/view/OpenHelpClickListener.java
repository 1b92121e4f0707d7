/*
 * Opens HelpActivity from the share code screen; the intent carries no extra data.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

class OpenHelpClickListener implements View.OnClickListener {
  final GenerateShareCodeActivity activity;

  OpenHelpClickListener(GenerateShareCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    final Intent intent = new Intent(activity, HelpActivity.class);
    activity.startActivity(intent);
  }
}
