package cn.brivovia.im.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.im.base.chat.MentionHelper;
import cn.brivovia.im.base.chat.MessageSender;
import cn.brivovia.im.base.chat.SendGuard;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.serializer.OwnerTextSerializer;
import cn.brivovia.im.base.contract.StateListener;
import cn.brivovia.im.base.contract.StatsReporter;
import cn.brivovia.im.base.conversation.ConversationManager;
import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.callback.BoolCallback;
import cn.brivovia.im.core.callback.LoadCallback;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.core.callback.MessageHandler;
import cn.brivovia.im.core.callback.MessageListener;
import cn.brivovia.im.core.callback.SyncListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.modules.im.MessageBizConst;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat session of the signed-in account: holds the IM core, its login and connection state
 * (reported through the StateListener it was made with) and the conversations. It follows the IM
 * core's start-up machine as its SyncListener: the push connection starts once the account is
 * ready, and the session counts as logged in while the connection is started.
 */
public class ChatSession implements StateListener, SyncListener {

    /** Content type and state of a local tip line in a chat (see FirstChatTipsHelper). */
    private static final int TIP_CONTENT_TYPE = 5;
    private static final int TIP_MESSAGE_STATE = 1280;

    private final ImManager imManager;

    private final StateListener stateListener;

    private final ConversationManager conversationManager;

    private IMManager imCore;

    private boolean loggedIn;

    private boolean loggingIn;

    private int currentChatType;

    private long currentChatId;

    private long startTime;

    private final MentionHelper mentionHelper = new MentionHelper();

    private final SendGuard sendGuard = new SendGuard();

    private IMConfig config;

    private cn.brivovia.im.biz.atmessage.AtMessageNotifier atMessageNotifier;

    public ChatSession(ImManager imManager, StateListener stateListener) {
        this.imManager = imManager;
        this.stateListener = stateListener;
        this.conversationManager = new ConversationManager(imManager);
    }

    /**
     * Builds the IM core from its config and starts logging in.
     */
    public void start(IMConfig config, Bundle args) {
        if (imCore == null) {
            imCore = IMManager.create(config);
        } else {
            imCore.setConfig(config);
        }
        this.config = config;
        imCore.setSyncListener(this);
        conversationManager.attach(imCore);
        loggingIn = true;
        startTime = System.currentTimeMillis();
        imCore.start(args);
    }

    /**
     * The config the IM core is built from (set by the IM start-up before the first start).
     */
    public void setConfig(IMConfig config) {
        this.config = config;
    }

    /**
     * Starts the IM for the signed-in account ("im_chat_start").
     */
    public void start(Bundle args) {
        start(config, args);
    }

    public void pause() {
        if (imCore != null) {
            imCore.pauseSync();
        }
    }

    public void resume() {
        if (imCore != null) {
            imCore.resumeSync();
        }
    }

    public void destroy() {
        if (imCore != null) {
            imCore.destroyIM2();
        }
    }

    /** The chat of this target is on screen ("im_chat_set_current_conversation"). */
    public void setCurrentConversation(int bizType, long targetId) {
        setCurrentChat(bizType, targetId);
    }

    /** Reports a user action with its extras to the IM statistics. */
    public void commitUserAction(String action, Bundle extra, long ucid, @Nullable Bundle more) {
        Bundle bundle = extra != null ? new Bundle(extra) : new Bundle();
        bundle.putString("action", action);
        bundle.putLong("ucid", ucid);
        if (more != null) {
            bundle.putAll(more);
        }
        trackEvent(StatsReporter.ActionNames.COMMIT_USER_ACTION, bundle);
    }

    /** Time the IM was last started (0 before the first start). */
    public long getStartTime() {
        return startTime;
    }

    /** The message centre of the session: listeners and flags of messages. */
    public ChatSession getMessageCenter() {
        return this;
    }

    public void registerListeners(int[] types, cn.brivovia.im.push.listener.MessageListener listener) {
        getImEngine().addMessageListener(types, listener);
    }

