/*
 * Receives one of three outcomes; the first two get back the same ids that were passed to the
 * check.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

public interface AccessResultListener {
    void onAllowed(ArrayList targetIds);

    void onRestricted(ArrayList targetIds);

    void onUnavailable();
}
