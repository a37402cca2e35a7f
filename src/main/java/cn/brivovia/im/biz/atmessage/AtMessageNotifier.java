/*
 * Passes on mention notifications. While at least one listener is registered, it subscribes itself
 * to the IM engine for group-chat messages. It keeps incoming content-type 4 messages whose
 * content mentions the signed-in user and hands each one to all listeners on the UI thread. The
 * engine subscription follows the listener count.
 */
package cn.brivovia.im.biz.atmessage;

import cn.brivovia.im.base.ChatSession;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.push.listener.MessageListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.prefs.MentionUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners (the conversation list) of each new group message that mentions the
 * signed-in user; it listens to the IM core while it has listeners.
 */
public class AtMessageNotifier implements MessageListener {

    public interface AtMessageListener {
        void onReceiveAtMessage(ChatMessage chatMessage);
    }

    private static final int[] TYPES = {MessageBizConst.MessageType.GroupChat.value};

    private final ChatSession session;

    /**
     * Copy-on-write, so the UI-thread loop can run while listeners are added or removed.
     */
    private final CopyOnWriteArrayList<AtMessageListener> listeners = new CopyOnWriteArrayList<>();

    private IMManager registeredCore;

    public AtMessageNotifier(ChatSession session) {
        this.session = session;
    }

    public synchronized void addListener(AtMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Subscribes at most once. If the engine is not up yet, registration waits for a later
        // addListener, even for listeners already held.
        IMManager core = session.getImEngine();
        if (registeredCore == null && core != null) {
            registeredCore = core;
            core.addMessageListener(TYPES, this);
        }
    }

    public synchronized void removeListener(AtMessageListener listener) {
        listeners.remove(listener);
        // When the last listener leaves, it unsubscribes from the stored engine rather than the
        // session's current one.
        if (listeners.isEmpty() && registeredCore != null) {
            registeredCore.removeMessageListener(TYPES, this);
            registeredCore = null;
        }
    }

    @Override
    public void onNewMessage(MessageInfo messageInfo) {
        // Drops the user's own messages, every content type but 4, and texts that do not mention
        // the user.
        if (messageInfo == null || messageInfo.isOwner() || messageInfo.getContentType() != 4
                || !MentionUtils.isMentionedMe(messageInfo.getContent())) {
            return;
        }
        final ChatMessage message = messageInfo instanceof ChatMessage ? (ChatMessage) messageInfo : new ChatMessage(messageInfo);
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AtMessageListener listener : listeners) {
                    listener.onReceiveAtMessage(message);
                }
            }
        });
    }

    @Override
    public void onMessageStatusChanged(MessageInfo messageInfo) {
    }
}
