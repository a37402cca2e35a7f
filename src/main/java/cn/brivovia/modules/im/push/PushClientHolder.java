/*
 * Gives the app one shared access point to the IM push context and message broker. getInstance
 * creates the holder lazily with double-checked locking. The constructor copies both references
 * from ImManager at that moment, so ImManager must already hold them on the first getInstance
 * call, and later reassignments in ImManager are not seen here. The subscribe and unsubscribe
 * overloads forward single topics or topic arrays, together with their listener, straight to the
 * broker.
 */
package cn.brivovia.modules.im.push;

import android.support.annotation.NonNull;

import cn.brivovia.im.push.MessageBroker;
import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.modules.im.core.ImManager;

public class PushClientHolder {

    private static final long CONTROL_INTERVAL_MS = 5 * 60 * 1000;

    private static PushClientHolder instance;

    private MessageContext pushClient;
    private MessageBroker imClient;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a holder.
     */
    public static PushClientHolder getInstance() {
        if (instance == null) {
            synchronized (PushClientHolder.class) {
                if (instance == null) {
                    instance = new PushClientHolder();
                }
            }
        }
        return instance;
    }

    /**
     * The push context and the broker are the IM module's own (ImManager builds them from the IM
     * server settings), so the app keeps a single connection to the IM servers.
     */
    private PushClientHolder() {
        ImManager imManager = ImManager.getInstance();
        // Only the references are read here; both fields keep these objects for the life of the
        // holder.
        pushClient = imManager.pushService;
        imClient = imManager.messageManager;
    }

    public MessageBroker getImClient() {
        return imClient;
    }

    public MessageContext getPushClient() {
        return pushClient;
    }

    /**
     * Each overload forwards to the broker's matching single-topic or topic-array method with the
     * same listener.
     */
    public void subscribe(@NonNull String[] topics, @NonNull CommonDataListener dataListener) {
        imClient.subscribeTopics(topics, dataListener);
    }

    public void subscribe(@NonNull String topicName, @NonNull CommonDataListener dataListener) {
        imClient.subscribeTopic(topicName, dataListener);
    }

    public void unsubscribe(@NonNull String[] topics, @NonNull CommonDataListener dataListener) {
        imClient.unsubscribeTopics(topics, dataListener);
    }

    public void unsubscribe(@NonNull String topicName, @NonNull CommonDataListener dataListener) {
        imClient.unsubscribeTopic(topicName, dataListener);
    }
}
