package com.dradavan.lynx.download;

/**
 * Results of an invite-code redemption (sendinvite), one call per reply. Implemented by
 * auth.NavigationPresenter, which passes them on to its NavigationView.
 */
public interface ContentCallback {
    /** status 30 */
    void onLoading();

    /** status 0; the inviter's e-mail */
    void onTitle(String title);

    /** the request failed (no reply) */
    void hideLoading();

    /** status 2 */
    void onRefresh();

    /** status 4 */
    void onRetry();

    /** empty code, nothing sent */
    void showEmpty();

    /** status 11 */
    void onDone();

    /** status 12 */
    void onCancel();

    /** status 22 */
    void onStart();

    /** status 999 */
    void onStop();

    /** any other status */
    void hideError();
}
