/*
 * Two hooks that take a Card; one also takes an intent action string and a flag.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.view.dialog.Card;

public interface ViewListener {
    void onViewWith(String intentAction, Card item, boolean continuous);
    void onView(Card item);
}
