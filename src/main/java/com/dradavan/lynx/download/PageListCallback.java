/*
 * Receives a page list plus its photo and video counts. PageListRefreshTask and
 * BookmarkDeliverTask call onPagesDelivered; PageListDeliverTask calls onPagesRefreshed.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;
import com.dradavan.lynx.sync.model.PhotoFile;

public interface PageListCallback extends BaseCallback {
    void onPagesDelivered(ArrayList<PhotoFile> list, int photoCount, int videoCount);

    void onPagesRefreshed(ArrayList<PhotoFile> list, int photoCount, int videoCount);
}
