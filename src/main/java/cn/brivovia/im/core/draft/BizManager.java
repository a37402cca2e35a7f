/*
 * BizManager wires a conversation handler and a draft/message handler into a router and gives
 * callers one entry point for both. The constructor builds both sub-handlers, registers their
 * action lists with the router and makes the message handler the broker's message listener. Most
 * public methods fill an obtained SessionParams and post it with send under a numeric event id.
 * handle() offers each routed event to the conversation handler first and to the message handler
 * second, and onResult/onError send sub-handler output back into the router.
 */
package cn.brivovia.im.core.draft;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.callback.ConversationFetchListener;
import cn.brivovia.im.core.callback.ConversationIdsListener;
import cn.brivovia.im.core.callback.ConversationStatusListener;
import cn.brivovia.im.core.callback.ConversationUpdateListener;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.core.callback.MessageClearCallback;
import cn.brivovia.im.core.callback.MessageDeleteCallback;
import cn.brivovia.im.core.callback.MessageHandler;
import cn.brivovia.im.core.callback.MessageInsertCallback;
import cn.brivovia.im.core.callback.MessageLoadListener;
import cn.brivovia.im.core.callback.MessageSendListener;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.im.core.session.SessionParams;
import cn.brivovia.im.core.db.DbHandler;
import cn.brivovia.im.push.MessageBroker;
import cn.brivovia.im.push.listener.MessageListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.handler.RouterHandler;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.Comparator;
import java.util.List;

/**
 * Router handler keyed by SessionParams; both sub-handlers receive this instance and report back
 * through onResult and onError.
 */
public class BizManager extends RouterHandler<SessionParams> {

    private static final String TAG = "IMBizManager";

    /**
     * Taken from the config before the push-client check, so it is set even when the sub-handlers
     * are not built.
     */
    private final MessageBroker pushManager;

    /**
     * Both sub-handlers stay null when the config has no push client, which is why every direct
     * delegation below checks for null first.
     */
    private ConversationActionHandler conversationManager;
    private DraftMessageManager messageManager;

    /**
     * Kept so sendMessage can compare and overwrite the sender uid.
     */
    private IMConfig coreContext;

    public BizManager(IMConfig context) {
        // The push client goes to the router even when it is null; the check only follows this
        // call.
        super(context.getPushClient());

        this.coreContext = context;
        this.pushManager = context.getPushConfig();
        // Without a push client the constructor stops here, and the later steps are skipped,
        // including the broker listener setup.
        if (context.getPushClient() == null) {
            return;
        }

        this.conversationManager = new ConversationActionHandler(context, this);
        // Each sub-handler's action ids are registered against this manager, so those events come
        // back through handle().
        register(conversationManager.getActions(), this);

        this.messageManager = new DraftMessageManager(context, this);
        register(messageManager.getActions(), this);

        // Incoming broker messages reach the draft/message handler directly rather than passing
        // through handle().
        this.pushManager.setMessageListener(messageManager);
    }

    /**
     * Hands an outgoing message straight to the broker, bypassing the router; it does nothing if
     * the broker is null.
     */
    protected void dispatchMessage(MessageInfo messageInfo) {
        if (pushManager != null) {
            pushManager.sendMessage(messageInfo);
        }
    }

    @Override
    public void onStart() {
        // Attaches the conversation handler before the message handler; onStop detaches them in
        // the same order.
        if (conversationManager != null) {
            conversationManager.onAttach();
        }

        if (messageManager != null) {
            messageManager.onAttach();
        }
    }

    @Override
    public void onStop() {
        if (conversationManager != null) {
            conversationManager.onDetach();
        }

        if (messageManager != null) {
            messageManager.onDetach();
        }
    }

    @Override
    public int[] getMessageIds() {
        return new int[0];
    }

