package com.fenvatro.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The enterprise id the host app declares in its manifest (meta-data "faw_enterprise_id"); empty
 * when it declares none.
 */
public final class EnterpriseHelper {

    private EnterpriseHelper() {
    }

    public static String getEnterpriseId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("faw_enterprise_id");
            return id == null ? "" : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
