/*
 * Typed parameter bag for IM core requests, built on PushRequest's key-value storage. Each field
 * key comes from nextKey() in a static initializer, which Java runs in declaration order. Setters
 * go through putValue to the superclass setField and return this for chaining, and getters cast
 * the stored object back. Several pairs read or write the same key, so setting one overwrites the
 * other: offset and index, type with start sequence and content type, ids and types, title and
 * nickname, settings and insert callback, state and load listener, payload and draft, flag and
 * stat type, task and query task, and finish task with result and callback task.
 */
package cn.brivovia.im.core.session;

import cn.brivovia.im.core.callback.ConversationFetchListener;
import cn.brivovia.im.core.callback.ConversationIdsListener;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.core.callback.MessageClearCallback;
import cn.brivovia.im.core.callback.MessageDeleteCallback;
import cn.brivovia.im.core.callback.MessageHandler;
import cn.brivovia.im.core.callback.MessageInsertCallback;
import cn.brivovia.im.core.callback.MessageListener;
import cn.brivovia.im.core.callback.MessageLoadListener;
import cn.brivovia.im.core.callback.MessageSendListener;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.draft.DraftMessage;
import cn.brivovia.im.core.db.DbHandler;
import cn.brivovia.im.push.listener.MessageEventListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.request.PushRequest;
import cn.brivovia.im.push.util.handler.Params;

import java.util.Comparator;
import java.util.List;

/**
 * IM Service参数定义
 */
@SuppressWarnings("unchecked")
public class SessionParams extends PushRequest {
    /**
     * Each getter and its setter must use the same constant. Accessors that share a constant share
     * one stored value.
     */
    private static final String KEY_MODEL = nextKey();
    private static final String KEY_CONVERSATION = nextKey();
    private static final String KEY_CONVERSATION_LIST = nextKey();
    private static final String KEY_ID = nextKey();
    private static final String KEY_TIMESTAMP = nextKey();
    private static final String KEY_OFFSET = nextKey();
    private static final String KEY_LAST_MESSAGE_ID = nextKey();
    private static final String KEY_TITLE = nextKey();
    private static final String KEY_SUBTITLE = nextKey();
    private static final String KEY_LABEL = nextKey();
    private static final String KEY_CREATE_TIME = nextKey();
    private static final String KEY_UNREAD_COUNT = nextKey();
    private static final String KEY_PAGE_SIZE = nextKey();
    private static final String KEY_RETRY_COUNT = nextKey();
    private static final String KEY_STATE = nextKey();
    private static final String KEY_IDS = nextKey();
    private static final String KEY_FLAGS = nextKey();
    private static final String KEY_SETTINGS = nextKey();
    private static final String KEY_CLEAR_CALLBACK = nextKey();
    private static final String KEY_LIMIT = nextKey();
    private static final String KEY_EXCLUDE_IDS = nextKey();
    private static final String KEY_COMPARATOR = nextKey();
    private static final String KEY_ID_LISTENER = nextKey();
    private static final String KEY_FETCH_LISTENER = nextKey();
    private static final String KEY_MESSAGE_CALLBACK = nextKey();
    private static final String KEY_MESSAGE_HANDLER = nextKey();
    private static final String KEY_MESSAGE_LISTENER = nextKey();
    private static final String KEY_TYPE = nextKey();
    private static final String KEY_TASK = nextKey();
    private static final String KEY_FINISH_TASK = nextKey();
    private static final String KEY_ENABLED = nextKey();
    private static final String KEY_PRIORITY = nextKey();
    private static final String KEY_BIZ_TYPE = nextKey();
    private static final String KEY_TARGET_ID = nextKey();
    private static final String KEY_FLAG = nextKey();
    private static final String KEY_LOGO = nextKey();
    private static final String KEY_CONVERSATION_KEY = nextKey();
    private static final String KEY_STATUS = nextKey();
    private static final String KEY_SEND_LISTENER = nextKey();
    private static final String KEY_DELETE_CALLBACK = nextKey();

