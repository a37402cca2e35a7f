/*
 * Front door of the IM core, passing each public call on to one of three collaborators built from
 * the same config. BizManager handles conversations, drafts and messages. ImManager is built
 * around it and is destroyed on teardown. ConnectionStateMachine receives numeric codes from
 * start, stop, pauseSync, resumeSync and destroyIM2. Most data calls first run ensureReady, which
 * reports to MessageStatistics when push is not ready and then lets the call go ahead. The block
 * at the end maps the names the chat screens use onto the same calls.
 */
package cn.brivovia.im.core;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.im.core.callback.ConversationFetchListener;
import cn.brivovia.im.core.callback.ConversationIdsListener;
import cn.brivovia.im.core.callback.ConversationStatusListener;
import cn.brivovia.im.core.callback.ConversationUpdateListener;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.core.callback.MessageClearCallback;
import cn.brivovia.im.core.callback.MessageDeleteCallback;
import cn.brivovia.im.core.callback.MessageHandler;
import cn.brivovia.im.core.callback.MessageInsertCallback;
import cn.brivovia.im.core.callback.MessageListener;
import cn.brivovia.im.core.callback.MessageLoadListener;
import cn.brivovia.im.core.callback.MessageSendListener;
import cn.brivovia.im.core.callback.SyncListener;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.im.core.session.ConnectionStateMachine;
import cn.brivovia.im.core.session.ImManager;
import cn.brivovia.im.core.draft.BizManager;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.push.listener.ResultCallback2;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.Comparator;
import java.util.List;

public class IMManager {

    private static final String TAG = "IMManager";
    private static IMManager instance;
    private BizManager messageManager;
    private ConnectionStateMachine syncManager;
    private ImManager conversationManager;
    private IMConfig config;

    // 调用IM请保证pushClient已经init...
    public static IMManager create(IMConfig config) {
        // Each call builds a fresh manager with its own collaborators.
        return new IMManager(config);
    }

    /**
     * The order matters: BizManager is built first because ImManager takes it, and the state
     * machine takes ImManager; the machine is initialised and then disabled, so it starts out
     * disabled.
     */
    private IMManager(IMConfig config) {
        // On this first call this.config is still null, so the given config is taken as it is; it
        // must not be null, because its callback is read next.
        setConfig(config);

        messageManager = new BizManager(config);
        conversationManager = new ImManager(config, messageManager);
        syncManager = new ConnectionStateMachine(conversationManager);

        syncManager.init();
        syncManager.setEnabled(false);
    }

    /**
     * Later calls merge the given config into the current one instead of replacing it, and
     * statistics are re-initialised with the merged config's callback every time.
     */
    public void setConfig(IMConfig config) {
        if (this.config != null) {
            this.config.merge(config);
        } else {
            this.config = config;
        }

        MessageStatistics.init(this.config.getCallback());
    }

    public long getLastActive() {
        // Needs a push config on the current config; this method and the three after it read or
        // write that push config directly.
        return config.getPushConfig().getLastActive();
    }

    public void setLastActive(long lastActive) {
        config.getPushConfig().setLastActive(lastActive);
    }

    // 获取上次活跃时间
    public long getLastActiveTime() {
        return config.getPushConfig().getLastActiveTime();
    }

    public void setConnectionListener(@Nullable ResultCallback2 connectionListener) {
        config.getPushConfig().setConnectionListener(connectionListener);
    }

    // 注册conversation状态变更监听
    public void register(ConversationUpdateListener conversationUpdateListener) {
        if (messageManager != null) {
            messageManager.register(conversationUpdateListener);
        }
    }

    public void unregister(ConversationUpdateListener conversationUpdateListener) {
        if (messageManager != null) {
            messageManager.unregister(conversationUpdateListener);
        }
    }

    public void registerListener(@Nullable ConversationStatusListener conversationStatusListener) {
        messageManager.registerListener(conversationStatusListener);
    }

    /**
     * 注册需要监听变化的会话信息
     */
    public void registerConversationList(@NonNull ConversationList conversationList) {
        messageManager.registerConversationList(conversationList);
    }


    /**
     * 取消监听会话信息的变化
     */
    public void unregisterConversationList(@NonNull ConversationList conversationList) {
        messageManager.unregisterConversationList(conversationList);
    }

    /**
     * 获取指定业务类型的会话列表
     *
     * @param timeComparator 指定排序的规则
     */
    public void loadConversations(final int[] bizTypes, Comparator<ConversationInfo> timeComparator, final ConversationIdsListener conversationListener) {
        // Readiness is only reported, not enforced: the request goes ahead even when push is not
        // ready.
        ensureReady();
        if (messageManager != null) {
            messageManager.loadConversations(bizTypes, timeComparator, conversationListener);
        }
    }

    public void queryConversation(final int bizType, final long targetId, final ConversationFetchListener callback) {
        ensureReady();
        if (messageManager != null) {
            messageManager.queryConversation(bizType, targetId, callback);
        }
    }

