/*
 * Checks a whole string against one e-mail pattern; a null string gives false.
 */
package com.dradavan.lynx.util;

import java.util.regex.Pattern;

/**
 * Format check of the account name typed on login / register / password screens. Accounts are
 * e-mail addresses.
 */
public class AccountNameChecker {
    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    public static boolean isValidAccount(String account) {
        return account != null && EMAIL.matcher(account).matches();
    }
}
