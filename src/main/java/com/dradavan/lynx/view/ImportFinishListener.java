/*
 * Runs when the import bar's shrink animation ends. It reveals the success view with a horizontal
 * scale-in, set as the tip layout's appearing transition, and ImportHideListener handles the end
 * of that scale-in. When the preferences for the current user report both isShowSyncSettingDialog
 * and isRealPin, it also schedules DelayedFinishRunnable on the main handler to show the sync
 * guide 1.5 seconds later.
 */
package com.dradavan.lynx.view;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;

class ImportFinishListener implements Animator.AnimatorListener {
    final FileImportCallback importCallback;
    final ViewGroup.LayoutParams params;

    ImportFinishListener(FileImportCallback importCallback, ViewGroup.LayoutParams params) {
        this.importCallback = importCallback;
        this.params = params;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final RelativeLayout tipLayout = (RelativeLayout) importCallback.activity.findViewById(R.id.import_success_layout);
        ObjectAnimator widthAnim = ObjectAnimator.ofFloat(importCallback.activity.importSuccess,
                "scaleX", 0f, 1f);
        widthAnim.addListener(new ImportHideListener(this));
        LayoutTransition transition = new LayoutTransition();
        // The transition has to be installed on the tip layout before importSuccess becomes
        // visible, because a LayoutTransition only animates visibility changes made after it is
        // set.
        transition.setAnimator(LayoutTransition.APPEARING, widthAnim);
        tipLayout.setLayoutTransition(transition);
        importCallback.activity.importSuccess.setVisibility(View.VISIBLE);

        if (AppPrefs.getInstance().isShowSyncSettingDialog(AppPrefs.getInstance().getUserName())
                && AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getUserName())) {
            AppConfig.getMainHandler().postDelayed(new DelayedFinishRunnable(this), 1500);
        }


    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
