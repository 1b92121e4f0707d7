/*
 * Pager screen: content, current position and range, an item list with a start position, and a
 * check for a next page.
 */
package com.dradavan.lynx.auth;

import java.util.ArrayList;

public interface PagerView {
    void showContent();
    void setPosition(int position);
    void setRange(int min, int max);
    void setItems(ArrayList items, int position);

    boolean hasNext();
}
