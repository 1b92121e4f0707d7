/*
 * Runnable that shows the activity's input dialog, reached through the listener's activity field.
 */
package com.dradavan.lynx.view;

class ItemRefreshTask
  implements Runnable
{
  final AlbumInputListener listener;

  ItemRefreshTask(AlbumInputListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run() {
    this.listener.activity.inputDialog.showDialog();
  }
}
