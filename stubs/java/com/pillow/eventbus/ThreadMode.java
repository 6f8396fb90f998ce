package com.pillow.eventbus;

/**
 * Stand-in for the maker's event bus (not served): the thread an event handler runs on.
 */
public enum ThreadMode {
    MAIN
}
