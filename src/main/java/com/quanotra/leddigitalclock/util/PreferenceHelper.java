/*
 * Wraps the default shared preferences in typed getters and setters keyed by string. Every write
 * goes through apply, so the disk write happens in the background while later reads in this
 * process already see the new value. get, getBoolean and getInteger are overloads over the same
 * reads, so the type of the default chooses which stored type is read.
 */
package com.quanotra.leddigitalclock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One preferences store for the screens and the wallpaper service alike: every call goes through
 * the application context, so an activity and the service read the same values.
 */
public class PreferenceHelper {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    /**
     * getInt throws ClassCastException when the key holds another type, for example a string
     * written by putString.
     */
    public static int get(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void put(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context, key, defaultValue);
    }

    public static int getInteger(Context context, String key, int defaultValue) {
        return get(context, key, defaultValue);
    }

    /**
     * After removal, reads of the key return the caller's default again.
     */
    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
