package com.fenvatro.sdk.models.redPacket.live.gain;

/**
 * The anchor who sent a live red packet.
 */
public class LiveAnchorInfo {
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
