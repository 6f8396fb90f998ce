package com.fenvatro.sdk.models.redPacket.anchor;

/**
 * One amount gear of an anchor reward: its total amount split into a number of packets.
 */
public class AnchorRewardGear {
    private int id;
    private String amount;
    private int count;

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "AnchorRewardGear{id=" + id + ", amount=" + amount + ", count=" + count + "}";
    }
}
