// Stand-in for classic Google Analytics com.google.android.gms.analytics.Tracker (not on the build
// classpath). Sends nothing: each hit is logged and kept in getSentHits() for tests to read.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private double sampleRate = 100.0d;
    private final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    public double getSampleRate() {
        return sampleRate;
    }

    public void send(Map<String, String> params) {
        // Every hit is recorded whatever the sample rate, while the real Tracker drops hits that
        // fall outside its sample.
        Log.d("GA-Tracker", trackingId + " " + params);
        sentHits.add(new HashMap<String, String>(params));
    }

    public List<Map<String, String>> getSentHits() {
        return sentHits;
    }
}