    public void unregisterListeners(int[] types, cn.brivovia.im.push.listener.MessageListener listener) {
        getImEngine().removeMessageListener(types, listener);
    }

    public void updateCustomFlag(MessageInfo message) {
        if (message != null) {
            getImEngine().updateMessages(Collections.singletonList(message));
        }
    }

    /** Messages to targets the user blocked are filtered out. */
    public ChatSession getMessageFilter() {
        return this;
    }

    public boolean isFiltered(MessageInfo message) {
        return imManager.filterMessage(message.getBizType(), message.getTargetId());
    }

    /** Sends a chat message; the listener hears of its success or failure. */
    public void sendMessage(ChatMessage message, MessageSender.SendStatusListener listener, String refer) {
        MessageSender sender = new MessageSender(this);
        sender.setListener(listener);
        sender.send(imManager.getContext(), message, refer);
    }

    public IMManager getMessageService() {
        return getImEngine();
    }

    /** The block list changed: it is read again. */
    public void onBlockConfigChanged(Bundle data) {
        cn.brivovia.im.biz.block.DisturbBlockManager.getInstance(imManager.getContext()).loadBlocklist();
    }

    /**
     * The IM core, built from the config on first use so that messages can be stored, loaded and
     * sent (and fail without a connection) before the first login.
     */
    public IMManager getImEngine() {
        if (imCore == null && config != null) {
            imCore = IMManager.create(config);
            imCore.setSyncListener(this);
            conversationManager.attach(imCore);
        }
        return imCore;
    }

    public MentionHelper getRichTextHelper() {
        return mentionHelper;
    }

    public MentionHelper getAtHelper() {
        return mentionHelper;
    }

    public SendGuard getSendGuard() {
        return sendGuard;
    }

    public synchronized cn.brivovia.im.biz.atmessage.AtMessageNotifier getAtMessageNotifier() {
        if (atMessageNotifier == null) {
            atMessageNotifier = new cn.brivovia.im.biz.atmessage.AtMessageNotifier(this);
        }
        return atMessageNotifier;
    }

    /**
     * Logs out: stops the core and drops the conversations of the account.
     */
    public void stop(Bundle args) {
        if (imCore != null) {
            imCore.stop(args);
        }
        loggingIn = false;
        conversationManager.clear();
        onStateChanged(false, false);
    }

    public IMManager getImCore() {
        return imCore;
    }

    public IMManager getIMManager() {
        return getImEngine();
    }

    public ImManager getImManager() {
        return imManager;
    }

    public ConversationManager getConversationModel() {
        return conversationManager;
    }

    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public ConversationManager getConversationStore() {
        return conversationManager;
    }

    public ConversationManager getConversationController() {
        return conversationManager;
    }

    public boolean isConnected() {
        return imCore != null && imCore.isConnected();
    }

