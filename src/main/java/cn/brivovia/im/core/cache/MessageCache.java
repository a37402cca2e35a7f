package cn.brivovia.im.core.cache;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.push.model.message.MessageInfo;

import java.util.HashMap;

/**
 * The messages sent and still waiting for their outcome, each with the callback to tell when it
 * comes. Messages are matched by MessageInfo.equals (index, target id, uid, timestamp, biz type),
 * as plain MessageInfo keys, so that a chat message and the clone the push layer reports back match.
 */
public class MessageCache {

    private final IMConfig context;

    private final HashMap<MessageInfo, MessageInfo> messages = new HashMap<>();

    private final HashMap<MessageInfo, MessageCallback> results = new HashMap<>();

    public MessageCache(IMConfig context) {
        this.context = context;
    }

    public synchronized void addMessage(MessageInfo message) {
        messages.put(key(message), message);
    }

    public synchronized void addMessageWithResult(MessageInfo message, MessageCallback callback) {
        messages.put(key(message), message);
        if (callback != null) {
            results.put(key(message), callback);
        }
    }

    /**
     * The cached instance equal to message, or null when it is no longer waiting.
     */
    public synchronized MessageInfo getMessage(MessageInfo message) {
        return messages.get(key(message));
    }

    public synchronized MessageCallback getResult(MessageInfo message) {
        return results.get(key(message));
    }

    public synchronized void remove(MessageInfo message) {
        messages.remove(key(message));
        results.remove(key(message));
    }

    public synchronized void clear() {
        messages.clear();
        results.clear();
    }

    private static MessageInfo key(MessageInfo message) {
        return message == null || message.getClass() == MessageInfo.class ? message : message.clone();
    }
}
