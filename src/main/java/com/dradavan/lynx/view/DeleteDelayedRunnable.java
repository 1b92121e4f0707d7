/*
 * Runs one second after delete confirmation and passes the adapter's live selection list to the
 * activity's shareLoader.sync.
 */
package com.dradavan.lynx.view;

class DeleteDelayedRunnable
  implements Runnable
{
  final DeleteConfirmClickListener caller;

  DeleteDelayedRunnable(DeleteConfirmClickListener deleteConfirmClickListener)
  {
    this.caller = deleteConfirmClickListener;
  }

  @Override
  public void run() {
    this.caller.callback.activity.shareLoader.sync(this.caller.callback.activity.albumAdapter.getSelectedItems());
  }
}
