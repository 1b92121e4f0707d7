/*
 * Picks one of three AccessResultListener callbacks from the stored login flag and from whether
 * the current user has an album with the requested name. The listener is called directly, on the
 * caller's thread, before checkAccess returns.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.HideFileDatabase;

import java.util.ArrayList;

public class AccessChecker implements AccessCheck {

    @Override
    public void checkAccess(ArrayList targetIds, String requestedFolder, AccessResultListener accessResult) {
        AppPrefs preferences = AppPrefs.getInstance();
        String currentUser = preferences.getUserName();
        boolean hasSession = preferences.isLogin();
        // The album lookup runs even without a login, but its result is read only in the logged-in
        // branch; a logged-out user gets onUnavailable whatever the album check says.
        boolean hasFolder = HideFileDatabase.getInstance().hasAlbumName(currentUser, requestedFolder);
        if (hasSession) {
            if (!hasFolder) {
                accessResult.onRestricted(targetIds);
            } else {
                accessResult.onAllowed(targetIds);
            }
        } else {
            accessResult.onUnavailable();
        }
    }
}
