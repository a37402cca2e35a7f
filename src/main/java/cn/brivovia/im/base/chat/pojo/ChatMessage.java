package cn.brivovia.im.base.chat.pojo;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.im.base.chat.serializer.JsonSerializer;
import cn.brivovia.im.base.chat.serializer.SerializerRegistry;
import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * A message as shown in the chat list: the stored MessageInfo plus list state (multi-select,
 * at-message highlight) and the parsed content of typed (json) messages.
 */
public class ChatMessage extends MessageInfo {

    /** Length of the at-message highlight fade, in ms. */
    public static final long AT_MSG_ANIM_DURATION = 3000;

    private boolean mMultiSelectState;

    private boolean mAtMsgFlag;

    private long mAnimStartTime;

    private Object mContentInfo;

    public ChatMessage() {
    }

    public ChatMessage(MessageInfo info) {
        merge(info);
        setTag(info.getTag());
    }

    /**
     * Takes every stored field of other (state, index, content, server fields) into this message.
     */
    public void merge(MessageInfo other) {
        if (other == null || other == this) {
            return;
        }
        setTargetId(other.getTargetId());
        setIndex(other.getIndex());
        setUid(other.getUid());
        setUidType(other.getUidType());
        if (!equalsContent(getContent(), other.getContent())) {
            mContentInfo = null;
        }
        setContent(other.getContent());
        setTimestamp(other.getTimestamp());
        setNickname(other.getNickname());
        setTitle(other.getTitle());
        setBizType(other.getBizType());
        setFlags(other.getFlags());
        setCustomFlags(other.getCustomFlags());
        setLogoUrl(other.getLogoUrl());
        setFromId(other.getFromId());
        setBindActionSeq(other.getBindActionSeq());
        setServerID(other.getServerID());
        setServerMsgType(other.getServerMsgType());
        setResent(other.isResent());
        if (other instanceof ChatMessage) {
            mContentInfo = ((ChatMessage) other).mContentInfo;
        }
    }

    private static boolean equalsContent(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public void setContent(String content) {
        if (!equalsContent(getContent(), content)) {
            mContentInfo = null;
        }
        super.setContent(content);
    }

    /**
     * The content of a typed message (audio, emoticon, card, ...) parsed by the serializer of its
     * content type; null for plain text or content that does not parse.
     */
    public Object getMessageContentInfo() {
        if (mContentInfo == null && getContent() != null) {
            JsonSerializer serializer = SerializerRegistry.getSerializer(getContentType());
            if (serializer != null) {
                try {
                    mContentInfo = serializer.fromJson(new JSONObject(getContent()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mContentInfo;
    }

    /**
     * Writes content info back into the message content with the serializer of its content type.
     */
    @SuppressWarnings("unchecked")
    public void updateMessageContentInfo(Object contentInfo) {
        JsonSerializer serializer = SerializerRegistry.getSerializer(getContentType());
        if (serializer != null && contentInfo != null) {
            super.setContent(serializer.toJson(contentInfo).toString());
        }
        mContentInfo = contentInfo;
    }

    public boolean isSending() {
        return getMessageState() == FLAG_STATE_SENDING;
    }

    public boolean isMultiSelectState() {
        return mMultiSelectState;
    }

    public void setMultiSelectState(boolean multiSelectState) {
        mMultiSelectState = multiSelectState;
    }

    public boolean isAtMsg() {
        return mAtMsgFlag;
    }

    public void setAtMsgFlag(boolean atMsg) {
        mAtMsgFlag = atMsg;
    }

    public long getAnimDuration() {
        return AT_MSG_ANIM_DURATION;
    }

    public long getAnimStartTime() {
        return mAnimStartTime;
    }

    public void setAnimStartTime(long animStartTime) {
        mAnimStartTime = animStartTime;
    }

    private static ChatMessage makeOwnMessage(long uid, long targetId, int bizType, int contentType, int state) {
        ChatMessage msg = new ChatMessage();
        msg.setUid(uid);
        msg.setTargetId(targetId);
        msg.setBizType(bizType);
        msg.setContentType(contentType);
        msg.setOwner(true);
        msg.setMessageState(state);
        msg.setTimestamp(System.currentTimeMillis());
        return msg;
    }

    /** A new outgoing text message (state sending). */
    public static ChatMessage makeSendMessage(long uid, long targetId, String content, int bizType, int contentType) {
        ChatMessage msg = makeOwnMessage(uid, targetId, bizType, contentType, FLAG_STATE_SENDING);
        msg.setContent(content);
        return msg;
    }

    /** A new outgoing typed message; the content info is serialized into the message content. */
    public static ChatMessage makeSendMessage(long uid, long targetId, int bizType, int contentType, Object contentInfo) {
        ChatMessage msg = makeOwnMessage(uid, targetId, bizType, contentType, FLAG_STATE_SENDING);
        msg.updateMessageContentInfo(contentInfo);
        return msg;
    }

    /** The draft of a conversation, stored at the draft index. */
    public static ChatMessage makeDraftMessage(long uid, long targetId, String content, int bizType, int contentType) {
        ChatMessage msg = makeOwnMessage(uid, targetId, bizType, contentType, FLAG_STATE_DRAFT);
        msg.setIndex(INDEX_DRAFT);
        msg.setContent(content);
        return msg;
    }
}
