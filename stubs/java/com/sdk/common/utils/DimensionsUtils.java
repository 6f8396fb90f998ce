package com.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the maker's common library (not served): dp to pixels and the screen size.
 */
public final class DimensionsUtils {

    private DimensionsUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
