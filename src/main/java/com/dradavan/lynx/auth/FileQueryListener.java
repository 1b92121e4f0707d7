/*
 * Receives paged results with page and item totals, as a first delivery or as a refresh, plus
 * error and completion signals.
 */
package com.dradavan.lynx.auth;

import java.util.ArrayList;

public interface FileQueryListener {
    void onError(String title, String message);

    void onPagesDelivered(ArrayList result, int totalPages, int totalCount);

    void onPagesRefreshed(ArrayList freshResult, int totalPages, int totalCount);

    void onDone();

    void onCancel();
}
