/*
 * Click handler that only finishes the share-code activity.
 */
package com.dradavan.lynx.view;

import android.view.View;

class ShareCodeCloseListener implements View.OnClickListener {
    final GenerateShareCodeActivity activity;

    ShareCodeCloseListener(GenerateShareCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
