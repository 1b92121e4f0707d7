/*
 * Logs the share event, then passes the share title and a message built from the share URL and
 * share code to ShareIntents.shareToTwitter.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.ShareIntents;

class ShareCodeViaSecondChannelListener implements View.OnClickListener {
  final GenerateShareCodeActivity activity;

  ShareCodeViaSecondChannelListener(GenerateShareCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    EventLogger.logAlbumShareTwitter();
    ShareIntents.shareToTwitter(activity, activity.getString(R.string.gsc_share_title),
        activity.getString(R.string.gsc_share_message, activity.shareUrl, activity.shareCode));
  }
}
