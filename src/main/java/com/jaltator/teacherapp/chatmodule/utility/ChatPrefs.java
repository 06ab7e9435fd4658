/*
 * Keeps one app-wide instance over a private preferences file. A single Editor, made once in the
 * constructor, is reused by every setter, and each setter commits at once, blocking until the
 * write finishes. Doubles are stored as strings, and every getter needs a default for missing
 * keys.
 */
package com.jaltator.teacherapp.chatmodule.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatPrefs {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ChatPrefs mSharedPreferenceUtils;
    private SharedPreferences mSharedPreferences;
    /**
     * Shared by every write, so a commit also writes any other edit still pending on this editor.
     */
    private SharedPreferences.Editor mSharedPreferencesEditor;
    public final static String PREFERENCE_NAME = "com.alrayan.jaltator.teacher";
    protected Context mContext;

    private ChatPrefs(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances. The application context
     * is stored, so no Activity is held by the singleton.
     */
    public static synchronized ChatPrefs getInstance(Context context) {
        if (mSharedPreferenceUtils == null) {
            mSharedPreferenceUtils = new ChatPrefs(context.getApplicationContext());
        }
        return mSharedPreferenceUtils;
    }

    public void setValue(String key, String value) {
        mSharedPreferencesEditor.putString(key, value);
        // commit runs synchronously and its boolean result is dropped, so a failed write goes
        // unreported.
        mSharedPreferencesEditor.commit();
    }

    public void setValue(String key, int value) {
        mSharedPreferencesEditor.putInt(key, value);
        mSharedPreferencesEditor.commit();
    }

    /**
     * Saved as text, for example 2.5 becomes "2.5", so it has to be read with getStringValue and
     * parsed by the caller.
     */
    public void setValue(String key, double value) {
        setValue(key, Double.toString(value));
    }

    public void setValue(String key, long value) {
        mSharedPreferencesEditor.putLong(key, value);
        mSharedPreferencesEditor.commit();
    }

    public void setValue(String key, boolean value) {
        mSharedPreferencesEditor.putBoolean(key, value);
        mSharedPreferencesEditor.commit();
    }

    public String getStringValue(String key, String default_value) {
        return mSharedPreferences.getString(key, default_value);
    }

    public int getIntValue(String key, int default_value) {
        return mSharedPreferences.getInt(key, default_value);
    }

    public long getLongValue(String key, long default_value) {
        return mSharedPreferences.getLong(key, default_value);
    }

    /**
     * Returns default_boolean when the key is absent.
     */
    public boolean getBoolanValue(String key, boolean default_boolean) {
        return mSharedPreferences.getBoolean(key, default_boolean);
    }

    public void removeKey(String key) {
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor.remove(key);
            mSharedPreferencesEditor.commit();
        }
    }

    /**
     * Removes every key in this preference file, not only those written through this class.
     */
    public void clear() {
        mSharedPreferencesEditor.clear().commit();
    }
}