    @Override
    public void handle(int event, SessionParams params) {
        // The first handler whose dispatch returns true consumes the event, so if both claim an id
        // the conversation handler wins. An event that neither claims is dropped without any log.
        if (conversationManager != null && conversationManager.dispatch(event, params)) {
            return;
        }

        if (messageManager != null && messageManager.dispatch(event, params)) {
            return;
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * The DB executor takes the database action ids (0x14 to 0x29) that the sub-handlers hand back.
     */
    public void setDbHandler(DbHandler dbHandler) {
        // This overload registers a whole DbHandler with the router, unlike the listener overload
        // of register further below.
        register(dbHandler);
    }

    /**
     * A sub-handler's result goes back through the router: to the DB executor or to the
     * sub-handler that claims its id.
     */
    public void onResult(int action, SessionParams params) {
        send(action, params);
    }

    /**
     * A database request of a sub-handler goes to the DB executor like any other result.
     */
    public void onError(int action, SessionParams params) {
        // Errors take exactly the same path as results; nothing here tells the two apart.
        send(action, params);
    }

    /**
     * Null both when there is no push client and when the handler finds no match for the four
     * keys.
     */
    @Nullable
    public ConversationInfo getConversation(int bizType, long targetId, int ext, long extId) {
        if (conversationManager != null) {
            return conversationManager.getConversation(bizType, targetId, ext, extId);
        }
        return null;
    }


    public void markConversationRead(int bizType, long targetId) {
        // Event 15 carries only the biz type and target id, so the conversation is identified by
        // that pair.
        send(15, SessionParams.obtain()
                .setBizType(bizType).setTargetId(targetId));
    }

    public void setConversationFlag(int bizType, long targetId, int flag) {
        send(16, SessionParams.obtain()
                .setBizType(bizType).setTargetId(targetId).setFlag(flag));
    }

    public void removeConversation(int bizType, long targetId) {
        send(19, SessionParams.obtain()
                .setBizType(bizType).setTargetId(targetId));
    }

    public void loadConversations(int[] bizTypes, Comparator<ConversationInfo> comparator, ConversationIdsListener listener) {
        send(13, SessionParams.obtain()
                .setTypes(bizTypes).setComparator(comparator)
                .setIdsListener(listener));
    }

    public void queryConversation(int bizType, long targetId, ConversationFetchListener listener) {
        send(7, SessionParams.obtain()
                .setBizType(bizType).setTargetId(targetId)
                .setFetchListener(listener));
    }

    public void updateConversation(ConversationInfo conversationInfo) {
        // Only the biz type, target id and flags are copied from conversationInfo, and the flags
        // are widened to long.
        send(18, SessionParams.obtain().setBizType(conversationInfo.getBizType())
                .setTargetId(conversationInfo.getTargetId()).setFlags((long) conversationInfo.getFlags()));
    }

    public void saveDraft(int bizType, long targetId, String nickname, String icon) {
        // A null nickname or icon drops the whole save: no event is posted and the caller is not
        // told.
        if (nickname == null || icon == null) {
            return;
        }
        SessionParams params = SessionParams.obtain();
        params.setBizType(bizType);
        params.setNickname(nickname);
        params.setTargetId(targetId);
        params.setIcon(icon);
        send(17, params);
    }


    public void registerListener(ConversationStatusListener listener) {
        if (conversationManager != null) {
            conversationManager.setUnreadListener(listener);
        }
    }

    /**
     * Overload that adds a listener to the conversation handler, separate from the router
     * registration overloads.
     */
    public void register(ConversationUpdateListener listener) {
        if (conversationManager != null) {
            conversationManager.registerConversation(listener);
        }
    }

    public void unregister(ConversationUpdateListener listener) {
        if (conversationManager != null) {
            conversationManager.clearCallback(listener);
        }
    }

    public void registerConversationList(@NonNull ConversationList list) {
        if (conversationManager != null) {
            conversationManager.registerConversationList(list);
        }
    }

    public void unregisterConversationList(@NonNull ConversationList list) {
        if (conversationManager != null) {
            conversationManager.unregisterConversationList(list);
        }
    }

    public void refreshConversations() {
        if (conversationManager != null) {
            // A refresh is done by clearing the conversations the handler holds.
            conversationManager.clearConversations();
        }
    }


    public void addMessageListener(@NonNull int[] types, @NonNull MessageListener listener) {
        if (messageManager != null) {
            messageManager.addMessageListener(types, listener);
        }
    }

    public void removeMessageListener(@NonNull int[] types, @NonNull MessageListener listener) {
        if (messageManager != null) {
            messageManager.removeMessageListener(types, listener);
        }
    }


    public void sendMessage(MessageInfo messageInfo, MessageCallback callback, MessageHandler handler, String pageName) {
        if (messageInfo != null) {
            // Statistics are reported before the uid check, using the fields as the caller passed
            // them.
            MessageStatistics.report(messageInfo.getBizType(),
                    messageInfo.getTargetId(), messageInfo.getContentType(), pageName);
        }
        if (messageInfo != null) {
            // A sender uid that is not the local one is overwritten in the caller's own object.
            // For example, a uid of 5 with a local uid of 9 logs a warning and sends the message
            // with 9.
            if (messageInfo.getUid() != coreContext.getUid()) {
                LogProxy.warn(TAG, "The sender id(%1$d) is not my uid(%2$d). This id will be fixed automatically",
                        messageInfo.getUid(), coreContext.getUid());
                messageInfo.setUid(coreContext.getUid());
            }

            // Event 42 carries the callback, the handler and the corrected message together.
            send(42, SessionParams.obtain()
                    .setCallback(callback).setHandler(handler).setMessage(messageInfo));
        } else {
            LogProxy.warn(TAG, "Argument 'messageInfo' is null!");
        }
    }


    public void sendMessageAndNotify(MessageInfo message, MessageSendListener listener) {
        // The listener is stored in the params and is also called right after posting, so
        // onMessage runs whatever the later outcome is. A null listener skips only that direct
        // call.
        send(1, SessionParams.obtain().setListener(listener).setMessage(message));
        if (listener != null) {
            listener.onMessage(message);
        }
    }


    public void clearMessages(int bizType, long targetId) {
        if (messageManager != null) {
            // The draft is removed directly, before the clear is posted. The null clear callback
            // means nothing reports completion, unlike clearMessagesByCallback, which uses the
            // same event 5.
            messageManager.removeDraft(bizType, targetId);
        }
        send(5, SessionParams.obtain().setBizType(bizType).setTargetId(targetId).setClearCallback(null));
    }

    public void loadMessages(int bizType, long targetId, int index, int pageSize, MessageLoadListener listener) {
        LogProxy.info(TAG, "Start load messages: type=%d, id=%d, idx=%d, pageSize=%d",
                bizType, targetId, index, pageSize);
        // Event 2 passes index and pageSize unchecked, so paging bounds are left to whichever
        // handler claims the event.
        send(2, SessionParams.obtain()
                .setBizType(bizType).setTargetId(targetId)
                .setIndex(index).setPageSize(pageSize)
                .setLoadListener(listener));
    }

    public void loadMessagesAfter(int bizType, long targetId, int startSeq, int index, int pageSize, MessageLoadListener listener) {
        // Event 3 adds startSeq to the same paging fields that loadMessages sends.
        send(3, SessionParams.obtain()
                .setBizType(bizType).setTargetId(targetId).setStartSeq(startSeq)
                .setIndex(index).setPageSize(pageSize)
                .setLoadListener(listener));
    }


    public void loadUnreadMessages(int bizType, long targetId, int[] msgIds, int limit, MessageLoadListener listener) {
        LogProxy.info(TAG, "Start load unread messages: type=%d, id=%d", bizType, targetId);
        // Event 40 carries the caller's id array and limit as given.
        send(40, SessionParams.obtain()
                .setBizType(bizType).setTargetId(targetId)
                .setIds(msgIds).setLimit(limit)
                .setLoadListener(listener));
    }

    public void forwardMessage(MessageInfo messageInfo) {
        // The clone is sent, not the caller's object; a null messageInfo throws
        // NullPointerException at this line.
        send(28, SessionParams.obtain()
                .setMessage(messageInfo.clone()));
    }

    public void updateMessages(List<MessageInfo> messages) {
        // The list is put into the params as given, with no clone and no null check.
        send(29, SessionParams.obtain()
                .setMessages(messages));
    }

    public void clearMessagesByCallback(int bizType, long targetId, MessageClearCallback callback) {
        LogProxy.info(TAG, "Start clear messages: type=%d, id=%d", bizType, targetId);
        send(5, SessionParams.obtain()
                .setBizType(bizType).setTargetId(targetId)
                .setClearCallback(callback));
    }

    public void insertMessage(MessageInfo messageInfo, MessageInsertCallback callback) {
        // Event 4 is the same id that deleteMessage uses; the two calls differ only in which
        // callback is set.
        send(4, SessionParams.obtain()
                .setInsertCallback(callback)
                .setMessage(messageInfo.clone()));
    }

    /**
     * Deletes one message (event 4); the callback is told once it is gone.
     */
    public void deleteMessage(MessageInfo messageInfo, MessageDeleteCallback callback) {
        send(4, SessionParams.obtain()
                .setDeleteCallback(callback)
                .setMessage(messageInfo.clone()));
    }

    /**
     * Stores the custom flags of one message (DB action 0x1C).
     */
    public void updateMessageCustomFlags(MessageInfo messageInfo) {
        // 0x1C equals 28, the same event id that forwardMessage sends, and both calls carry only a
        // cloned message.
        send(0x1C, SessionParams.obtain()
                .setMessage(messageInfo.clone()));
    }
}