    /**
     * Overriding here makes generic field writes land in putValue. putValue calls super.setField
     * and not this method; calling this one would make the two recurse without end.
     */
    @Override
    protected PushRequest setField(String key, Object value) {
        return putValue(key, value);
    }

    /**
     * The same pattern applies to config, message and message list. The override calls the typed
     * method, and that method calls the super version directly, because calling the override again
     * would recurse forever.
     */
    @Override
    public PushRequest setConfig(MessageEventListener config) {
        return setEventListener(config);
    }

    @Override
    public SessionParams setMessage(MessageInfo messageInfo) {
        return setMessage2(messageInfo);
    }

    @Override
    public PushRequest setMessageList(List list) {
        return setMessages(list);
    }

    /**
     * Params-level writes go into the same store as setField.
     */
    @Override
    protected Params with(String key, Object value) {
        return putValue(key, value);
    }

    /**
     * Private, so instances come only from create() or obtain().
     */
    private SessionParams() {
        super();
    }

    public static SessionParams create() {
        return new SessionParams();
    }

    /**
     * Central writer for every typed setter. The value keeps its boxed type, which decides what
     * valueOrDefault accepts.
     */
    protected SessionParams putValue(String key, Object value) {
        super.setField(key, value);
        return this;
    }

    public SessionParams setMessage2(MessageInfo messageInfo) {
        super.setMessage(messageInfo);
        return this;
    }

    public SessionParams setMessages(List<MessageInfo> messageList) {
        super.setMessageList(messageList);
        return this;
    }

    public SessionParams setEventListener(MessageEventListener listener) {
        super.setConfig(listener);
        return this;
    }

    /**
     * The overload is chosen by the default's type, and it accepts only that exact boxed type; any
     * other value, or a missing one, yields the default. For example, putValue(KEY_TIMESTAMP, 5)
     * stores an Integer, so getTimestamp, which passes a long default, returns 0.
     */
    public static boolean valueOrDefault(Object object, boolean defaultValue) {
        return object instanceof Boolean ? (boolean) object : defaultValue;
    }

    public static int valueOrDefault(Object object, int defaultValue) {
        return object instanceof Integer ? (int) object : defaultValue;
    }

    public static long valueOrDefault(Object object, long defaultValue) {
        return object instanceof Long ? (long) object : defaultValue;
    }

    public DraftMessage getModel() {
        return (DraftMessage) get(KEY_MODEL);
    }

    public SessionParams setPayload(DraftMessage model) {
        return putValue(KEY_MODEL, model);
    }

    public ConversationInfo getConversation() {
        return (ConversationInfo) get(KEY_CONVERSATION);
    }

    public SessionParams setConversation(ConversationInfo conversationInfo) {
        return putValue(KEY_CONVERSATION, conversationInfo);
    }

    public List<ConversationInfo> getConversationList() {
        return (List<ConversationInfo>) get(KEY_CONVERSATION_LIST);
    }

    public SessionParams setConversationList(List<ConversationInfo> conversationList) {
        return putValue(KEY_CONVERSATION_LIST, conversationList);
    }

    public int getId() {
        return valueOrDefault(get(KEY_ID), 0);
    }

    public SessionParams setId(int id) {
        return putValue(KEY_ID, id);
    }

    /**
     * The (long) cast selects the long overload. With a plain 0, the int overload would test for
     * Integer and read every Long that setTimestamp stores as 0.
     */
    public long getTimestamp() {
        return valueOrDefault(get(KEY_TIMESTAMP), (long) 0);
    }

    public SessionParams setTimestamp(long timestamp) {
        return putValue(KEY_TIMESTAMP, timestamp);
    }

    public int getOffset() {
        return valueOrDefault(get(KEY_OFFSET), 0);
    }

    public SessionParams setOffset(int offset) {
        return putValue(KEY_OFFSET, offset);
    }

