/*
 * Re-checks the register button on each change to the user name field, reading the password from
 * the shared RegisterActivity.
 */
package com.dradavan.lynx.user.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the user name field: the register button is enabled while both the user name and the
 * password are filled in.
 */
class RegisterUserNameWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterUserNameWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the new user name and is checked untrimmed here, although RegisterProgressStarter
        // trims it before sending, so a name of only spaces still enables the button.
        activity.registerButton.setEnabled(s.length() > 0
                && activity.passwordEdit.getText().toString().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
