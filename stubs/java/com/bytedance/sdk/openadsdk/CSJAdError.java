package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK (an ad service, not rebuilt): a load or render error.
 */
public final class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
