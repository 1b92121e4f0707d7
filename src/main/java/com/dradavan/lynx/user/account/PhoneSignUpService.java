/*
 * Single entry point; RegisterPresenterImpl passes the e-mail as the phone argument, and results
 * arrive on PhoneSignUpCallback.
 */
package com.dradavan.lynx.user.account;

/**
 * Registers a new account (register command) with an e-mail as user name and a password.
 */
public interface PhoneSignUpService {
    void registerByPhone(String phone, String password, PhoneSignUpCallback listener);
}
