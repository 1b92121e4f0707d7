/*
 * LoginRecordManager posts onRecordsChanged on the main looper after each record insert or delete.
 */
package com.dradavan.lynx.loginrecord;

/**
 * Told on the main thread when a login record has been added or deleted.
 */
public interface RecordListener {
    void onRecordsChanged();
}
