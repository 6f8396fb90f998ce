package com.fenvatro.sdk.models.packet.receive;

/**
 * One received red packet: what it was, its amount and when.
 */
public class ReceivePacketInfo {
    private String title;
    private String amount;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }
}
