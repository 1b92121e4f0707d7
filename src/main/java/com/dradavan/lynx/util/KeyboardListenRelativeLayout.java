/*
 * Adds no behaviour to RelativeLayout: each constructor passes its arguments straight to the
 * matching super constructor, and the two-argument form is the one used when inflating from XML.
 */
package com.dradavan.lynx.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root RelativeLayout of the login and register screens (the window resizes around the soft
 * keyboard).
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
