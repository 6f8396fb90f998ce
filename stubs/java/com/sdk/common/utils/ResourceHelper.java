package com.sdk.common.utils;

import android.content.Context;

/**
 * Stand-in for the maker's common library (not served): resource ids looked up by name in the
 * app's package.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
