/*
 * Notified once a slide-switch animation ends in the on or off state.
 */
package com.dradavan.lynx.util;

public interface SwitchListener {

    void onSwitchOn();

    void onSwitchOff();
}
