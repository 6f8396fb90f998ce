package com.fenvatro.sdk.models.event;

import com.pillow.ui.message.BaseMessageEvent;

/**
 * An SDK event, posted to the shown dialogs and frames.
 */
public class ChannelEvent extends BaseMessageEvent {

    public ChannelEvent(ChannelCode code) {
        super(code, null);
    }

    public ChannelEvent(ChannelCode code, Object data) {
        super(code, data);
    }
}
