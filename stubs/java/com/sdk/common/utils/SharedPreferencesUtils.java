package com.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's common library (not served): stores a flag in the named preferences.
 */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    public static void saveCacheData(Context context, String fileName, String key, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(key, value).apply();
    }
}