    public void updateConversation(ConversationInfo conversationInfo) {
        ensureReady();
        if (messageManager != null) {
            messageManager.updateConversation(conversationInfo);
        }
    }

    public void saveDraft(@NonNull ConversationInfo info) {
        // Uses the conversation's message title as the draft text and its icon URL as the draft
        // icon.
        saveDraft(info.getBizType(), info.getTargetId(), info.getMessageTitle(), info.getIconUrl());
    }

    public void saveDraft(int bizType, long targetId, String draftBoxMessage, String iconUrl) {
        ensureReady();
        messageManager.saveDraft(bizType, targetId, draftBoxMessage, iconUrl);
    }

    /**
     * 将某个独立会话标记为已读
     *
     * @param bizType  业务类型
     * @param targetId 对方ID
     */
    public void markConversationRead(final int bizType, long targetId) {
        ensureReady();
        messageManager.markConversationRead(bizType, targetId);
    }

    /**
     * @param subType  bizType的子类型
     * @param targetId 对方ID
     * @param flag     设置参数
     */
    public void setConversationFlag(int subType, long targetId, int flag) {
        ensureReady();
        messageManager.setConversationFlag(subType, targetId, flag);
    }


    public void removeConversation(int bizType, long targetId) {
        ensureReady();
        if (messageManager != null) {
            // Messages are cleared before the conversation entry is removed, so the conversation
            // goes together with its history.
            messageManager.clearMessages(bizType, targetId);
            messageManager.removeConversation(bizType, targetId);
        }
    }

    public void removeConversation(@NonNull final ConversationInfo info) {
        removeConversation(info.getBizType(), info.getTargetId());
    }

    @Nullable
    public ConversationInfo getConversation(int bizType, final long targetId, final int subType) {
        // Passes the current time as the default last update time.
        return getConversation(bizType, targetId, subType, System.currentTimeMillis());
    }

    @Nullable
    public ConversationInfo getConversation(int bizType, final long targetId, final int subType, long defaultLastUpdateTime) {
        ensureReady();
        return messageManager.getConversation(bizType, targetId, subType, defaultLastUpdateTime);
    }


    public void sendMessage(MessageInfo messageInfo, MessageCallback messageCallback, MessageHandler messageHandler, String ttl) {
        ensureReady();
        messageManager.sendMessage(messageInfo, messageCallback, messageHandler, ttl);
    }

    public void loadMessages(final int bizType, final long targetId, final int subType, int loadCount, @NonNull final MessageLoadListener messageListener) {
        ensureReady();
        messageManager.loadMessages(bizType, targetId, subType, loadCount, messageListener);
    }

    public void loadMessagesAfter(final int bizType, final long targetId, final int subType, int startTime, int loadCount, @NonNull final MessageLoadListener messageListener) {
        ensureReady();
        messageManager.loadMessagesAfter(bizType, targetId, subType, startTime, loadCount, messageListener);
    }

    /**
     * 加载未读的消息
     *
     * @param filterTypes 加载的消息类型
     */
    public void loadUnreadMessages(final int bizType, final long targetId, final int[] filterTypes, int loadCount, @NonNull final MessageLoadListener messageListener) {
        ensureReady();
        messageManager.loadUnreadMessages(bizType, targetId, filterTypes, loadCount, messageListener);
    }

    public void updateMessages(@NonNull List<MessageInfo> infoList) {
        ensureReady();
        // A null or empty list is logged and dropped before it reaches BizManager; the readiness
        // check above still runs first.
        if (infoList == null || infoList.size() == 0) {
            LogProxy.warn(TAG, "Argument 'infoList' is null or empty.");
            return;
        }
        messageManager.updateMessages(infoList);
    }

    public void forwardMessage(@NonNull MessageInfo messageInfo) {
        ensureReady();

        messageManager.forwardMessage(messageInfo);
    }

    public void insertMessage(MessageInfo msg, @Nullable MessageInsertCallback callback) {
        ensureReady();
        messageManager.insertMessage(msg, callback);
    }

    public void clearMessages(int bizType, long targetId, @Nullable MessageClearCallback callback) {
        ensureReady();
        messageManager.clearMessagesByCallback(bizType, targetId, callback);
    }


    public void addMessageListener(@NonNull int[] types, @NonNull cn.brivovia.im.push.listener.MessageListener listener) {
        // Registering and removing message listeners skip ensureReady, so they never trigger a
        // not-ready report.
        messageManager.addMessageListener(types, listener);
    }

    public void removeMessageListener(@NonNull int[] types, @NonNull cn.brivovia.im.push.listener.MessageListener listener) {
        messageManager.removeMessageListener(types, listener);
    }

    /**
     * 发送message时，有回调。
     */
    public void sendMessageAndNotify(@NonNull MessageInfo messageInfo, MessageSendListener listener) {
        ensureReady();
        // A null message is only logged, and this path never calls the listener.
        if (messageInfo != null) {
            messageManager.sendMessageAndNotify(messageInfo, listener);
        } else {
            LogProxy.warn(TAG, "Argument 'messageInfo' is null!");
        }
    }

