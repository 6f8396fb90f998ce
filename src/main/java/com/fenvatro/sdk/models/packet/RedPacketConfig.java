package com.fenvatro.sdk.models.packet;

/**
 * Which red packet kinds the game has switched on.
 */
public class RedPacketConfig {
    private boolean recharge;
    private boolean lighting;
    private boolean carve;
    private boolean login;

    public boolean isRecharge() {
        return recharge;
    }

    public boolean isLighting() {
        return lighting;
    }

    public boolean isCarve() {
        return carve;
    }

    public boolean isLogin() {
        return login;
    }
}
