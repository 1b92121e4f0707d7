/*
 * Declares the password-change entry point that PasswordSignUpValidator implements.
 */
package com.dradavan.lynx.user.account;

public interface SignUpValidator {

    void register(String oldPassword, String newPassword, String confirmPassword, PasswordCallback listener);
}
