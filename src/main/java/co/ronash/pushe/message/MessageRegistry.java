/*
 * Holds push messages in memory under their ids until they are shown, in one process-wide
 * instance. Its methods are synchronized so callers on different threads can share it. Marking a
 * message shown moves it from the map to the set of shown ids, so getMessage then throws while
 * isShown stays true.
 */
package co.ronash.pushe.message;

import android.content.Context;

import co.ronash.pushe.message.model.NotificationMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps received messages under their message ids until they are shown.
 */
public class MessageRegistry {
    private static final MessageRegistry INSTANCE = new MessageRegistry();

    private final Map<String, Object> messages = new HashMap<>();
    private final Set<String> shown = new HashSet<>();

    public static MessageRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void putMessage(Context context, NotificationMessage message) {
        // A second message with the same id replaces the first.
        messages.put(message.getMessageId(), message);
    }

    public synchronized Object getMessage(Context context, String messageId)
            throws MessageNotFoundException {
        Object message = messages.get(messageId);
        if (message == null) {
            throw new MessageNotFoundException(messageId);
        }
        return message;
    }

    /**
     * A shown message is no longer kept; only its id is.
     */
    public synchronized void markShown(Context context, NotificationMessage message) {
        // Both steps use the message's own id, so the message in hand need not be the stored
        // object.
        messages.remove(message.getMessageId());
        shown.add(message.getMessageId());
    }

    public synchronized boolean isShown(String messageId) {
        return shown.contains(messageId);
    }
}
