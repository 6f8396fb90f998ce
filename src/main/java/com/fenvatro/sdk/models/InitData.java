package com.fenvatro.sdk.models;

import com.fenvatro.sdk.models.account.BindInfo;
import com.fenvatro.sdk.models.account.RoleInfo;
import com.fenvatro.sdk.models.packet.RedPacketConfig;
import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;

/**
 * The activity data the backend gives a signed-in user: bindings, red packet switches, the
 * current role (null before entering the game) and the timed red packet (null when none).
 */
public class InitData {
    private BindInfo bindInfo;
    private RedPacketConfig redPacketConfig;
    private RoleInfo roleInfo;
    private TimedPacketConfigModel timedPacket;

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public RedPacketConfig getRedPacketConfig() {
        return redPacketConfig;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public TimedPacketConfigModel getTimedPacket() {
        return timedPacket;
    }
}
