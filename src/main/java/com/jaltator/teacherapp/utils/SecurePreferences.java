/*
 * Keeps string, boolean and int values in one private SharedPreferences file behind static getters
 * and setters. Every method reads the single handle that init stores, so any call made before init
 * throws a NullPointerException.
 */
package com.jaltator.teacherapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store for the session (login flag, token, teacher detail JSON, ...). init must
 * run before any other call; MyApp.onCreate does that.
 */
public class SecurePreferences {

    private static final String PREF_NAME = "teacher_app_prefs";
    /**
     * Shared by every caller. It is null until init runs and is replaced if init runs again.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setPreference(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get made right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent. A key stored under another type makes getString
     * throw ClassCastException.
     */
    public static String getPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void setPreferenceBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getPreferenceBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setPreferenceInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static int getPreferenceInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
