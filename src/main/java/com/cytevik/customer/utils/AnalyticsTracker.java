package com.cytevik.customer.utils;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Map;

/**
 * Sends app events to the Google Analytics tracker of the application. The attributes go in the
 * event label as "key=value" pairs.
 */
public class AnalyticsTracker {

    public static void trackEvent(String event, Map<String, String> attributes) {
        StringBuilder label = new StringBuilder();
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            if (label.length() > 0) {
                label.append(',');
            }
            label.append(attribute.getKey()).append('=').append(attribute.getValue());
        }
        CmaApplication.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("app")
                .setAction(event)
                .setLabel(label.toString())
                .build());
    }
}
