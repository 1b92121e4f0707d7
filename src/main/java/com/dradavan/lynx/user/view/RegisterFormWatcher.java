/*
 * TextWatcher on LoginActivity with the same button rule as LoginFormWatcher, but it pairs the
 * watched text with the username field instead of the password field. The login button is enabled
 * only when both are non-empty. Once loginErrorCount reaches 2, the verify code field must be
 * filled too.
 */
package com.dradavan.lynx.user.view;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterFormWatcher implements TextWatcher {
    final LoginActivity activity;

    RegisterFormWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: watched text present, username filled, loginErrorCount 3 and an empty code
        // field gives a disabled button. Any count below 2 with both filled gives an enabled one.
        if (s.length() > 0 && this.activity.userNameInput.getText().toString().length() > 0) {
            // after two failed logins the verify code is required as well
            if (this.activity.loginErrorCount < 2) {
                this.activity.loginButton.setEnabled(true);
            } else if (this.activity.randomCodeInput.getText().toString().length() > 0) {
                this.activity.loginButton.setEnabled(true);
            } else {
                this.activity.loginButton.setEnabled(false);
            }
        } else {
            this.activity.loginButton.setEnabled(false);
        }

    }

    /**
     * Only onTextChanged reacts; these two callbacks are required by TextWatcher and do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
