/*
 * A two-way choice callback: cancel, or choose with a path and a name.
 */
package com.dradavan.lynx.download;

public interface ActionListener {
    void onCancel();
    void onChoose(String path, String name);
}
