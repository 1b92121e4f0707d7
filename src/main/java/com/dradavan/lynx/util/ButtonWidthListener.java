/*
 * During morphToCircle, sets the button's layout width to each animated integer, running from the
 * measured width down to the target height, and re-applies the params to trigger layout.
 */
package com.dradavan.lynx.util;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.Button;

final class ButtonWidthListener implements ValueAnimator.AnimatorUpdateListener {

    final Button button;

    ButtonWidthListener(Button button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        layoutParams.width = val;
        button.setLayoutParams(layoutParams);

    }
}
