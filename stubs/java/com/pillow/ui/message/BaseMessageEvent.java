package com.pillow.ui.message;

/**
 * Stand-in for the maker's UI library (not served): an event with a code and optional data.
 */
public class BaseMessageEvent {
    private final Object code;
    private final Object data;

    public BaseMessageEvent(Object code, Object data) {
        this.code = code;
        this.data = data;
    }

    public Object getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", data=" + data + "}";
    }
}
