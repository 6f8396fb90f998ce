/*
 * Holds one shared string constant, the version number.
 */
package com.zennerel.ads.platform.core.models;

public class Constants {

    /**
     * 版本号
     */
    public static final String VERSION = "1.1.0";
}
