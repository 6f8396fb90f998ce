package com.fenvatro.sdk.models.packet.timed;

/**
 * The timed red packet: when it appears (startTime, epoch milliseconds; a time already past makes
 * it appear at once), how long it then counts down from appearing (duration, milliseconds), and
 * the time left while it is shown.
 */
public class TimedPacketConfigModel {
    private long startTime;
    private long duration;
    private long remainingTime;

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}
