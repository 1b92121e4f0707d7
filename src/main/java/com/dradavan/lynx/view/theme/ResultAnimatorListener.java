/*
 * Handles the start and end of the result animation: at start it shows the result text, and at the
 * end it resets both views' transforms, moves the text into the formula view, switches to RESULT
 * and clears the activity's current animator.
 */
package com.dradavan.lynx.view.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResultAnimatorListener extends AnimatorListenerAdapter {

    final String text;
    final CalculatorThemeActivity activity;

    ResultAnimatorListener(CalculatorThemeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Scale and translation go back to identity so the views sit at their laid-out positions.
        activity.resultView.setScaleX(1f);
        activity.resultView.setScaleY(1f);
        activity.resultView.setTranslationX(0f);
        activity.resultView.setTranslationY(0f);
        activity.formulaView.setTranslationY(0f);
        activity.formulaView.setText(text);
        activity.setState(CalculatorState.RESULT);
        activity.currentAnimator = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.resultView.setText(text);
    }
}
