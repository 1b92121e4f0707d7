package com.dradavan.lynx.user.presenter;

/**
 * Registration of a new e-mail account.
 */
public interface RegisterPresenter {
    void register(String email, String password);

    void destroy();
}