    public boolean isConnected() {
        return syncManager.isConnected();
    }

    public boolean isSyncing() {
        return syncManager.isSyncing();
    }

    public void resetConnection() {
        syncManager.reset();
    }

    public void start(Bundle arg) {
        // start and stop hand their bundle to the state machine with codes 0 and 4; pauseSync and
        // resumeSync send codes 3 and 2 without a bundle.
        syncManager.send(0, arg);
    }

    public void stop(Bundle arg) {
        syncManager.send(4, arg);
    }

    public void pauseSync() {
        syncManager.send(3, null);
    }

    public void resumeSync() {
        syncManager.send(2, null);
    }

    public void destroyIM2() {
        // Teardown runs only when push is ready: ImManager is destroyed first, then code 4, the
        // code stop also sends, goes to the state machine with no bundle; otherwise the call only
        // logs.
        if (config.isPushReady()) {
            conversationManager.destroy();
            syncManager.send(4, null);
        } else {
            LogProxy.warn(TAG, "Push is not ready yet, abort destroyIM()");
        }
    }

    public void setSyncListener(SyncListener listener) {
        syncManager.setListener(listener);
    }

    /**
     * Reports through MessageStatistics when push is not ready and returns either way, so callers
     * always continue.
     */
    private void ensureReady() {
        if (!config.isPushReady()) {
            MessageStatistics.reportNotReady();
        }
    }
    // ---- the names the chat screens call these by ----

    public void clearUnread(int bizType, long targetId) {
        // Same as markConversationRead.
        markConversationRead(bizType, targetId);
    }

    @Nullable
    public ConversationInfo createConversation(int bizType, long targetId, int subType) {
        // Both this and getOrCreateConversation are plain lookups through getConversation with the
        // current time as the default; whether a missing conversation gets made is up to
        // BizManager.
        return getConversation(bizType, targetId, subType);
    }

    @Nullable
    public ConversationInfo getOrCreateConversation(int bizType, long targetId, int subType) {
        return getConversation(bizType, targetId, subType);
    }

    public void deleteConversation(@NonNull ConversationInfo info) {
        // Goes through removeConversation, so the conversation's messages are cleared along with
        // its entry.
        removeConversation(info);
    }

    public void fetchConversation(int bizType, long targetId, ConversationFetchListener callback) {
        // Same as queryConversation.
        queryConversation(bizType, targetId, callback);
    }

    public void saveConversation(ConversationInfo conversationInfo) {
        // Same as updateConversation.
        updateConversation(conversationInfo);
    }

    /**
     * The newest unread messages, skipping the given content types.
     */
    public void loadMessagesByStates(int bizType, long targetId, int[] filterTypes, int loadCount, @NonNull MessageLoadListener listener) {
        // Passes the same filter types and count to loadUnreadMessages.
        loadUnreadMessages(bizType, targetId, filterTypes, loadCount, listener);
    }

    public void markMessagesRead(@NonNull List<MessageInfo> messages) {
        // Saves the messages as they stand through updateMessages, so their read state must
        // already be set; a null or empty list is dropped.
        updateMessages(messages);
    }

    /**
     * Stores the message's custom flags (a played voice carries custom flag 1).
     */
    public void markListened(@NonNull MessageInfo message) {
        ensureReady();
        // Stores through updateMessageCustomFlags rather than the general updateMessages path.
        messageManager.updateMessageCustomFlags(message);
    }

    /**
     * Stores a message of the current user: a draft (state 1792) is kept as the conversation's
     * draft, any other message is sent.
     */
    /**
     * Stores the changed state of a message already kept (read, listened).
     */
    public void saveMessage(@NonNull MessageInfo message) {
        // Wraps the single message in a one-element list for updateMessages.
        updateMessages(java.util.Collections.singletonList(message));
    }

    public void saveMessage(@NonNull MessageInfo message, @Nullable MessageSendListener listener) {
        // With a listener the message is sent, not updated, through sendMessageAndNotify.
        sendMessageAndNotify(message, listener);
    }

    public void removeMessage(@NonNull MessageInfo message, @Nullable MessageDeleteCallback callback) {
        ensureReady();
        // Deletion goes through BizManager.deleteMessage, and the callback may be null.
        messageManager.deleteMessage(message, callback);
    }

    /**
     * A page of the messages of one content type, from the given index.
     */
    public void loadMessagesByType(int bizType, long targetId, int contentType, int fromIndex, int count, @NonNull MessageLoadListener listener) {
        // contentType is passed in the subType position and fromIndex as the start time of
        // loadMessagesAfter.
        loadMessagesAfter(bizType, targetId, contentType, fromIndex, count, listener);
    }

    /**
     * Updates the name and logo a conversation shows (for example after a group was renamed).
     */
    public void updateConversationInfo(int bizType, long targetId, String name, String logoUrl) {
        // The name is stored as the draft text and the logo URL as the draft icon through
        // saveDraft.
        saveDraft(bizType, targetId, name, logoUrl);
    }
}
