/*
 * Each static accessor works on the SharedPreferences field that Builder.build() assigns, so
 * build() must run before any call, or they throw a NullPointerException. Writes use apply(),
 * which updates memory at once and saves to disk in the background. Doubles are kept as their
 * 64-bit pattern in a long, since SharedPreferences has no double type.
 */
package com.cytevik.customer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file, set up once by the Builder. The
 * encrypted flag is accepted, but values are stored plain.
 */
public class Preferences {

    private static SharedPreferences preferences;

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static double getDouble(String key, double defaultValue) {
        // The default goes through the same bit conversion, so a missing key gives back exactly
        // defaultValue.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    public static void putDouble(String key, double value) {
        preferences.edit().putLong(key, Double.doubleToLongBits(value)).apply();
    }

    public static class Builder {
        private Context context;
        private int mode;
        private String name;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder encrypted(boolean encrypted) {
            return this;
        }

        /**
         * Needs context and name set first; a later build() swaps the file every accessor uses.
         */
        public void build() {
            preferences = context.getSharedPreferences(name, mode);
        }
    }
}
