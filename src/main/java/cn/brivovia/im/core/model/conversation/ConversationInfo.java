/*
 * Holds the summary of one conversation as a value that can be parcelled and cloned: its identity
 * (target id and biz type), a preview of the latest message, the unread count, an icon URL and bit
 * flags. equals and hashCode use only the target id and biz type, so two instances with different
 * previews are equal. mMessageFlag packs a content type into its low byte and a state into bits
 * 8–11. addFlag and removeFlag also record each change as pending, which mergeFull replays onto
 * another instance and then clears; merge copies only the latest-message fields. writeToParcel
 * writes the fields in a fixed order, and the private Parcel constructor reads them back in that
 * same order.
 */
package cn.brivovia.im.core.model.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.im.push.model.MainKeyProvider;

public class ConversationInfo implements Parcelable, MainKeyProvider, Cloneable {

    private long mTargetId;

    private int mBizType;
    private long mTimestamp;
    private long mMessageUid = 0;
    /**
     * Starts at -1. merge carries it over, but mergeFull leaves it unchanged.
     */
    private int mMessageIndex = -1;
    private String mMessageNickname;
    private String mMessageTitle;
    private String mMessageContent;
    /**
     * Packed bits: the low byte is the content type (getMessageContentType), bits 8–11 are the
     * state (getMessageState), and higher bits are kept as given.
     */
    private long mMessageFlag = 0;
    private String mMessageServId;
    private int mUnreadCount = 0;
    private String mIconUrl;
    private int mFlags;
    /**
     * Bits added or removed since the last clearPendingFlags. They are kept apart from mFlags so
     * mergeFull can apply only these changes to another instance.
     */
    private int mPendingAddFlags;
    private int mPendingRemoveFlags;
    private Object mTag;
    private int groupType;

    public ConversationInfo() {
    }

    /**
     * A null orig leaves every field at its default. Strings and the tag are shared by reference,
     * not duplicated.
     */
    public ConversationInfo(ConversationInfo orig) {
        if (orig != null) {
            mFlags = orig.mFlags;
            mMessageContent = orig.mMessageContent;
            mMessageFlag = orig.mMessageFlag;
            mMessageNickname = orig.mMessageNickname;
            mMessageTitle = orig.mMessageTitle;
            mMessageUid = orig.mMessageUid;
            mTag = orig.mTag;
            mTargetId = orig.mTargetId;
            mTimestamp = orig.mTimestamp;
            mBizType = orig.mBizType;
            mUnreadCount = orig.mUnreadCount;
            mIconUrl = orig.mIconUrl;
            mMessageServId = orig.mMessageServId;
        }
    }

    public long getTargetId() {
        return mTargetId;
    }

    public void setTargetId(long mTargetId) {
        this.mTargetId = mTargetId;
    }

    public int getBizType() {
        return mBizType;
    }

