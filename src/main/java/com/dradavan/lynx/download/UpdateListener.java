/*
 * Contract with one method passing a ResourceCallback2 to onUpdate.
 */
package com.dradavan.lynx.download;

public interface UpdateListener {
    void onUpdate(ResourceCallback2 activityListener);
}
