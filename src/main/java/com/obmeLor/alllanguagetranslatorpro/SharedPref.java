/*
 * Wraps one private preferences file named translator_prefs. Every getter returns the given
 * default when the key is absent, and every savePref writes with apply, so the value is visible to
 * later reads at once and reaches disk later.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SharedPref {
    private static final String PREF_NAME = "translator_prefs";
    private final SharedPreferences mPrefs;

    private SharedPref(Context context) {
        // Taking the application context keeps the wrapper from holding on to the activity that
        // asked for it.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Android caches the preferences file per context, so a new wrapper on each call is cheap.
     */
    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public String getStringPref(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public int getIntPref(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public long getLongPref(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public boolean getBooleanPref(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    /**
     * apply reports no failure, and each call opens its own editor, so saving four keys means four
     * separate writes.
     */
    public void savePref(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void savePref(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void savePref(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public void savePref(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
