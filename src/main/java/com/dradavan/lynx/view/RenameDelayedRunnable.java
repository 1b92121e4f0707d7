/*
 * Reads the input text only when it runs, then passes it with the album id to the activity's
 * profileLoader.loadPair.
 */
package com.dradavan.lynx.view;

class RenameDelayedRunnable
  implements Runnable
{
  final RenameConfirmClickListener caller;

  RenameDelayedRunnable(RenameConfirmClickListener caller)
  {
    this.caller = caller;
  }

  @Override
  public void run()
  {
    this.caller.callback.activity.profileLoader.loadPair(this.caller.album.getId(), this.caller.callback.activity.inputDialog.getInputText());
  }
}
