/*
 * Builds its circles and one AnimatorSet once, in the constructor. startRipple shows the circles
 * and plays the set, stopRipple ends it and hides them, and rippleRunning keeps either from acting
 * twice. In the layout editor nothing is built, so animatorSet stays null and startRipple does
 * nothing.
 */
package com.dradavan.lynx.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Layout that draws expanding, fading circles behind its children (used to point at a button).
 * Four RippleCircleViews are centred in the layout and scaled up from 1x to 6x while fading
 * out, staggered over a 3 s loop that repeats until stopRipple.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_AMOUNT = 4;
    private static final int DURATION = 3000;
    private static final float SCALE = 6.0f;

    /**
     * Left package-visible; each RippleCircleView is handed this layout when it is created.
     */
    float rippleStrokeWidth;
    Paint ripplePaint;
    private boolean rippleRunning;
    private AnimatorSet animatorSet;
    private final ArrayList<RippleCircleView> rippleViews = new ArrayList<RippleCircleView>();

    public RippleBackground(Context context) {
        super(context);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        rippleStrokeWidth = 2 * density;
        // Each circle's box is twice the 32 dp radius plus the 2 dp stroke, so 68 dp wide: 136 px
        // at density 2, and 816 px at the 6x peak.
        int radius = (int) (32 * density);

        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(Color.parseColor("#552d9bf0"));

        LayoutParams params = new LayoutParams(
                (int) (2 * (radius + rippleStrokeWidth)), (int) (2 * (radius + rippleStrokeWidth)));
        params.addRule(CENTER_IN_PARENT, TRUE);

        // 3000 / 4 = 750 ms, so the circles start at 0, 750, 1500 and 2250 ms, and a new ring
        // appears every 750 ms.
        int delay = DURATION / RIPPLE_AMOUNT;
        ArrayList<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < RIPPLE_AMOUNT; i++) {
            RippleCircleView rippleView = new RippleCircleView(this, context);
            // Index 0 places each circle beneath the children already in the layout.
            addView(rippleView, 0, params);
            rippleViews.add(rippleView);
            // The scale and alpha animators of one circle share the same delay, so it grows and
            // fades in step.
            animators.add(loop(ObjectAnimator.ofFloat(rippleView, "scaleX", 1.0f, SCALE), i * delay));
            animators.add(loop(ObjectAnimator.ofFloat(rippleView, "scaleY", 1.0f, SCALE), i * delay));
            animators.add(loop(ObjectAnimator.ofFloat(rippleView, "alpha", 1.0f, 0f), i * delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    /**
     * Each animator repeats forever from its start values, so only stopRipple ends the loop.
     */
    private static ObjectAnimator loop(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRipple() {
        if (!isRippleRunning() && animatorSet != null) {
            for (RippleCircleView rippleView : rippleViews) {
                // The circles are made visible again because stopRipple leaves them INVISIBLE.
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            rippleRunning = true;
        }
    }

    public void stopRipple() {
        if (isRippleRunning()) {
            animatorSet.end();
            for (RippleCircleView rippleView : rippleViews) {
                rippleView.setVisibility(INVISIBLE);
            }
            rippleRunning = false;
        }
    }

    public boolean isRippleRunning() {
        return rippleRunning;
    }
}
