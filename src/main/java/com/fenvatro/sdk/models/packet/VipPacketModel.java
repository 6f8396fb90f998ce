/*
 * Carries one VIP rebate packet; only received has a setter, so a caller can mark a packet as
 * taken in place.
 */
package com.fenvatro.sdk.models.packet;

/**
 * One VIP exclusive rebate packet; received is 1 once taken.
 */
public class VipPacketModel {
    private int id;
    private int rewardType;
    private String title;
    private String amount;
    /**
     * ExclusiveRebatesAdapter treats exactly 1 as received; any other value shows an enabled
     * receive button.
     */
    private int received;

    public int getId() {
        return id;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }
}
