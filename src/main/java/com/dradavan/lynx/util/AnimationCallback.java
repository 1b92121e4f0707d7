/*
 * Callback that the button morph end listeners invoke once an animation set ends.
 */
package com.dradavan.lynx.util;

public interface AnimationCallback {

    void onFinished();
}
