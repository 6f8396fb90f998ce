package com.fenvatro.sdk.models.packet;

/**
 * The mine tab's settings from the backend: whether the role taking part matches the one in the
 * game, the red packet balance, and whether customer service is hidden.
 */
public class MineConfig {
    private boolean hideCustomerServer;
    private boolean roleMatched;
    private String roleName;
    private String amount;

    public boolean isHideCustomerServer() {
        return hideCustomerServer;
    }

    public boolean isRoleMatched() {
        return roleMatched;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getAmount() {
        return amount;
    }
}
