/*
 * A RelativeLayout whose height is measured from its width, so it lays out as a square whenever
 * its parent fixes the width.
 */
package com.dradavan.lynx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With an exact width of 300 px from the parent, both specs become exactly 300 px and the
     * result is 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the width spec on both axes to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
