/*
 * Holds one message's ids, text, sender and display details, and moves it between components
 * through Android Parcels or a field-by-field clone. Several small values share the bit fields
 * mFlags and mBizType, and each setter for one of them clears only its own bit range before OR-ing
 * in the new value. equals and hashCode key on index, target, uid, timestamp and bizType.
 * getMainKey folds timestamp and uid into one long for MainKeyProvider.
 */
package cn.brivovia.im.push.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.im.push.model.MainKeyProvider;

/**
 * The model representing a message.
 */
public class MessageInfo implements Parcelable, MainKeyProvider, Cloneable {

    /**
     * The default uid type.
     */
    public static final int DEFAULT_UID_TYPE = 1;

    /**
     * The default sender id.
     */
    public static final int DEFAULT_FROM_ID = 1;

    /**
     * The index of draft message is -1.
     */
    public static final int INDEX_DRAFT = -1;

    /**
     * URL 内容文本长度
     */
    public static final int URL_MESSAGE_CONTENT_LENGTH = 200;

    /**
     * State values are 4-bit codes in bits 8 to 11 of mFlags, not independent bits: READ 0x0500
     * shares bits with SENDING 0x0100 and UNREAD 0x0400, so compare getMessageState() for equality
     * rather than testing single bits.
     */
    public static final int FLAG_STATE_MASK = 0x0F00;

    public static final int FLAG_STATE_SENDING = 0x0100;

    public static final int FLAG_STATE_SENT = 0x0200;

    public static final int FLAG_STATE_SEND_FAILED = 0x0300;

    public static final int FLAG_STATE_READ = 0x0500;

    public static final int FLAG_STATE_UNREAD = 0x0400;

    public static final int FLAG_STATE_DRAFT = 0x0700;

    public static final int FLAG_STATE_RECEIVE_FAILED = 0x0600;

    public static final int FLAG_STATE_UNREAD_NOALARM = 0x0800;

    /**
     * Applies to mBizType, while FLAG_CONTENT_TYPE_MASK, with the same value, applies to the low
     * byte of mFlags.
     */
    public static final int FLAG_MESSAGE_TYPE_MASK = 0x00FF;

    public static final int FLAG_CONTENT_TYPE_MASK = 0x00FF;
    
    public static final int FLAG_CUSTOM_MASK = 0x00FF;

    /**
     * Bit 12 of mFlags lies outside both the state and content-type ranges, so setOwner leaves
     * those ranges untouched.
     */
    public static final int FLAG_OWNER_FLAG = 0x1000;

    private long mTargetId;

    private int mIndex;

    private long mUid;

    private int mUidType = DEFAULT_UID_TYPE;

    private String mContent;

    private long mTimestamp;

    /**
     * 低8位为消息类型
     */
    private int mBizType;

	/**
	 * bit0-bit7：内容类型
	 * bit8-bit11：消息状态
	 * bit12：owner标志
	 */
    private long mFlags;
    
    private int mCustomFlags;

    public String mNickname;

    private String mTitle;

    private String mLogoUrl;

    private int mBindActionSeq = -1;

    /**
     * Sender's id.
     */
    private int mFromId = DEFAULT_FROM_ID;

    private Object mTag;

    /**
     * Clears bits 8 to 11 by OR-ing the mask in and XOR-ing it back out, then ORs in state; Java
     * binds ^ tighter than |. Example: flags 0x1305 with SENT 0x0200 become 0x1F05, then 0x1005,
     * then 0x1205. state should stay within FLAG_STATE_MASK, or its extra bits land in the content
     * type or owner bits.
     */
    public synchronized void setMessageState(int state) {
        mFlags = (mFlags | FLAG_STATE_MASK) ^ FLAG_STATE_MASK | state;
    }

    public int getMessageState() {
        return (int) (mFlags & FLAG_STATE_MASK);
    }

    public boolean isOwner() {
        return (mFlags & FLAG_OWNER_FLAG) > 0;
    }

    public void setOwner(boolean isOwner) {
        if (isOwner) {
            mFlags |= FLAG_OWNER_FLAG;
        } else {
            // Forcing bit 12 on and then XOR-ing it clears only that bit, whatever its previous
            // value.
            mFlags = FLAG_OWNER_FLAG ^ (mFlags | FLAG_OWNER_FLAG);
        }
    }

