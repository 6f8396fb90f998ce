/*
 * Groups one anchor's live red packet for a gain details view: the anchor, the user's amount, the
 * claimed and total counts, the claimed and total amounts as strings, and the per-claim rows that
 * LiveAnchorGainDetailsAdapter can show.
 */
package com.fenvatro.sdk.models.redPacket.live.gain;

import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One anchor's live red packet: the user's gain, how much of it has been claimed, and who claimed
 * what.
 */
public class LiveAnchorGainDetailModel {
    private LiveAnchorInfo anchorInfo;
    private String amount;
    private int receivedCount;
    private int totalCount;
    private String receivedAmount;
    private String totalAmount;
    private String rewardTitle;
    /**
     * Starts as an empty list, so a model whose list is never filled gives an adapter zero rows
     * instead of a null list.
     */
    private List<ReceivePacketInfo> detailList = new ArrayList<>();

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public String getAmount() {
        return amount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public List<ReceivePacketInfo> getDetailList() {
        return detailList;
    }
}
