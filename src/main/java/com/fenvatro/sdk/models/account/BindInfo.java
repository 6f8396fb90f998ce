/*
 * Holds which payout accounts are bound, as Gson fills it from the activity init reply. SdkManager
 * starts with an empty instance, so before data loads both flags read false and the names and
 * avatars read null.
 */
package com.fenvatro.sdk.models.account;

/**
 * Which payout accounts (WeChat, Alipay) are bound, with their nickname and avatar.
 */
public class BindInfo {
    private boolean wechatBound;
    private String wechatNickname;
    private String wechatAvatar;
    private boolean alipayBound;
    private String alipayNickname;
    private String alipayAvatar;

    public boolean isWechatBound() {
        return wechatBound;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    public String getWechatAvatar() {
        return wechatAvatar;
    }

    public boolean isAlipayBound() {
        return alipayBound;
    }

    public String getAlipayNickname() {
        return alipayNickname;
    }

    public String getAlipayAvatar() {
        return alipayAvatar;
    }
}
