/*
 * Keeps the login button's enabled state in step with the verify-code field, reading the user name
 * and password fields from the shared LoginActivity on each keystroke.
 */
package com.dradavan.lynx.user.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the verify-code field. Same rule as LoginFormWatcher: user name and password are
 * needed, and after two failed logins the verify code as well.
 */
class RandomCodeFormWatcher implements TextWatcher {
    final LoginActivity activity;

    RandomCodeFormWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean formFilled = activity.userNameInput.getText().toString().length() > 0
                && activity.passwordInput.getText().toString().length() > 0;
        // s is the new verify-code text. With loginErrorCount at 0 or 1, an empty code still
        // enables the button; at 2 or more the code must be non-empty.
        activity.loginButton.setEnabled(formFilled && (activity.loginErrorCount < 2 || s.length() > 0));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
