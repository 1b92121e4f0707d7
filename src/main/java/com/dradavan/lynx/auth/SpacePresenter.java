/*
 * Adds one entry point to NavigationPresenter: submitInviteCode passes the entered code unchanged
 * to the inherited load call.
 */
package com.dradavan.lynx.auth;

/**
 * "Get free space" of MySpaceActivity: redeems a friend's invite code (sendinvite through
 * ContentFetcher). The results reach the NavigationView through NavigationPresenter.
 */
public class SpacePresenter extends NavigationPresenter {

    public SpacePresenter(NavigationView view) {
        super(view);
    }

    public void submitInviteCode(String code) {
        load(code);
    }
}
