/*
 * Holds one row of user_table, with each field matching the column of the same name.
 * UserRepository fills it in getUser and reads it through the getters in insertUser and
 * updateUser. A fresh instance has null strings, zero storage values and userType 0, which is what
 * getUser returns when no row matches.
 */
package com.dradavan.lynx.user.data;

public class UserInfo {
    public String userName;
    /**
     * The pin codes are written by insertUser or the repository's pin update methods; updateUser
     * leaves them as stored.
     */
    public String realPinCode;
    public String shamPinCode;
    public String encryKey;
    /**
     * Only insertUser writes this to the database; updateUser does not include it.
     */
    public String oldEncryKey;
    /**
     * Total and used storage, read with Cursor.getLong from the columns of the same name and
     * written together by updateUser and updateStorage.
     */
    public long storageTotal;
    public long storageUsed;
    public String inviteCode;
    public String accessToken;
    public String displayName;
    /**
     * Starts at 0 here, while the upgrade column default and UserRepository.getUserType use 1 when
     * nothing is stored.
     */
    public int userType;

    public String getUserName() {
        return userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setStorageTotal(long storageTotal) {
        this.storageTotal = storageTotal;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealPinCode() {
        return realPinCode;
    }

    public void setStorageUsed(long storageUsed) {
        this.storageUsed = storageUsed;
    }

    public void setRealPinCode(String realPinCode) {
        this.realPinCode = realPinCode;
    }

    public String getShamPinCode() {
        return shamPinCode;
    }

    public void setShamPinCode(String shamPinCode) {
        this.shamPinCode = shamPinCode;
    }

    public String getEncryKey() {
        return encryKey;
    }

    public void setEncryKey(String encryKey) {
        this.encryKey = encryKey;
    }

    public String getOldEncryKey() {
        return oldEncryKey;
    }

    public void setOldEncryKey(String oldEncryKey) {
        this.oldEncryKey = oldEncryKey;
    }

    public long getStorageTotal() {
        return storageTotal;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public long getStorageUsed() {
        return storageUsed;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getUserType() {
        return userType;
    }
}
