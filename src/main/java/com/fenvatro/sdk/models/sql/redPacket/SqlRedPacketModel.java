package com.fenvatro.sdk.models.sql.redPacket;

/**
 * One red packet of the red packet tab. type: 0 level, 1 recharge, 2 lighting, 3 carve, 4 login;
 * status: 0 not reached, 1 to receive, 2 received.
 */
public class SqlRedPacketModel {
    public static final int STATUS_RECEIVED = 2;

    private int id;
    private int type;
    private String title;
    private String amount;
    private String condition;
    private int status;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCondition() {
        return condition;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
