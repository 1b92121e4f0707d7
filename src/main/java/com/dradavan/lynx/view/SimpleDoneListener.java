/*
 * Callback with a single no-argument completion method.
 */
package com.dradavan.lynx.view;

public interface SimpleDoneListener {
  void onDone();
}
