/*
 * Delivers a query and its filtered list to a CopyListener.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

public interface SearchResultListener {
    void onSearchResults(CharSequence query, ArrayList filteredList, CopyListener listener);
}
