/*
 * Confirms album deletion. It closes the dialog, builds the success message the delete callback
 * shows later, shows a non-cancelable loading dialog, and schedules the actual request one second
 * later.
 */
package com.dradavan.lynx.view;

import android.os.Handler;
import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.view.dialog.LoadingDialog;

class DeleteConfirmClickListener
  implements View.OnClickListener
{
  final AlbumActionModeCallback callback;

  DeleteConfirmClickListener(AlbumActionModeCallback albumActionModeCallback)
  {
    this.callback = albumActionModeCallback;
  }

  @Override
  public void onClick(View view) { 
	  this.callback.deleteDialog.dismissDialog();
    
	  // For example, one selected album gives the single-item message with its digest, and three
	  // give the multi-item message with count 3.
	  if (this.callback.activity.albumAdapter.getSelectedCount() == 1)
    {
    	this.callback.activity.emptyText = this.callback.activity.getString(R.string.album_delete_single_success, new Object[] { ((GalleryEntry)this.callback.activity.albumAdapter.getSelectedItems().get(0)).getDigest() });
    }else {
      this.callback.activity.emptyText = this.callback.activity.getString(R.string.album_delete_multi_success, new Object[] { Integer.valueOf(this.callback.activity.albumAdapter.getSelectedCount()) });
    }
    this.callback.activity.loadingDialog = new LoadingDialog(this.callback.activity);
    this.callback.activity.loadingDialog.setMessage(this.callback.activity.getString(R.string.album_deleting));
    this.callback.activity.loadingDialog.setCancelable(false);
    this.callback.activity.loadingDialog.showDialog();
    // The Handler binds to the current thread's looper, which for a click is the main thread; the
    // selection is read when the runnable runs, not now.
    new Handler().postDelayed(new DeleteDelayedRunnable(this), 1000L);
  }
}
