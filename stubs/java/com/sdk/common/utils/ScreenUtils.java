package com.sdk.common.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the maker's common library (not served): the screen's orientation.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