    public long getLastMessageId() {
        return valueOrDefault(get(KEY_LAST_MESSAGE_ID), (long) 0);
    }

    public SessionParams setLastMessageId(long lastMessageId) {
        return putValue(KEY_LAST_MESSAGE_ID, lastMessageId);
    }

    public String getTitle() {
        return (String) get(KEY_TITLE);
    }

    public SessionParams setTitle(String title) {
        return putValue(KEY_TITLE, title);
    }

    public String getSubtitle() {
        return (String) get(KEY_SUBTITLE);
    }

    public SessionParams setSubtitle(String subtitle) {
        return putValue(KEY_SUBTITLE, subtitle);
    }

    public String getLabel() {
        return (String) get(KEY_LABEL);
    }

    public SessionParams setLabel(String label) {
        return putValue(KEY_LABEL, label);
    }

    public long getCreateTime() {
        return valueOrDefault(get(KEY_CREATE_TIME), (long) 0);
    }

    public SessionParams setCreateTime(long createTime) {
        return putValue(KEY_CREATE_TIME, createTime);
    }

    public int getUnreadCount() {
        return valueOrDefault(get(KEY_UNREAD_COUNT), 0);
    }

    public SessionParams setUnreadCount(int unreadCount) {
        return putValue(KEY_UNREAD_COUNT, unreadCount);
    }

    public int getPageSize() {
        return valueOrDefault(get(KEY_PAGE_SIZE), 0);
    }

    public SessionParams setPageSize(int pageSize) {
        return putValue(KEY_PAGE_SIZE, pageSize);
    }

    public int getRetryCount() {
        return valueOrDefault(get(KEY_RETRY_COUNT), 0);
    }

    public SessionParams setRetryCount(int retryCount) {
        return putValue(KEY_RETRY_COUNT, retryCount);
    }

    public MessageLoadListener getState() {
        return (MessageLoadListener) get(KEY_STATE);
    }

    public SessionParams setState(MessageLoadListener state) {
        return putValue(KEY_STATE, state);
    }

    public int[] getIds() {
        return (int[]) get(KEY_IDS);
    }

    public SessionParams setIds(int[] ids) {
        return putValue(KEY_IDS, ids);
    }

    /**
     * KEY_FLAGS is separate from the KEY_FLAG behind getFlag, so setFlags and setFlag do not
     * affect each other.
     */
    public int getFlags() {
        return valueOrDefault(get(KEY_FLAGS), 0);
    }

    public SessionParams setFlags(int flags) {
        return putValue(KEY_FLAGS, flags);
    }

    public MessageInsertCallback getSettings() {
        return (MessageInsertCallback) get(KEY_SETTINGS);
    }

    public SessionParams setSettings(MessageInsertCallback settings) {
        return putValue(KEY_SETTINGS, settings);
    }

    /**
     * The clear callback has its own key, separate from the delete callback further down.
     */
    public MessageClearCallback getClearCallback() {
        return (MessageClearCallback) get(KEY_CLEAR_CALLBACK);
    }

    public SessionParams setClearCallback(MessageClearCallback clearCallback) {
        return putValue(KEY_CLEAR_CALLBACK, clearCallback);
    }

    public int getLimit() {
        return valueOrDefault(get(KEY_LIMIT), 0);
    }

    public SessionParams setLimit(int limit) {
        return putValue(KEY_LIMIT, limit);
    }

    public int[] getExcludeIds() {
        return (int[]) get(KEY_EXCLUDE_IDS);
    }

    public SessionParams setExcludeIds(int[] excludeIds) {
        return putValue(KEY_EXCLUDE_IDS, excludeIds);
    }

    public Comparator<ConversationInfo> getComparator() {
        return (Comparator<ConversationInfo>) get(KEY_COMPARATOR);
    }

    public SessionParams setComparator(Comparator<ConversationInfo> comparator) {
        return putValue(KEY_COMPARATOR, comparator);
    }

