/*
 * Callback given to the button animation. When the morph ends, it shows the progress bar and
 * starts the register request through the shared register presenter.
 */
package com.dradavan.lynx.user.view;

import android.view.View;

import com.dradavan.lynx.util.AnimationCallback;

/**
 * Runs when the register button has become a circle: shows the progress and registers the
 * e-mail and password.
 */
class RegisterProgressStarter implements AnimationCallback {
    final RegisterActivity activity;

    RegisterProgressStarter(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.progressBar.setVisibility(View.VISIBLE);
        // The user name is trimmed before sending; the password is sent exactly as typed.
        activity.registerPresenter.register(activity.userNameEdit.getText().toString().trim(),
                activity.passwordEdit.getText().toString());
    }
}
