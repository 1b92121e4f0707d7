/*
 * Collects distinct account names, first from the app's stored users whose repository type is 1
 * and then from device accounts of the "com.android.email" and "com.google" types, returning raw
 * lists of strings.
 */
package com.dradavan.lynx.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.dradavan.lynx.user.data.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class AccountHelper {
    public static ArrayList getLoginAccounts(Context context) {
        ArrayList list = new ArrayList();
        String userName = AppPrefs.getInstance().getUserName();
        // The saved current user name goes first, so it heads the list whenever the repository
        // reports its type as 1; an empty name is skipped.
        if (!TextUtils.isEmpty(userName) && UserRepository.getInstance().getUserType(userName) == 1) {
            list.add(userName);
        }
        for (String name : (List<String>) UserRepository.getInstance().getAllUserNames()) {
            if (!list.contains(name) && UserRepository.getInstance().getUserType(name) == 1) {
                list.add(name);
            }
        }
        // Device accounts come last and add only names not already present, e.g. a Google account
        // equal to a stored user appears once, at the user's position.
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (("com.android.email".equals(account.type) || "com.google".equals(account.type)) && !list.contains(account.name)) {
                list.add(account.name);
            }
        }
        return list;
    }

    public static ArrayList getEmailAccounts(Context context) {
        ArrayList list = new ArrayList();
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (("com.android.email".equals(account.type) || "com.google".equals(account.type)) && !list.contains(account.name)) {
                list.add(account.name);
            }
        }
        return list;
    }
}
