package com.fenvatro.sdk.models.packet;

/**
 * The weal tab's content and its coupon, which the user applies for once.
 */
public class WealInfo {
    private String title;
    private String content;
    private String couponAmount;
    private boolean couponApplied;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public boolean isCouponApplied() {
        return couponApplied;
    }
}
