/*
 * Lists the ten event codes a ChannelEvent can carry; the event hands its code on to
 * BaseMessageEvent along with optional data.
 */
package com.fenvatro.sdk.models.event;

/**
 * The codes of the SDK's events.
 */
public enum ChannelCode {
    LOAD_ACTIVITIES_CONFIG_SUCCESS,
    LoadAnchorConfigSuccess,
    ShowAnchorLiveFrame,
    REFRESH_MINE_DATA,
    REFRESH_USER_ALIPAY_DATA,
    LOAD_RED_PACKET_SUCCESS,
    GIFT_DATA_FRAME,
    GIFT_EMPTY_FRAME,
    ANCHOR_SELECT_TYPE,
    ANCHOR_SELECT_COUNT
}
