/*
 * Morphs a button into a square of fixed height and back by animating its layout width, with a
 * constant-height animator running alongside. The starting width and the target height live in
 * static fields. morphBackToRect therefore depends on an earlier morphToCircle, and all buttons
 * share one saved pair.
 */
package com.dradavan.lynx.util;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.dradavan.lynx.R;

public class ButtonAnimator {

    private static int originalWidth;
    private static int targetHeight;

    /**
     * Measuring with unspecified specs yields the width the button wants for its current content,
     * independent of its parent.
     */
    public static int measureWidth(Button button) {
        int width;
        button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = button.getMeasuredWidth();

        return width;
    }

    public static void morphToCircle(Context context, Button button, AnimationCallback callback) {
        // Captured before the text is cleared, so the saved width still fits the label for the
        // return morph.
        originalWidth = measureWidth(button);

        Resources res = context.getResources();
        targetHeight = (int) res.getDimension(R.dimen.mb_height_40);

        button.setText("");

        // Starts and ends at the same value, so this animator only pins the height to the
        // dimension on every frame.
        ValueAnimator heightAnimation =
                ValueAnimator.ofInt(targetHeight, targetHeight);
        heightAnimation.addUpdateListener(new ButtonHeightListener(button));

        ValueAnimator widthAnimation =
                ValueAnimator.ofInt(originalWidth, targetHeight);
        widthAnimation.addUpdateListener(new ButtonWidthListener(button));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(context.getResources().getInteger(R.integer.mb_animation_small));
        animatorSet.playTogether(heightAnimation, widthAnimation);
        animatorSet.addListener(new ExpandEndListener(callback));
        animatorSet.start();
    }

    public static void morphBackToRect(Context context, Button button, AnimationCallback callback) {
        ValueAnimator heightAnimation =
                ValueAnimator.ofInt(targetHeight, targetHeight);
        heightAnimation.addUpdateListener(new ButtonShrinkHeightListener(button));
        // Runs the width from the saved target height back to the saved original width; before any
        // morphToCircle, both static fields are 0.
        ValueAnimator widthAnimation =
                ValueAnimator.ofInt(targetHeight, originalWidth);
        widthAnimation.addUpdateListener(new ButtonShrinkWidthListener(button));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(context.getResources().getInteger(R.integer.mb_animation_small));
        animatorSet.playTogether(heightAnimation, widthAnimation);
        animatorSet.addListener(new ShrinkEndListener(callback));
        animatorSet.start();
    }
}
