package com.dradavan.lynx.download;

import android.text.TextUtils;
import com.dradavan.lynx.request.InviteRequest;
import com.dradavan.lynx.request.RequestDispatcher;

public class ContentFetcher implements EntryListener {
    @Override
    public void handleEntry(String code, ContentCallback callback) {
        // A null or empty code reports showEmpty and sends no request. Only a non-empty code
        // produces an invite request.
        boolean bogus = false;
        if (TextUtils.isEmpty(code)) {
            callback.showEmpty();
            bogus = true;
        }
        if (!bogus) {
            InviteRequest inviteRequest = new InviteRequest(code,
                    new ContentFetchHandler(this, callback));
            RequestDispatcher.submit(inviteRequest);
        }
    }
}
