package cn.brivovia.im.core.cache;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.push.model.message.MessageInfo;

import java.util.HashMap;

/**
 * The messages sent and still waiting for their outcome, each with the callback to tell when it
 * comes. Messages are matched by MessageInfo.equals (index, target id, uid, timestamp, biz type).
 */
public class MessageCache {

    private final IMConfig context;

    private final HashMap<MessageInfo, MessageInfo> messages = new HashMap<>();

    private final HashMap<MessageInfo, MessageCallback> results = new HashMap<>();

    public MessageCache(IMConfig context) {
        this.context = context;
    }

    public synchronized void addMessage(MessageInfo message) {
        messages.put(message, message);
    }

    public synchronized void addMessageWithResult(MessageInfo message, MessageCallback callback) {
        messages.put(message, message);
        if (callback != null) {
            results.put(message, callback);
        }
    }

    /**
     * The cached instance equal to message, or null when it is no longer waiting.
     */
    public synchronized MessageInfo getMessage(MessageInfo message) {
        return messages.get(message);
    }

    public synchronized MessageCallback getResult(MessageInfo message) {
        return results.get(message);
    }

    public synchronized void remove(MessageInfo message) {
        messages.remove(message);
        results.remove(message);
    }

    public synchronized void clear() {
        messages.clear();
        results.clear();
    }
}
