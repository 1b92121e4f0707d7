/*
 * Declares a check over target ids and a folder name whose outcome goes to an
 * AccessResultListener.
 */
package com.dradavan.lynx.download;

import java.util.ArrayList;

public interface AccessCheck {
    void checkAccess(ArrayList targetIds, String requestedFolder, AccessResultListener accessResult);
}
