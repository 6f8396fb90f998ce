package com.pillow.ui.message;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's message bus (not served): delivers each posted event, on the main
 * thread, to every dialog and frame shown at that moment.
 */
public final class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    private final List<IMessageSubscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void register(IMessageSubscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(IMessageSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void postMessage(BaseMessageEvent event) {
        mainHandler.post(() -> {
            for (IMessageSubscriber subscriber : subscribers) {
                subscriber.onMessageEvent(event);
            }
        });
    }
}
