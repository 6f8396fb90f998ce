package com.pillow.ui.message;

/**
 * Stand-in for the maker's UI library (not served): a shown dialog or frame that receives events.
 */
public interface IMessageSubscriber {

    void onMessageEvent(BaseMessageEvent event);
}
