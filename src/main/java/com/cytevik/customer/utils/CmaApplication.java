/*
 * Holds the process-wide Application: on start it stores itself as a static instance, gets the
 * Google Analytics object, builds encrypted private preferences named after the package, starts
 * the custom session, starts New Relic and, when the beacon flag is on, initializes the beacon
 * scanner. getInstance returns null until onCreate has run. getTracker creates one analytics
 * tracker lazily and reuses it after that.
 */
package com.cytevik.customer.utils;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.newrelic.agent.android.NewRelic;
import com.cytevik.customer.common.ReceiverListener;
import com.cytevik.customer.reciever.ReceiverHolder;
import com.cytevik.renewal.R;

public class CmaApplication extends Application {
    private static CmaApplication instance;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything called below can already reach getInstance.
        instance = this;

				//initailise analytics tracker
        analytics = GoogleAnalytics.getInstance(this);

        // initialise the preferences
        new Preferences.Builder()
                .context(this)
                .mode(Context.MODE_PRIVATE)
                .name(getPackageName())
                .encrypted(true)
                .build();

        //initialise the custom user session
        SessionManager.initSession();

        //initialise new relic
        NewRelic.withApplicationToken(getString(R.string.key_newrelic)).start(this);

        if(FeatureFlags.BEACON_ENABLED) {
            // initialise the beacon scanner
            mobi.inthepocket.android.beacons.ibeaconscanner.IBeaconScanner.initialize(mobi.inthepocket.android.beacons.ibeaconscanner.IBeaconScanner.newInitializer(this).build());
        }


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static CmaApplication getInstance() {
        return instance;
    }


    /**
     * Stores the listener in a static holder; each call replaces the previous listener.
     */
    public void setReceiverListener(ReceiverListener listener) {
        ReceiverHolder.receiverListener = listener;
    }

    /**
     * Synchronized so concurrent first calls create only one tracker; it relies on analytics
     * having been set in onCreate.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(getString(R.string.ga_trackingId));
        }
        return tracker;
    }

  }