    public void setFlags(long flag) {
        mFlags = flag;
    }

    public long getFlags() {
        return mFlags;
    }
    
    public int getCustomFlags(){
    	return mCustomFlags;
    }
    
    public void setCustomFlags(int customFlags){
    	mCustomFlags = customFlags;
    }
    
    /**
     * True when any bit of flag is present, not all of them, so a multi-bit flag passes on a
     * partial match.
     */
    public boolean hasCustomFlag(int flag) {
        return (flag & mCustomFlags) > 0;
    }
    
    public void addCustomFlag(int flag){
    	mCustomFlags = flag | mCustomFlags;
    }
    
    public void removeCustomFlag(int flag){
    	// Clears exactly the bits of flag and keeps the rest.
    	mCustomFlags = ~flag & mCustomFlags ;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public long getMainKey() {
        // Shifts the timestamp left 31 bits and ORs in the uid; for example, timestamp 2 and uid 5
        // give 0x100000005. Distinct pairs give distinct keys only while uid fits in 31 bits and
        // the shifted timestamp stays within the long.
        return (mTimestamp << 31) | mUid;
    }

    public void setIndex(final int mIndex) {
        this.mIndex = mIndex;
    }

    public long getTargetId() {
        return mTargetId;
    }

    public void setTargetId(final long mTargetId) {
        this.mTargetId = mTargetId;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(final long mUid) {
        this.mUid = mUid;
    }

    public int getUidType() {
        return mUidType;
    }

    public void setUidType(int mUidType) {
        this.mUidType = mUidType;
    }

    public String getContent() {

        return mContent;
    }

    public void setContent(final String mContent) {
        this.mContent = mContent;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(final long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    /**
     * 设置消息类型
     */
    public void setMessageType(int messageType) {
        // Replaces only the low 8 bits of mBizType and keeps any higher bits, with the same
        // clear-then-OR steps as setMessageState.
        mBizType = (mBizType | FLAG_MESSAGE_TYPE_MASK) ^ FLAG_MESSAGE_TYPE_MASK | messageType;
    }

    /**
     * 获得消息类型
     */
    public int getMessageType() {
        return mBizType & 0xFF;
    }

    public void setContentType(int contentType) {
        // Replaces bits 0 to 7 of mFlags and leaves the state and owner bits as they are;
        // contentType should fit in 8 bits.
        mFlags = (mFlags | FLAG_CONTENT_TYPE_MASK) ^ FLAG_CONTENT_TYPE_MASK | contentType;
    }

    public int getContentType() {
        return (int) (mFlags & FLAG_CONTENT_TYPE_MASK);
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getBizType() {
        return mBizType;
    }

    public void setBizType(int bizType) {
        this.mBizType = bizType;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(final String mLogoUrl) {
        this.mLogoUrl = mLogoUrl;
    }

    public int getFromId() {
        return mFromId;
    }

    public void setFromId(final int mFromId) {
        this.mFromId = mFromId;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MessageInfo that = (MessageInfo) o;

        // Content, flags and names do not count here, so a message whose state or text changes
        // stays equal to its earlier copy.
        if (mIndex != that.mIndex) {
            return false;
        }
        if (mTargetId != that.mTargetId) {
            return false;
        }
        if (mUid != that.mUid) {
            return false;
        }
        if (mTimestamp != that.mTimestamp) {
            return false;
        }
        if (mBizType != that.mBizType) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = mIndex;
        result = 31 * result + (int) (mTargetId ^ (mTargetId >>> 32));
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
        result = 31 * result + mBizType;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("MessageInfo{mTargetId=");
        sb.append(mTargetId);
        sb.append(", mBizType=");
        sb.append(mBizType);
        sb.append(", index=");
        sb.append(getIndex());
        sb.append(", time=");
        sb.append(getTimestamp());
        sb.append(", mContent='");
        sb.append(mContent);
        sb.append("'");
        sb.append(", from=");
        sb.append(mFromId);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public MessageInfo clone() {
        // Builds a fresh instance through setters rather than Object.clone; the tag object is
        // shared with the original, not copied.
        MessageInfo message = new MessageInfo();
        message.setTargetId(mTargetId);
        message.setIndex(mIndex);
        message.setUid(mUid);
        message.setContent(mContent);
        message.setTimestamp(mTimestamp);
        message.setNickname(mNickname);
        message.setTitle(mTitle);
        message.setBizType(mBizType);
        message.setFlags(mFlags);
        message.setCustomFlags(mCustomFlags);
        message.setLogoUrl(mLogoUrl);
        message.setFromId(mFromId);
        message.setTag(mTag);
        message.setBindActionSeq(mBindActionSeq);

        message.setServerID(serverID);
        message.setResent(isResent);
        message.setServerMsgType(serverMsgType);
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the private Parcel constructor read for read. The uid type, tag,
     * server message type and resend flag are not written, so they come back as their defaults.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIndex);
        dest.writeLong(mTargetId);
        dest.writeLong(mUid);

        dest.writeString(mContent);

        dest.writeLong(mTimestamp);
        dest.writeInt(mBizType);

        dest.writeLong(mFlags);
        dest.writeInt(mCustomFlags);
        dest.writeString(mNickname);
        dest.writeString(mTitle);

        dest.writeString(mLogoUrl);
        dest.writeInt(getBindActionSeq());
        dest.writeInt(mFromId);
        dest.writeLong(serverID);
    }

    public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    public MessageInfo() {
    }

    private MessageInfo(Parcel in) {
        mIndex = in.readInt();
        mTargetId = in.readLong();
        mUid = in.readLong();
        mContent = in.readString();
        mTimestamp = in.readLong();
        mBizType = in.readInt();
        mFlags = in.readLong();
        mCustomFlags = in.readInt();
        mNickname = in.readString();
        mTitle = in.readString();
        mLogoUrl = in.readString();
        setBindActionSeq(in.readInt());
        mFromId = in.readInt();
        serverID = in.readLong();
    }

    /**
     * Appends NUL characters until content reaches requiredLength and leaves longer content
     * unchanged; content must be non-null. Example: "abc" with length 5 becomes "abc" plus two
     * NULs.
     */
    public static void addPaddingsToMessageContent(MessageInfo messageInfo, int requiredLength) {
        String content = messageInfo.getContent();
        if (content.length() < requiredLength) {
            final StringBuilder sb = new StringBuilder(content);
            while (sb.length() < requiredLength) {
                sb.append('\0');
            }
            messageInfo.setContent(sb.toString());
        }
    }

    public static void removePaddingsFromMessageContent(MessageInfo messageInfo) {
        String content = messageInfo.getContent();
        // Cuts at the first NUL, which undoes addPaddingsToMessageContent but also ends the
        // content at any NUL that was part of the real text; content must be non-null.
        int firstZeroIndex = content.indexOf(0);
        if (firstZeroIndex != -1) {
            messageInfo.setContent(content.substring(0, firstZeroIndex));
        }
    }

    public int getBindActionSeq() {
        return mBindActionSeq;
    }

    public void setBindActionSeq(final int mBindActionSeq) {
        this.mBindActionSeq = mBindActionSeq;
    }

    /**
     * Null arguments are ignored, and a value equal to the current one causes no write; the result
     * is true if at least one of the two fields changed.
     */
    public boolean updateNickNameAndLogoUrl(String logoUrl, String nickName) {
        boolean dirty = false;
        if (logoUrl != null && !logoUrl.equals(getLogoUrl())) {
            dirty = true;
            setLogoUrl(logoUrl);
        }

        if (nickName != null && !nickName.equals(getNickname())) {
            dirty = true;
            setNickname(nickName);
        }

        return dirty;
    }

    private long serverID;
    /** server端消息id */
    public long getServerID() {
        return serverID;
    }

    public void setServerID(long serverID) {
        this.serverID = serverID;
    }

    private int serverMsgType;
    public int getServerMsgType() {
        return serverMsgType;
    }

    public void setServerMsgType(int serverMsgType) {
        this.serverMsgType = serverMsgType;
    }

    private boolean isResent = false;
    /** 是否为重发的消息 */
    public void setResent(boolean isResent) {
        this.isResent = isResent;
    }

    public boolean isResent() {
        return isResent;
    }
}
