/*
 * Two-method callback that the gate's owner implements to continue or close.
 */
package com.dradavan.lynx.callback;

/**
 * Outcome of a gate such as the calculator lock: proceed past it, or dismiss it.
 */
public interface ActionCallback {

    void onProceed();

    void onDismiss();
}
