// Stand-in for Google Play services com.google.android.gms.common.GoogleApiAvailability (not on the
// build classpath). Answers SUCCESS unless a test sets another code with setAvailability.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private int availability = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }

    public void setAvailability(int connectionResultCode) {
        this.availability = connectionResultCode;
    }
}
