/*
 * Holds the signed-in account as Gson parses it from the sign-in JSON in SdkManager;
 * RequestParams.forUser sends userName as the username field.
 */
package com.fenvatro.sdk.models.account;

/**
 * The signed-in account.
 */
public class UserAccount {
    private String uid;
    private String userName;
    private String sid;
    private String mobile;
    private boolean bindMobile;
    private boolean realName;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getSid() {
        return sid;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public boolean isRealName() {
        return realName;
    }
}
