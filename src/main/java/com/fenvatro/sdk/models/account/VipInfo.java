package com.fenvatro.sdk.models.account;

/**
 * The account's VIP level, the growth still needed for the next level, and whether a new
 * privilege waits.
 */
public class VipInfo {
    private int level;
    private int requiredGrowthValue;
    private boolean newPrivilege;

    public int getLevel() {
        return level;
    }

    public int getRequiredGrowthValue() {
        return requiredGrowthValue;
    }

    public boolean isNewPrivilege() {
        return newPrivilege;
    }
}
