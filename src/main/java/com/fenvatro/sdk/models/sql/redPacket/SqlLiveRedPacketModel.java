/*
 * Holds one live red packet row for LivePacketAdapter, which shows the anchor, title, amount and
 * remaining count and turns status into the text of its button.
 */
package com.fenvatro.sdk.models.sql.redPacket;

/**
 * One live red packet sent by an anchor. status: 0 to claim, 1 claimed, 2 run out.
 */
public class SqlLiveRedPacketModel {
    private int id;
    private String anchorName;
    private String anchorAvatar;
    private String title;
    private String amount;
    private int remainNumber;
    /**
     * LivePacketAdapter uses this value to index a three-entry text array, so it must stay within
     * 0 to 2; only 0 enables claiming.
     */
    private int status;

    public int getId() {
        return id;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public int getRemainNumber() {
        return remainNumber;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "SqlLiveRedPacketModel{id=" + id + ", anchorName=" + anchorName + ", status=" + status + "}";
    }
}
