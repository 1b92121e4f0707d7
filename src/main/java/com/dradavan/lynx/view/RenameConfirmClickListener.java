/*
 * Positive button of the rename dialog: it switches the dialog to its progress state and, one
 * second later on this thread's looper, runs RenameDelayedRunnable with the album captured when
 * the dialog opened.
 */
package com.dradavan.lynx.view;

import android.os.Handler;
import android.view.View;

import com.dradavan.lynx.sync.model.GalleryEntry;

class RenameConfirmClickListener
  implements View.OnClickListener
{
  final GalleryEntry album;
  final AlbumActionModeCallback callback;

  RenameConfirmClickListener(AlbumActionModeCallback albumActionModeCallback, GalleryEntry galleryEntry)
  {
    this.callback = albumActionModeCallback;
    this.album = galleryEntry;
  }

  @Override
  public void onClick(View view) {
    this.callback.activity.inputDialog.showProgress();
    new Handler().postDelayed(new RenameDelayedRunnable(this), 1000L);
  }
}
