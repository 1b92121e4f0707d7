/*
 * Outcome of one copyFiles run: copied items, restore targets written, and failure code.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

class CopyState {
    final ArrayList copied = new ArrayList();
    final ArrayList files = new ArrayList();
    int state = 0;
}