    public ConversationIdsListener getIdListener() {
        return (ConversationIdsListener) get(KEY_ID_LISTENER);
    }

    public SessionParams setIdListener(ConversationIdsListener idListener) {
        return putValue(KEY_ID_LISTENER, idListener);
    }

    public ConversationFetchListener getFetchListener() {
        return (ConversationFetchListener) get(KEY_FETCH_LISTENER);
    }

    public SessionParams setFetchListener(ConversationFetchListener fetchListener) {
        return putValue(KEY_FETCH_LISTENER, fetchListener);
    }

    public MessageCallback getMessageCallback() {
        return (MessageCallback) get(KEY_MESSAGE_CALLBACK);
    }

    public SessionParams setMessageCallback(MessageCallback callback) {
        return putValue(KEY_MESSAGE_CALLBACK, callback);
    }

    public MessageHandler getMessageHandler() {
        return (MessageHandler) get(KEY_MESSAGE_HANDLER);
    }

    public SessionParams setMessageHandler(MessageHandler handler) {
        return putValue(KEY_MESSAGE_HANDLER, handler);
    }

    public MessageListener getMessageListener() {
        return (MessageListener) get(KEY_MESSAGE_LISTENER);
    }

    public SessionParams setMessageListener(MessageListener messageListener) {
        return putValue(KEY_MESSAGE_LISTENER, messageListener);
    }

    /**
     * Unlike the numeric getters, this casts and unboxes directly with no default, so an unset or
     * non-Integer value makes it throw instead of returning 0.
     */
    public int getType() {
        return (int) get(KEY_TYPE);
    }

    public SessionParams setType(int type) {
        return putValue(KEY_TYPE, type);
    }

    public DbHandler.Task getTask() {
        return (DbHandler.Task) get(KEY_TASK);
    }

    public SessionParams setTask(DbHandler.Task task) {
        return putValue(KEY_TASK, task);
    }

    public DbHandler.Task getFinishTask() {
        return (DbHandler.Task) get(KEY_FINISH_TASK);
    }

    public SessionParams setFinishTask(DbHandler.Task task) {
        return putValue(KEY_FINISH_TASK, task);
    }

    public boolean isEnabled() {
        // Same as getType: there is no default, so the value must be set before it is read.
        return (boolean) get(KEY_ENABLED);
    }

    public SessionParams setEnabled(boolean enabled) {
        return putValue(KEY_ENABLED, enabled);
    }

    public int getPriority() {
        return valueOrDefault(get(KEY_PRIORITY), 0);
    }

    public SessionParams setPriority(int priority) {
        return putValue(KEY_PRIORITY, priority);
    }

    // ---- the names the IM core's managers and DB executor call these by ----

    public static SessionParams obtain() {
        // Returns a new instance on every call, through the private constructor.
        return create();
    }

    /**
     * An unset biz type reads as 0.
     */
    public int getBizType() {
        return valueOrDefault(get(KEY_BIZ_TYPE), 0);
    }

    public SessionParams setBizType(int bizType) {
        return putValue(KEY_BIZ_TYPE, bizType);
    }

    public long getTargetId() {
        // 0L picks the long overload, and setTargetId boxes its argument to Long, so the pair
        // round-trips.
        return valueOrDefault(get(KEY_TARGET_ID), 0L);
    }

    public SessionParams setTargetId(long targetId) {
        return putValue(KEY_TARGET_ID, targetId);
    }

    /**
     * One flag value; the DB executor reads it as the statistics source of an inserted message.
     */
    public int getFlag() {
        return valueOrDefault(get(KEY_FLAG), 0);
    }

    public SessionParams setFlag(int flag) {
        return putValue(KEY_FLAG, flag);
    }

    public int getStatType() {
        return getFlag();
    }

    /**
     * Conversation flags fit in an int, as ConversationInfo keeps them.
     */
    public SessionParams setFlags(long flags) {
        // The cast keeps only the low 32 bits. For example, 0x100000001L stores 1, and a value
        // with bit 31 set reads back negative.
        return setFlags((int) flags);
    }