    public void setBizType(int mBizType) {
        this.mBizType = mBizType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public int getMessageIndex() {
        return mMessageIndex;
    }

    public void setMessageIndex(int mIndex) {
        this.mMessageIndex = mIndex;
    }

    public long getMessageUid() {
        return mMessageUid;
    }

    public void setMessageUid(long mMessageUid) {
        this.mMessageUid = mMessageUid;
    }

    public String getMessageNickname() {
        return mMessageNickname;
    }

    public void setMessageNickname(String mMessageNickname) {
        this.mMessageNickname = mMessageNickname;
    }

    public String getMessageTitle() {
        return mMessageTitle;
    }

    public void setMessageTitle(String mMessageTitle) {
        this.mMessageTitle = mMessageTitle;
    }

    public String getMessageContent() {
        return mMessageContent;
    }

    public void setMessageContent(String mMessageContent) {
        this.mMessageContent = mMessageContent;
    }

    public long getMessageFlag() {
        return mMessageFlag;
    }

    public void setMessageFlag(long mMessageFlag) {
        this.mMessageFlag = mMessageFlag;
    }

    public void setMessageState(int state) {
        // Clears bits 8–11, then ORs in state, so state must use only those bits or it changes the
        // content type or higher bits. Example: flag 0x312 with state 0x200 gives 0xf12, then
        // 0x012, then 0x212.
        this.mMessageFlag = (this.mMessageFlag | 0xf00L) ^ 0xf00L | state;
    }

    public int getMessageState() {
        // Returns the state bits in place, not shifted down: a flag of 0x212 gives 0x200, so
        // compare it with values in the 0x100–0xf00 range.
        return (int) (mMessageFlag & 0xf00 );
    }

    public int getMessageContentType() {
        // Takes the low eight bits, so a flag of 0x212 gives 0x12.
        return (int) (mMessageFlag & 0xff );
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int mUnreadCount) {
        this.mUnreadCount = mUnreadCount;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        this.mFlags = flags;
    }

    /**
     * Sets the bits at once and records them as pending so a later mergeFull can apply the same
     * change elsewhere. It does not cancel a pending remove of the same bit.
     */
    public void addFlag(int flag) {
        mFlags |= flag;
        mPendingAddFlags |= flag;
    }

    /**
     * Clears the bits at once and records them as a pending remove. A pending add of the same bit
     * stays recorded.
     */
    public void removeFlag(int flag) {
        mFlags &= ~flag;
        mPendingRemoveFlags |= flag;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int type) {
        this.groupType = type;
    }

    public boolean hasFlag(int flag) {
        // True when any bit of flag is set, not all of them: with mFlags 0b01, hasFlag(0b11) is
        // true.
        return (flag & mFlags) > 0;
    }

    public int getPendingAddFlags() {
        return mPendingAddFlags;
    }

    public int getPendingRemoveFlags() {
        return mPendingRemoveFlags;
    }

    /**
     * Call after the pending changes have been applied elsewhere, or mergeFull will apply them
     * again.
     */
    public void clearPendingFlags() {
        mPendingAddFlags = 0;
        mPendingRemoveFlags = 0;
    }


    public Object getTag() {
        return mTag;
    }

    public void setTag(Object mTag) {
        this.mTag = mTag;
    }

    public String getMessageServId() {
        return mMessageServId;
    }

    public void setMessageServId(String mMessageServId) {
        this.mMessageServId = mMessageServId;
    }

    /**
     * Equality uses target id and biz type only, matching hashCode and ConversationList.keyOf, so
     * preview fields and flags are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ConversationInfo that = (ConversationInfo) obj;
        if (mTargetId != that.mTargetId) {
            return false;
        }
        return mBizType == that.mBizType;
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by XOR of its high and low halves, then mixes in the biz
        // type.
        return mBizType * 31 + (int) (mTargetId ^ (mTargetId >>> 32));
    }

    @Override
    public String toString() {
        return "ConversationInfo{id=" + mTargetId + ", type=" + mBizType + ", title=" + mMessageTitle + "}";
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Goes through the copy constructor, so it never throws and returns a shallow copy.
        return new ConversationInfo(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the reads in the Parcel constructor exactly. Index, tag,
        // group type and pending flags are not written, so an unparcelled instance has them at
        // their defaults (index -1).
        parcel.writeLong(mTargetId);
        parcel.writeInt(mBizType);
        parcel.writeLong(mTimestamp);
        parcel.writeLong(mMessageUid);
        parcel.writeString(mMessageNickname);
        parcel.writeString(mMessageTitle);
        parcel.writeString(mMessageContent);
        parcel.writeLong(mMessageFlag);
        parcel.writeInt(mUnreadCount);
        parcel.writeInt(mFlags);
        parcel.writeString(mIconUrl);
        parcel.writeString(mMessageServId);
    }

    /**
     * Full update from a newer copy of the same conversation. Title, nickname and icon are taken
     * only when not null, and the timestamp only when positive. Content, message flag, uid, unread
     * count and server id are always overwritten, even with null.
     */
    public void mergeFull(ConversationInfo newConversation) {
        if (this == newConversation) {
            return;
        }

        String title = newConversation.getMessageTitle();
        if (title != null) {
            this.setMessageTitle(title);
        }
        String nickname = newConversation.getMessageNickname();
        if (nickname != null) {
            this.setMessageNickname(nickname);
        }
        this.setMessageContent(newConversation.getMessageContent());
        this.setMessageFlag(newConversation.getMessageFlag());
        this.setMessageUid(newConversation.getMessageUid());

        long timestamp = newConversation.getTimestamp();
        // A zero or negative timestamp keeps the current one, so an update without a time does not
        // move the conversation in a timestamp sort.
        if (timestamp > 0) {
            this.setTimestamp(timestamp);
        }
        String iconUrl = newConversation.getIconUrl();
        if (iconUrl != null) {
            this.setIconUrl(iconUrl);
        }
        // Adds are applied before removes, so a bit pending in both ends up cleared. These calls
        // also record onto this instance's own pending sets, which is why they are cleared next.
        // newConversation's pending sets are left as they are.
        this.addFlag(newConversation.getPendingAddFlags());
        this.removeFlag(newConversation.getPendingRemoveFlags());
        this.clearPendingFlags();

        this.setUnreadCount(newConversation.getUnreadCount());
        this.setMessageServId(newConversation.getMessageServId());
    }

    /**
     * Lighter update for a new latest message. Unread count, uid, flag, content, nickname, index
     * and server id are overwritten, even with null, while title, timestamp, icon and flags are
     * kept.
     */
    public void merge(ConversationInfo newConversation) {
        if (this == newConversation) {
            return;
        }

        this.setUnreadCount(newConversation.getUnreadCount());
        this.setMessageUid(newConversation.getMessageUid());
        this.setMessageFlag(newConversation.getMessageFlag());
        this.setMessageContent(newConversation.getMessageContent());
        this.setMessageNickname(newConversation.getMessageNickname());
        this.setMessageIndex(newConversation.getMessageIndex());
        this.setMessageServId(newConversation.getMessageServId());
    }

    /**
     * createFromParcel and newArray each delegate to a helper; the first ends in the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ConversationInfo> CREATOR = new Parcelable.Creator() {
        public ConversationInfo createFromParcel(Parcel in) {
            return create(in);
        }

        public ConversationInfo create(Parcel in) {
            return new ConversationInfo(in);
        }

        public ConversationInfo[] newArray(int size) {
            return createArray(size);
        }

        public ConversationInfo[] createArray(int size) {
            return new ConversationInfo[size];
        }
    };

    @Override
    public long getMainKey() {
        return 0;
    }

    private ConversationInfo(Parcel data) {
        mTargetId = data.readLong();
        mBizType = data.readInt();
        mTimestamp = data.readLong();
        mMessageUid = data.readLong();
        mMessageNickname = data.readString();
        mMessageTitle = data.readString();
        mMessageContent = data.readString();
        mMessageFlag = data.readLong();
        mUnreadCount = data.readInt();
        mFlags = data.readInt();
        mIconUrl = data.readString();
        mMessageServId = data.readString();
    }

    /**
     * Copies field by field like the copy constructor but without the tag, so the new instance's
     * tag is null.
     */
    public ConversationInfo copy() {
        ConversationInfo newInfo = new ConversationInfo();
        newInfo.mTargetId = this.mTargetId;
        newInfo.mBizType = this.mBizType;
        newInfo.mTimestamp = this.mTimestamp;
        newInfo.mMessageUid = this.mMessageUid;
        newInfo.mMessageNickname = this.mMessageNickname;
        newInfo.mMessageTitle = this.mMessageTitle;
        newInfo.mMessageContent = this.mMessageContent;
        newInfo.mMessageFlag = this.mMessageFlag;
        newInfo.mUnreadCount = this.mUnreadCount;
        newInfo.mFlags = this.mFlags;
        newInfo.mIconUrl = this.mIconUrl;
        newInfo.mMessageServId = this.mMessageServId;
        return newInfo;
    }
}
