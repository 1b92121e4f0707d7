/*
 * Logs the share event, then passes the share title and a message built from the share URL and
 * share code to the generic ShareIntents.shareText.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.ShareIntents;

class ShareCodeViaThirdChannelListener implements View.OnClickListener {
  final GenerateShareCodeActivity activity;

  ShareCodeViaThirdChannelListener(GenerateShareCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    EventLogger.logAlbumShareMore();
    ShareIntents.shareText(activity, activity.getString(R.string.gsc_share_title),
        activity.getString(R.string.gsc_share_message, activity.shareUrl, activity.shareCode));
  }
}
