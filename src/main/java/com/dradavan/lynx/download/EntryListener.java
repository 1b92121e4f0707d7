/*
 * Contract with one method taking a string id and a ContentCallback.
 */
package com.dradavan.lynx.download;

public interface EntryListener {
    void handleEntry(String id, ContentCallback value);
}
