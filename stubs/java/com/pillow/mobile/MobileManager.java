package com.pillow.mobile;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the maker's device info library (not served): a stable device id built from the
 * device's build fields, as the IMEI itself is not readable.
 */
public final class MobileManager {
    private static final MobileManager INSTANCE = new MobileManager();

    public static MobileManager getInstance() {
        return INSTANCE;
    }

    public String getImei() {
        String device = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