    /**
     * The message index shares the offset: a page starts at this index.
     */
    public int getIndex() {
        // Reads 0 when neither index nor offset was set.
        return getOffset();
    }

    public SessionParams setIndex(int index) {
        return setOffset(index);
    }

    /**
     * The start sequence of a page load shares the type; it is read back as the content type.
     */
    public SessionParams setStartSeq(int startSeq) {
        // Stored through setType, so after setStartSeq(5) both getType and getContentType return
        // 5.
        return setType(startSeq);
    }

    public int getContentType() {
        // Also throws when neither the type nor a start sequence was set, just as getType does.
        return getType();
    }

    public SessionParams setTypes(int[] types) {
        // The array lands in the ids slot, and getIds returns it.
        return setIds(types);
    }

    public SessionParams setIdsListener(ConversationIdsListener listener) {
        return setIdListener(listener);
    }

    public SessionParams setNickname(String nickname) {
        // getTitle returns the nickname.
        return setTitle(nickname);
    }

    public String getLogo() {
        return (String) get(KEY_LOGO);
    }

    /**
     * The getter and setter have different names but both use KEY_LOGO.
     */
    public SessionParams setIcon(String icon) {
        return putValue(KEY_LOGO, icon);
    }

    public String getConversationKey() {
        return (String) get(KEY_CONVERSATION_KEY);
    }

    public SessionParams setConversationKey(String key) {
        return putValue(KEY_CONVERSATION_KEY, key);
    }

    public int getStatus() {
        return valueOrDefault(get(KEY_STATUS), 0);
    }

    public SessionParams setStatus(int status) {
        return putValue(KEY_STATUS, status);
    }

    /**
     * Same key as setMessageCallback, so whichever call comes last wins.
     */
    public SessionParams setCallback(MessageCallback callback) {
        return setMessageCallback(callback);
    }

    public SessionParams setHandler(MessageHandler handler) {
        return setMessageHandler(handler);
    }

    /**
     * The send listener is told of the message once it is queued.
     */
    public MessageSendListener getSendListener() {
        return (MessageSendListener) get(KEY_SEND_LISTENER);
    }

    /**
     * Overloaded with the MessageEventListener version, so a bare null argument is ambiguous and
     * needs a cast to pick one.
     */
    public SessionParams setListener(MessageSendListener listener) {
        return putValue(KEY_SEND_LISTENER, listener);
    }

    /**
     * The event listener is told of messages the DB executor stored.
     */
    public SessionParams setListener(MessageEventListener listener) {
        // Unlike the send listener, this goes to the superclass config slot, the same one
        // setConfig writes.
        return setEventListener(listener);
    }

    public MessageLoadListener getLoadListener() {
        return getState();
    }

    public SessionParams setLoadListener(MessageLoadListener listener) {
        return setState(listener);
    }

    public SessionParams setInsertCallback(MessageInsertCallback callback) {
        // A single MessageInsertCallback slot serves as both the insert callback and the settings.
        return setSettings(callback);
    }

    public MessageDeleteCallback getDeleteCallback() {
        return (MessageDeleteCallback) get(KEY_DELETE_CALLBACK);
    }

    public SessionParams setDeleteCallback(MessageDeleteCallback callback) {
        return putValue(KEY_DELETE_CALLBACK, callback);
    }

    public SessionParams setDraft(DraftMessage draft) {
        return setPayload(draft);
    }

    public SessionParams setQueryTask(DbHandler.Task task) {
        // The query task fills the task slot, and the result task fills the finish slot, which
        // getCallbackTask reads back.
        return setTask(task);
    }

    public SessionParams setResultTask(DbHandler.Task task) {
        return setFinishTask(task);
    }

    public DbHandler.Task getCallbackTask() {
        return getFinishTask();
    }
}
