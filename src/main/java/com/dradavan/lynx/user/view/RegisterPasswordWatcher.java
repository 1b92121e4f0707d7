/*
 * Re-checks the register button on each change to the password field, reading the user name from
 * the shared RegisterActivity.
 */
package com.dradavan.lynx.user.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the password field: the register button is enabled while both the password and the
 * user name are filled in.
 */
class RegisterPasswordWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPasswordWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the new password text and is not trimmed, so a single space counts as filled.
        // RegisterUserNameWatcher applies the same two-field rule from the other field.
        activity.registerButton.setEnabled(s.length() > 0
                && activity.userNameEdit.getText().toString().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
