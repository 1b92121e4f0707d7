/*
 * Routes taps and long presses on the album list. Inside selection mode a tap only refreshes the
 * action menu and the count; outside it, a tap opens the album at that position. A long press
 * outside selection mode turns it on, selects the pressed album and starts the action mode.
 */
package com.dradavan.lynx.view;

import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.AppPrefs;

class AlbumItemClickListener
        implements FileItemListener
{
    final AlbumMainActivity activity;

    AlbumItemClickListener(AlbumMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        if (this.activity.albumAdapter.isSelectionMode())
        {
            this.activity.updateMenu(this.activity.actionMode.getMenu());
            this.activity.updateSelectionCount();
            return;
        }
        if (this.activity.sortEnabled)
            EventLogger.logMainAlbum();
        this.activity.openAlbum(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (!this.activity.albumAdapter.isSelectionMode()) {
            this.activity.selectionMode = true;
            this.activity.albumAdapter.setSelectionMode(this.activity.selectionMode);

            this.activity.albumAdapter.selectItem(position);
            // The mode is stored on the activity because other handlers call getMenu and finish on
            // it.
            this.activity.actionMode = this.activity.startSupportActionMode(this.activity.actionModeCallback);

            // Ripples stop only when the shared tips flag is on for the current user and both
            // ripples are running.
            if ((AppPrefs.getInstance().isShowSharedTips(AppPrefs.getInstance().getUserName())) && (this.activity.mainRippleBackground.isRippleRunning()) && (this.activity.importRippleBackground.isRippleRunning()))
            {
                this.activity.mainRippleBackground.stopRipple();
                this.activity.importRippleBackground.stopRipple();
            }
        }
    }
}
