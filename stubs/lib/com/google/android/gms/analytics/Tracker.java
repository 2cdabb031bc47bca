/*
 * Stand-in for Google Analytics' Tracker: sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker(String trackingId) {
    }

    public void set(String key, String value) {
    }

    public void send(Map<String, String> hit) {
    }
}
