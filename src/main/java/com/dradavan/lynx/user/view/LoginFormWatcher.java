/*
 * TextWatcher for LoginActivity that enables the login button only when two fields are non-empty:
 * the watched field and the password field. Once loginErrorCount reaches 2, the verify code field
 * must be filled as well.
 */
package com.dradavan.lynx.user.view;

import android.text.Editable;
import android.text.TextWatcher;

class LoginFormWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginFormWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the watched field's current text; the password is read from passwordInput. Example:
        // both filled with loginErrorCount 1 enables the button. Both filled with loginErrorCount
        // 2 and an empty code field disables it.
        if (s.length() > 0 && this.activity.passwordInput.getText().toString().length() > 0) {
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
     * Only onTextChanged reacts. The other two callbacks are required by TextWatcher and do
     * nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
