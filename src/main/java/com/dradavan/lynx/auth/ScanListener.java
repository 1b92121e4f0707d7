/*
 * Receives the file list that MediaScanPresenter gets from its scan.
 */
package com.dradavan.lynx.auth;

import java.util.ArrayList;

public interface ScanListener {
    void onResult(ArrayList files);
}
