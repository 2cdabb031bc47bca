package com.cytevik.customer.utils;

/**
 * Switches for the features this build of the app offers.
 */
public class FeatureFlags {
    public static final boolean BEACON_ENABLED = true;
    public static final boolean customerHomeEnabled = false;
    public static final boolean nfcEnabled = true;
    public static final boolean suggestedTipsEnabled = true;
    public static final boolean googlePayEnabled = true;
    public static final boolean googlePayTestEnabled = false;
    public static final boolean autoPayEnabled = true;
    public static final boolean digitalFormsEnabled = true;
    public static final boolean genderSelectionEnabled = true;
    public static final boolean loyaltyEnabled = true;
    public static final boolean membershipEnabled = true;
    public static final boolean quickBookEnabled = true;
    // Room for the digital-forms banner of the upcoming appointment card.
    public static final boolean extraHeightEnabled = true;
    public static final boolean therapistFirst = true;
    // Distances in miles instead of kilometres.
    public static final boolean useMiles = false;
}
