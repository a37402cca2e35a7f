/*
 * Handles local message and draft actions for one business manager. dispatch routes numbered
 * actions from SessionParams to paging, deleting, sending and draft persistence, and every outcome
 * goes back to the BizManager through onResult or onError. Drafts live in an in-memory list that
 * onAttach loads for the current uid, and any message in state 1792 is saved as a draft instead of
 * being sent. Outgoing messages are kept in messageStore, in case 0x2a together with their
 * callback, so that a later failure or revocation can find them. Per-bizType listeners hear about
 * new messages and status changes until onDetach clears them.
 */
package cn.brivovia.im.core.draft;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.core.callback.MessageClearCallback;
import cn.brivovia.im.core.callback.MessageDeleteCallback;
import cn.brivovia.im.core.callback.MessageHandler;
import cn.brivovia.im.core.callback.MessageInterceptor;
import cn.brivovia.im.core.callback.MessageLoadListener;
import cn.brivovia.im.core.callback.MessageSendListener;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.draft.DraftMessage;
import cn.brivovia.im.core.model.draft.DraftModel;
import cn.brivovia.im.core.model.sync.MessageModel;
import cn.brivovia.im.core.session.SessionParams;
import cn.brivovia.im.core.cache.MessageCache;
import cn.brivovia.im.core.db.DbHandler;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.core.util.ImPreferences;
import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.listener.MessageDispatcher;
import cn.brivovia.im.push.listener.MessageEventListener;
import cn.brivovia.im.push.listener.MessageListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DraftMessageManager extends ActionHandler implements MessageDispatcher {

    /**
     * Both key formats take bizType then targetId, so bizType 1 and targetId 42 give
     * "draft_content_1_42" and "draft_contentType_1_42"; readDraftFromPrefs and
     * removeDraftPreferences must build the same pair.
     */
    public static final String CONTENT_KEY_FORMAT = "draft_content_%1$d_%2$d";
    public static final String CONTENT_TYPE_KEY_FORMAT = "draft_contentType_%1$d_%2$d";

    private IMConfig context;
    private final String logTag;
    private final BizManager listener;
    private MessageCache messageStore;

    private MessageModel messageDao;
    /**
     * Holds at most one draft per (bizType, targetId), because saveDraft looks one up before
     * adding; onAttach replaces the whole list.
     */
    private ArrayList<DraftMessage> drafts;
    /**
     * Each bizType maps to a set, so registering the same listener twice for one type has no extra
     * effect.
     */
    private ConcurrentHashMap<Integer, HashSet<MessageListener>> listenersByType;

    public DraftMessageManager(IMConfig context, BizManager listener) {
        this.listenersByType = new ConcurrentHashMap<Integer, HashSet<MessageListener>>(4);
        this.drafts = new ArrayList<DraftMessage>();
        this.context = context;
        this.listener = listener;
        // The listener must be non-null here because getName is called on it, even though onResult
        // and onError check it for null later.
        this.logTag = listener.getName();
        this.messageStore = new MessageCache(context);
        this.messageDao = MessageModel.getInstance(context);
    }

    @Override
    protected void onResult(int action, SessionParams params) {
        if (listener != null) {
            listener.onResult(action, params);
        }
    }

    @Override
    protected void onError(int action, SessionParams params) {
        if (listener != null) {
            listener.onError(action, params);
        }
    }

    /**
     * Replaces the draft list with the drafts stored for the push client's current uid, then
     * reloads the message tables for that uid.
     */
    @Override
    public void onAttach() {
        long uid = context.getPushClient().getUid();
        drafts = DraftModel.getInstance(context).loadDrafts(uid);
        messageDao.reloadTables(uid);
    }

    @Override
    protected void onDetach() {
        // Only the pending-message store and the listeners are cleared; the draft list stays until
        // the next onAttach replaces it.
        messageStore.clear();
        listenersByType.clear();
    }

    @Override
    public int[] getActions() {
        // Lists exactly the eight codes that dispatch has a case for; a code added to one must be
        // added to the other.
        return new int[]{0x02, 0x03, 0x04, 0x05, 0x06, 0x2a, 0x01, 0x2b};
    }

    @Override
    protected boolean dispatch(int action, SessionParams params) {
        switch (action) {
            case 0x02: {
                loadMessageHistory(params.getBizType(), params.getTargetId(), params.getPageSize(), params.getOffset(), params.getLoadListener());
                return true;
            }
            case 0x03: {
                loadMessages(params.getBizType(), params.getTargetId(), params.getContentType(), params.getPageSize(), params.getOffset(), params.getLoadListener());
                return true;
            }
            case 0x04: {
                MessageDeleteCallback callback = params.getDeleteCallback();
                MessageInfo message = params.getMessage();
                return deleteMessage(message, callback);
            }
            case 0x05: {
                removeConversation(params.getBizType(), params.getTargetId(), params.getClearCallback());
                return true;
            }
            case 0x2a: {
                final MessageInfo message = params.getMessage();
                final MessageCallback callback = params.getMessageCallback();
                if (message == null) {
                    return true;
                }
                // A new message gets a fresh index for its bizType, while a resent one keeps the
                // index it already had.
                message.setOwner(true);
                message.setMessageState(256);
                if (!message.isResent()) {
                    message.setIndex(messageDao.nextMessageIndex(message.getBizType()));
                }
                // The message and its callback are stored before anything else, so that
                // onMessageFailed and onMessageRevoked can find the callback later.
                messageStore.addMessageWithResult(message, callback);
                MessageHandler handler = params.getMessageHandler();
                if (handler != null) {
                    // With a handler, 0x16 and 8 are posted before the handler decides; onAccept
                    // then calls sendMessage, which posts 0x16 and 8 again for a non-draft
                    // message.
                    notifyDraftSaved(message);
                    handler.handleMessage(message, new MessageHandler.MessageHandlerResult() {
                        @Override
                        public void onAccept() {
                            sendMessage(message);
                        }

                        @Override
                        public void onReject() {
                            // On reject, a draft is kept through saveDraft, otherwise 0x16 with
                            // flag 1 is posted, and in both cases 8 and 0x2b follow with clones of
                            // the message.
                            if (message.getMessageState() == 1792) {
                                saveDraft(message);
                            } else {
                                onResult(0x16, SessionParams.create().setMessage(message).setFlag(1));
                            }
                            onResult(8, SessionParams.create().setMessage(message.clone()));
                            onResult(0x2b, SessionParams.create().setMessage(message.clone()));
                        }
                    });
                } else {
                    sendMessage(message);
                }
                return true;
            }
            case 0x2b: {
                MessageInfo message = params.getMessage();
                // Reports failure code 1001 with an empty message; the empty string still passes
                // onMessageFailed's null check on errorMsg.
                onMessageFailed(message, 1001, "");
                return true;
            }
            case 0x01: {
                MessageInfo message = params.getMessage();
                if (message == null) {
                    return true;
                }
                // Goes through the interface sendMessage with no event listener, and the send
                // listener is told afterwards whether or not the interceptor let the message
                // through.
                sendMessage(message, (MessageEventListener) null);
                MessageSendListener sendListener = params.getSendListener();
                if (sendListener != null) {
                    sendListener.onMessage(message);
                }
                return true;
            }
            case 0x06: {
                List<ConversationInfo> conversationList = params.getConversationList();
                for (ConversationInfo conversation : conversationList) {
                    // Moves drafts from SharedPreferences into memory. readDraftFromPrefs returns
                    // null when no content type is stored, and saveDraft ignores null, so
                    // conversations without a stored draft are skipped.
                    saveDraft(readDraftFromPrefs(conversation.getBizType(), conversation.getTargetId()));
                }
                // The stored keys are removed for every conversation in the list, including those
                // that had no draft.
                removeDraftPreferences(conversationList);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Posts the same 0x16 (flag 1) and 8 results that sendMessage posts for a non-draft, and posts
     * nothing for a draft.
     */
    private void notifyDraftSaved(MessageInfo message) {
        if (message.getMessageState() == 1792) {
            return;
        }
        onResult(0x16, SessionParams.create().setMessage(message).setFlag(1));
        onResult(8, SessionParams.create().setMessage(message.clone()));
    }

    /**
     * A draft is saved and any other message posts 0x16 with flag 1. Both are then handed to the
     * BizManager's dispatchMessage and announced with 8.
     */
    public void sendMessage(MessageInfo message) {
        if (message.getMessageState() == 1792) {
            saveDraft(message);
        } else {
            onResult(0x16, SessionParams.create().setMessage(message).setFlag(1));
        }
        listener.dispatchMessage(message);
        onResult(8, SessionParams.create().setMessage(message.clone()));
    }

    public void loadMessageHistory(final int bizType, final long targetId, final int count, final int offset, @NonNull final MessageLoadListener loadListener) {
        final MessageInfo info = createDraftMessage(bizType, targetId);
        if (info != null) {
            LogProxy.debug(logTag, "load draft message: %s", info);
        }
        // When a draft exists it is appended to the page, so the database read takes one row
        // fewer to make room for it. A count of 20 reads 19 rows. The caller still gets back its
        // own count, not the reduced one.
        final int rows = (info != null) ? count - 1 : count;
        // The read runs as action 41 with a query task and a result task. The result task treats
        // its argument as the list the query task returned.
        onError(41, SessionParams.create().setQueryTask(new DbHandler.Task() {
            @Override
            public Object apply(Object o) {
                return MessageModel.getInstance(context).queryMessageInfoList(bizType, context.getPushClient().getUid(), targetId, offset, rows);
            }
        }).setResultTask(new DbHandler.Task() {
            @Override
            public Object apply(Object o) {
                @SuppressWarnings("unchecked") List<MessageInfo> list = (List<MessageInfo>) o;
                // 空列表
                if (list == null) {
                    // With no rows, the page is just the draft or an empty list; otherwise the
                    // draft is added after the rows read.
                    list = (info != null) ? Collections.singletonList(info) : Collections.<MessageInfo>emptyList();
                } else if (info != null) {
                    list.add(info);
                }
                // 清理状态
                for (MessageInfo each : list) {
                    // Only messages still in state 256 are checked. Those with no entry in
                    // messageStore become 512, and those still tracked keep 256.
                    if (each == null || each.getMessageState() != 256) continue;
                    if (messageStore.getMessage(each) == null) {
                        each.setMessageState(512);
                    }
                }
                if (loadListener != null) {
                    // The listener gets the requested count and offset, not the reduced row count.
                    loadListener.onMessagesLoaded(bizType, targetId, offset, count, list);
                }
                return null;
            }
        }).setEnabled(true));
    }

    /**
     * Unlike loadMessageHistory, it merges no draft and filters by content type, and it reads the
     * uid from context.getUid() instead of from the push client.
     */
    public void loadMessages(final int bizType, final long targetId, final int contentType, final int count, final int offset, @NonNull final MessageLoadListener loadListener) {
        onError(41, SessionParams.create().setQueryTask(new DbHandler.Task() {
            @Override
            public Object apply(Object o) {
                return messageDao.queryMessageInfoListByContentType(bizType, context.getUid(), targetId, contentType, offset, count);
            }
        }).setResultTask(new DbHandler.Task() {
            @Override
            public Object apply(Object o) {
                @SuppressWarnings("unchecked")
                List<MessageInfo> ret = (List<MessageInfo>) o;
                if (ret == null) {
                    ret = Collections.emptyList();
                }
                if (loadListener != null) {
                    loadListener.onMessagesLoaded(bizType, targetId, offset, count, ret);
                }
                return null;
            }
        }).setEnabled(true));
    }

    public void removeConversation(int bizType, long targetId, @Nullable MessageClearCallback callback) {
        // Drops the in-memory draft first (posting 0x27 if one existed), then posts 0x1f and
        // finally 12, which carries the caller's clear callback.
        removeDraft(bizType, targetId);
        onResult(0x1f, SessionParams.create().setBizType(bizType).setTargetId(targetId));
        onResult(12, SessionParams.create().setBizType(bizType).setTargetId(targetId).setClearCallback(callback));
    }

    public boolean deleteMessage(MessageInfo message, @Nullable MessageDeleteCallback callback) {
        if (message == null) {
            return false;
        }
        int index = message.getIndex();
        int bizType = message.getBizType();
        long targetId = message.getTargetId();

        // 加载本地历史用于判断如果删除的是最新消息是否会影响会话列表
        List<MessageInfo> localList = messageDao.queryMessageInfoList(bizType, context.getUid(), targetId, -1, 2);
        // For a draft (index -1), no local rows means posting 12 to clear the conversation;
        // otherwise 11 is posted with a clone of the last row read.
        if (index == -1) {
            if (localList == null || localList.size() == 0) {
                onResult(12, SessionParams.create().setBizType(bizType).setTargetId(targetId).setClearCallback(null));
            } else {
                onResult(11, SessionParams.create().setMessage(localList.get(localList.size() - 1).clone()));
            }
        } else if (localList != null) {
            if (localList.size() == 1) {
                if (localList.get(0).getIndex() == index) {
                    onResult(12, SessionParams.create().setBizType(bizType).setTargetId(targetId).setClearCallback(null));
                }
            } else if (localList.size() == 2) {
                // With rows [x, y], deleting y's index posts 11 with a clone of x; deleting any
                // other index posts nothing here. With a single row, a match posts 12.
                if (localList.get(1).getIndex() == index) {
                    onResult(11, SessionParams.create().setMessage(localList.get(0).clone()));
                }
            }
        }

        // 索引为 -1 表示草稿消息
        if (index == -1) {
            // A draft is only removed from memory here, while a stored message posts 35 with its
            // bizType, targetId and index.
            removeDraft(bizType, targetId);
        } else {
            onResult(35, SessionParams.create().setBizType(bizType).setTargetId(targetId).setIndex(index));
        }

        LogProxy.info(logTag, "Finish delete specified message info: loginId=%d, type=%d, targetId=%d, index=%d",
                context.getUid(), bizType, targetId, index);
        if (callback != null) {
            // The callback runs whether or not a local row matched, and true is returned for any
            // non-null message.
            callback.onMessageDeleted(bizType, targetId, index);
        }
        return true;
    }

    /**
     * Builds a message from the in-memory draft with index -1 and state 1792, the pair the rest of
     * the class checks to recognise a draft; returns null when there is none.
     */
    private MessageInfo createDraftMessage(int bizType, long targetId) {
        DraftMessage draftMessage = findDraft(bizType, targetId);
        MessageInfo info = null;
        if (draftMessage != null) {
            info = new MessageInfo();
            info.setIndex(-1);
            info.setBizType(bizType);
            info.setTargetId(targetId);
            info.setMessageState(1792);
            info.setContentType(draftMessage.getContentType());
            info.setContent(draftMessage.getContent());
        }
        return info;
    }

    private MessageInfo readDraftFromPrefs(int bizType, long targetId) {
        String contentKey = String.format(CONTENT_KEY_FORMAT, bizType, targetId);
        String contentTypeKey = String.format(CONTENT_TYPE_KEY_FORMAT, bizType, targetId);
        SharedPreferences prefs = ImPreferences.getAccountPreferences(context);
        if (prefs != null) {
            // A missing content type reads as -1, which means no draft. If the type is stored but
            // the content is not, the draft gets empty content.
            int contentType = prefs.getInt(contentTypeKey, -1);
            if (contentType >= 0) {
                String content = prefs.getString(contentKey, "");
                MessageInfo info = new MessageInfo();
                info.setIndex(-1);
                info.setBizType(bizType);
                info.setTargetId(targetId);
                info.setMessageState(1792);
                info.setContentType(contentType);
                info.setContent(content);
                return info;
            }
        }
        return null;
    }

    private DraftMessage findDraft(int bizType, long targetId) {
        if (drafts == null || drafts.size() <= 0) {
            return null;
        }
        for (DraftMessage draft : drafts) {
            if (draft != null && draft.getBizType() == bizType && draft.getTargetId() == targetId) {
                return draft;
            }
        }
        return null;
    }

    /**
     * An existing draft for the same conversation gets the new content and type; otherwise the
     * message is wrapped as a new draft. Either way 0x26 is posted with the draft.
     */
    private void saveDraft(MessageInfo message) {
        if (message == null) {
            return;
        }

        if (drafts == null) {
            drafts = new ArrayList<>();
        }

        DraftMessage draft = findDraft(message.getBizType(), message.getTargetId());
        if (draft == null) {
            draft = new DraftMessage(message);
            drafts.add(draft);
        } else {
            draft.setContent(message.getContent());
            draft.setContentType(message.getContentType());
        }

        if (draft != null) {
            onResult(0x26, SessionParams.create().setDraft(draft));
        }
    }

    /**
     * Posts 0x27 only when a draft was actually removed, so removing a missing draft is silent.
     */
    public void removeDraft(int bizType, long targetId) {
        if (drafts == null || drafts.size() <= 0) {
            return;
        }

        DraftMessage find = findDraft(bizType, targetId);
        if (find != null) {
            drafts.remove(find);
            onResult(0x27, SessionParams.create().setBizType(bizType).setTargetId(targetId));
        }
    }

    // 删除草稿在 SharedPreferences 中的持久信息
    private void removeDraftPreferences(List<ConversationInfo> conversationList) {
        // Each conversation's two keys are removed in their own edit, and commit writes that edit
        // synchronously before the next one starts.
        for (ConversationInfo conversation : conversationList) {
            int bizType = conversation.getBizType();
            long targetId = conversation.getTargetId();
            String contentKey = String.format(CONTENT_KEY_FORMAT, bizType, targetId);
            String contentTypeKey = String.format(CONTENT_TYPE_KEY_FORMAT, bizType, targetId);
            SharedPreferences prefs = ImPreferences.getAccountPreferences(context);
            if (prefs != null) {
                prefs.edit().remove(contentKey).remove(contentTypeKey).commit();
            }
        }
    }

    /**
     * Returns true, letting the message through, when no interceptor is configured; otherwise the
     * interceptor decides, and false leads to reportSendFailure.
     */
    private boolean interceptMessage(MessageInfo message) {
        MessageInterceptor settings = context.getSettings();
        return settings == null || settings.intercept(message);
    }

    private void applyUidAsTarget(MessageInfo message) {
        // 非排除类型的消息以 uid 作为 targetId
        if (isNotExcludedType(message.getMessageType())) {
            message.setTargetId(message.getUid());
        }
    }

    /**
     * Scans the push options' serverList: with serverList [3, 7], type 7 returns false and keeps
     * its targetId, while type 5 returns true and takes its uid as targetId.
     */
    private boolean isNotExcludedType(int msgType) {
        PushOptions options = context.getPushClient().getPushOptions();
        for (int aServerList : options.serverList) {
            if (aServerList == msgType) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void sendMessage(MessageInfo message, @Nullable MessageEventListener listener) {
        // 消息发送拦截器
        if (!interceptMessage(message)) {
            reportSendFailure(message, listener);
            return;
        }

        // 草稿消息
        if (message.getMessageState() == 1792) {
            // A draft is saved without getting an index or entering messageStore.
            saveDraft(message);
        } else {
            applyUidAsTarget(message);
            // The index is assigned after the targetId may have been replaced. The message is
            // stored without a callback, and 0x16 carries flag 0 with the event listener.
            message.setIndex(messageDao.nextMessageIndex(message.getBizType()));
            MessageStatistics.recordSent(message.getBizType(), message.getUid(), message.getContentType(), message.getServerID());
            messageStore.addMessage(message);
            onResult(0x16, SessionParams.create().setFlag(0).setMessage(message.clone()).setListener(listener));
        }
        // Both drafts and sent messages reach the listeners with deliver set to true, which also
        // records them as shown.
        notifyNewMessage(message, true);
        onResult(8, SessionParams.create().setMessage(message.clone()));
    }

    @Override
    public void sendMessages(List<MessageInfo> messages, MessageEventListener listener) {
        // Applies the same per-message steps as sendMessage, but rejected messages are left out of
        // the batch. Instead of 0x16 and 8 for each message, one 0x22 with the listener and one
        // 0x0a are posted; an empty input posts both with an empty list.
        int count = messages.size();
        ArrayList<MessageInfo> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            MessageInfo message = messages.get(i);
            if (!interceptMessage(message)) {
                reportSendFailure(message, listener);
                continue;
            }

            if (message.getMessageState() == 1792) {
                saveDraft(message);
            } else {
                applyUidAsTarget(message);
                message.setIndex(messageDao.nextMessageIndex(message.getBizType()));
                MessageStatistics.recordSent(message.getBizType(), message.getUid(), message.getContentType(), message.getServerID());
                messageStore.addMessage(message);
            }
            notifyNewMessage(message, true);
            list.add(message);
        }
        onResult(0x22, SessionParams.create().setMessages(list).setListener(listener));
        onResult(0x0a, SessionParams.create().setMessages(list));
    }

    private void reportSendFailure(MessageInfo message, MessageEventListener callback) {
        if (callback != null) {
            // The event listener gets the rejected message through onLocalMessage before the
            // failure is recorded in the statistics.
            callback.onLocalMessage(message);
        }
        MessageStatistics.recordFailed(message.getBizType(), message.getUid(), message.getContentType(), message.getServerID());
    }

    @Override
    public void onMessageFailed(MessageInfo message, int errorCode, String errorMsg) {
        // A null errorMsg ends the call before any lookup, and only messages found in messageStore
        // are handled.
        if (errorMsg == null) return;
        if (message == null) return;

        MessageInfo cached = messageStore.getMessage(message);
        if (cached == null) return;

        // The callback is read before the entry is removed, so it is looked up while the message
        // is still stored.
        MessageCallback callback = messageStore.getResult(cached);
        messageStore.remove(cached);

        // 更新消息
        cached.setMessageState(768);
        // 通知消息接收器
        notifyNewMessage(cached, false);
        onResult(0x17, SessionParams.create().setMessage(cached.clone()));
        onResult(9, SessionParams.create().setBizType(cached.getBizType()).setTargetId(cached.getTargetId()).setStatus(768).setIndex(cached.getIndex()));

        if (callback != null) {
            callback.onMessageUpdated(cached, errorCode, errorMsg);
        }
    }

    @Override
    public void onMessageRevoked(MessageInfo message) {
        if (message == null) return;

        MessageInfo cached = messageStore.getMessage(message);
        if (cached == null) return;

        // Same order as onMessageFailed but with state 512, plus a status-change notice, and the
        // callback is told through onMessageReceived.
        MessageCallback callback = messageStore.getResult(cached);

        // 更新消息
        cached.setMessageState(512);
        messageStore.remove(cached);

        // 通知消息接收器
        notifyNewMessage(cached, false);

        onResult(0x17, SessionParams.create().setMessage(cached.clone()));
        // 通知状态监听器
        notifyStatusChanged(cached);
        onResult(9, SessionParams.create().setBizType(cached.getBizType()).setTargetId(cached.getTargetId()).setStatus(512).setIndex(cached.getIndex()));

        if (callback != null) {
            callback.onMessageReceived(cached);
        }
    }

    public void notifyStatusChanged(MessageInfo info) {
        // Only listeners registered for the message's bizType are called; a type with no set is
        // just logged.
        HashSet<MessageListener> listeners = listenersByType.get(info.getBizType());
        if (listeners != null) {
            for (MessageListener l : listeners) {
                l.onMessageStatusChanged(info);
            }
        }
        LogProxy.debug(logTag, "notifyMessageStatusChanged: %s", info);
    }

    public void notifyNewMessage(MessageInfo message, boolean deliver) {
        // 统计投递消息
        if (deliver) {
            long deliverTime = MessageStatistics.getTimestamp("msg_show");
            MessageStatistics.recordShown(message.getBizType(), message.getTargetId(), message.getContentType(), deliverTime, message.getContent());
        } else if (message.isResent()) {
            return;
        }
        HashSet<MessageListener> listeners = listenersByType.get(message.getBizType());
        if (listeners != null) {
            for (MessageListener l : listeners) {
                l.onNewMessage(message);
            }
        }
        LogProxy.debug(logTag, "notifyNewMessage: %s", message);
    }

    public void addMessageListener(@NonNull int[] bizTypes, @NonNull MessageListener listener) {
        // A null listener or a null or empty type array is ignored despite the annotations;
        // otherwise the listener is added under each type, creating the set when needed.
        if (listener != null && bizTypes != null && bizTypes.length > 0) {
            addListenersForTypes(bizTypes, listener);
        }
    }

    private void addListenersForTypes(int[] bizTypes, MessageListener listener) {
        for (int bizType : bizTypes) {
            addListener(bizType, listener);
        }
    }

    private void addListener(int bizType, MessageListener listener) {
        HashSet<MessageListener> list = listenersByType.get(bizType);
        if (list == null) {
            list = new HashSet<>(2);
            listenersByType.put(bizType, list);
        }
        list.add(listener);
    }

    public void removeMessageListener(@NonNull int[] bizTypes, @NonNull MessageListener listener) {
        if (listener != null && bizTypes != null && bizTypes.length > 0) {
            removeListenersForTypes(bizTypes, listener);
        }
    }

    private void removeListenersForTypes(int[] bizTypes, MessageListener listener) {
        for (int bizType : bizTypes) {
            removeListener(bizType, listener);
        }
    }

    /**
     * The listener is removed from the type's set, but an emptied set stays in the map until
     * onDetach clears it.
     */
    private void removeListener(int bizType, MessageListener listener) {
        HashSet<MessageListener> list = listenersByType.get(bizType);
        if (list != null) {
            list.remove(listener);
        }
    }
}
