/*
 * Click handler that dismisses the activity's share dialog, which must already exist when the
 * button is tapped.
 */
package com.dradavan.lynx.view;

import android.view.View;

class BottomButtonClickListener
        implements View.OnClickListener
{
    final AlbumMainActivity activity;

    BottomButtonClickListener(AlbumMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.shareDialog.dismissDialog();
    }
}
