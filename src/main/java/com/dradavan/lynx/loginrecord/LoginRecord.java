/*
 * Holds one login record row as read by LoginRecordManager.getRecords; the id is what
 * deleteRecordById takes.
 */
package com.dradavan.lynx.loginrecord;

import java.util.Date;

/**
 * One refused unlock: when it happened, the code entered ("-1" for the sample shot taken when
 * detection is switched on, "fingerprint" for a refused finger), the intruder photo (encrypted
 * JPEG; empty when no camera could take one).
 */
public class LoginRecord {
    private long id;
    private Date time;
    private String code;
    private String path;

    public LoginRecord(long id, Date time, String code, String path) {
        this.id = id;
        this.time = time;
        this.code = code;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public Date getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }

    /**
     * Same value as getCode.
     */
    public String getPinCode() {
        return code;
    }

    public String getPath() {
        return path;
    }

    /**
     * Same value as getPath; an empty string means the record has no photo.
     */
    public String getPhotoPath() {
        return path;
    }
}