    public boolean isDataLoaded() {
        return conversationManager.isLoaded();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public boolean isAccountReady() {
        return imManager.getConversationKey().getPeerId() > 0;
    }

    public boolean isImReady() {
        return loggedIn && isConnected();
    }

    /**
     * Asks the core to sync (arguments such as "manual" and "fc" are passed on).
     */
    public void sync(Bundle args) {
        if (imCore != null) {
            imCore.start(args);
        }
    }

    public void sendMessage(MessageInfo message, MessageCallback callback, MessageHandler handler, String ttl) {
        if (getImEngine() != null) {
            imCore.sendMessage(message, callback, handler, ttl);
        }
    }

    public void sendMessage(MessageInfo message, MessageCallback callback, String ttl) {
        sendMessage(message, callback, null, ttl);
    }

    /**
     * Puts a local tip line into a chat; the listener is told once the message is stored.
     */
    public void insertTipMessage(MessageBizConst.MessageType messageType, long targetId, String text, @Nullable MessageListener listener) {
        ChatMessage message = new ChatMessage();
        message.setTargetId(targetId);
        message.setBizType(messageType.value);
        message.setContent(new OwnerTextSerializer().toOwnerTextJson(new OwnerTextSerializer.OwnerTextContent(
                imManager.getConversationKey().getPeerId(), text, text)).toString());
        message.setContentType(TIP_CONTENT_TYPE);
        message.setMessageState(TIP_MESSAGE_STATE);
        message.setTimestamp(System.currentTimeMillis());
        if (imCore == null) {
            return;
        }
        imCore.insertMessage(message, null);
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public void addTipsMessage(MessageBizConst.MessageType messageType, long targetId, String text, @Nullable MessageListener listener) {
        insertTipMessage(messageType, targetId, text, listener);
    }

    public void showChatTip(MessageBizConst.MessageType messageType, long targetId, String text, @Nullable MessageListener listener) {
        insertTipMessage(messageType, targetId, text, listener);
    }

    /**
     * The chat now on screen (0, 0 when none); its conversation is marked read on entry.
     */
    public void setCurrentChat(int bizType, long targetId) {
        currentChatType = bizType;
        currentChatId = targetId;
        if (targetId != 0 && imCore != null) {
            imCore.markConversationRead(bizType, targetId);
        }
    }

    public boolean isCurrentChat(int bizType, long targetId) {
        return currentChatType == bizType && currentChatId == targetId;
    }

    public void trackEvent(String action, Bundle bundle) {
        StatsReporter reporter = imManager.getStatsReporter();
        if (reporter == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, String.valueOf(bundle.get(key)));
            }
        }
        reporter.report(action, params);
    }

    @Override
    public void onLoginChanged(boolean isLogin) {
        loggedIn = isLogin;
        loggingIn = false;
        if (isLogin) {
            conversationManager.load();
        }
        if (stateListener != null) {
            stateListener.onLoginChanged(isLogin);
        }
    }

    @Override
    public void onConnected() {
        if (stateListener != null) {
            stateListener.onConnected();
        }
    }

    @Override
    public void onError(int code, String errMsg) {
        loggingIn = false;
        if (stateListener != null) {
            stateListener.onError(code, errMsg);
        }
    }

    @Override
    public void onStateChanged(boolean connected, boolean login) {
        if (login != loggedIn) {
            onLoginChanged(login);
        }
        if (stateListener != null) {
            stateListener.onStateChanged(connected, login);
        }
    }

    /**
     * Loads the conversations of the account again.
     */
    public void refresh() {
        conversationManager.load();
    }

    /**
     * Back on line: reloads the conversations, which may have changed while off line.
     */
    public void reconnect() {
        conversationManager.load();
    }

    /**
     * Drops the conversation from the lists and from the IM core.
     */
    public void deleteConversation(int bizType, long targetId) {
        getConversationManager().removeConversation(bizType, targetId);
    }

    /** The IM core's message side. */
    public IMManager getMessageManager() {
        return getIMManager();
    }

    // ---- the IM core's start-up machine (SyncListener) ----

    /** A start goes on to connect; the conversations sync only when an account is signed in. */
    @Override
    public boolean checkReady(Object args, BoolCallback callback) {
        boolean ready = isAccountReady();
        callback.onResult(ready);
        return ready;
    }

    @Override
    public void onSyncStarted(boolean first, LoadCallback callback) {
        conversationManager.load();
        callback.onSuccess();
    }

    /** The connection is started: the account is logged in to the IM. */
    @Override
    public void onStart() {
        onStateChanged(true, isAccountReady());
    }

    @Override
    public boolean isReady(Object args) {
        return loggedIn;
    }

    /** Paused (the app went to the background): still logged in, not connected. */
    @Override
    public void onStop() {
        onStateChanged(false, loggedIn);
    }

    @Override
    public void onSyncFinished(boolean paused, LoadCallback callback) {
        callback.onSuccess();
    }

    /** Closed: logged out of the IM. */
    @Override
    public void onReset() {
        loggingIn = false;
        onStateChanged(false, false);
    }
}
