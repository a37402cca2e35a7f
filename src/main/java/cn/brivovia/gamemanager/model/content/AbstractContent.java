/*
 * Holds the fields shared by content items (ids, author, timestamps, moderation and display flags)
 * and the integer and string constants used to classify them, and makes them Parcelable so they
 * can pass between Android components. Subclasses call super.writeToParcel first and super(in)
 * first in their Parcel constructors. Their own fields are then appended after this block, so the
 * base fields always sit at the front of the parcel in one fixed order.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.user.User;

import java.util.List;

public class AbstractContent implements Parcelable {

    /**
     * These values are compared against displayOrder, not type, and isTop checks only the first
     * one.
     */
    public static final int TYPE_TOP_DATA_TOP = 1;
    public static final int TYPE_TOP_DATA_ANNOUNCEMENT = 2;
    public static final int TYPE_TOP_DATA_ACTIVE = 3;

    /**
     * The POST constants classify a post's style field, and the CONTENT constants classify type.
     * The groups reuse the value 1, so each constant only has meaning against its own field.
     */
    public static final int TYPE_POST_LONG = 0;
    public static final int TYPE_POST_SHORT = 1;

    public static final int TYPE_CONTENT_VIDEO = 1;
    public static final int TYPE_CONTENT_POST = 2;

    public static final int TYPE_POST_NORMAL = 0;
    public static final int TYPE_POST_NORMAL_VOTE = 1;

    /**
     * Resolution names that Content matches against video resource entries by exact string
     * equality.
     */
    public static final String RESOLUTION_NORMAL = "normal";
    public static final String RESOLUTION_HIGH = "high";
    public static final String RESOLUTION_SUPER = "super";


    /**
     * 内容id
     */
    public String contentId;

    /**
     * POST or MOMENT
     */
    public int type;

    /**
     * 标题
     */
    public String title;

    /**
     * 用户信息
     */
    public User user;

    /**
     * 发表时间
     */
    public long publishTime;

    /**
     * 最后编辑时间
     */
    public long lastEditTime;

    /**
     * 最后一条回复的时间
     */
    public long lastCommentTime;

    /**
     * 当前服务器时间
     */
    public long nowTime;


    /**
     * 用户点赞列表
     */
    public List<User> likedUserList;

    /**
     * 是否点赞
     */
    public boolean liked;

    /**
     * 是否被封
     */
    public boolean banned;
    /**
     * 是否精华帖子
     */
    public boolean digest;
    /**
     * 是否热帖
     */
    public boolean hot;
    /**
     * 帖子是否关闭
     */
    public boolean closed;

    /**
     * 是否是活动帖
     */
    public boolean activity;

    /**
     * 是否是认证用户的帖子
     */
    public boolean official;

    /**
     * 是否收藏
     */
    public boolean favorited;

    /**
     * 帖子属性
     */
    public int special;

    /**
     * 显示顺序
     */
    public int displayOrder;

    /**
     * 推荐实例id
     */
    public String recId;

    public String fromScene;

    public AbstractContent() {
    }

    /**
     * True only when displayOrder is exactly 1, so announcement (2) and active (3) items return
     * false.
     */
    public boolean isTop() {
        return displayOrder == TYPE_TOP_DATA_TOP;
    }

    /**
     * A type of 1 counts as a video moment and 2 as a post. Any other value makes both this method
     * and isPostContent return false.
     */
    public boolean isMomentContent() {
        return TYPE_CONTENT_VIDEO == type;
    }

    public boolean isPostContent() {
        return TYPE_CONTENT_POST == type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores no field names, so this write order must match the Parcel constructor's read
     * order exactly. A new field must go at the same position in both. Booleans are written as
     * single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.contentId);
        dest.writeInt(this.type);
        dest.writeLong(this.publishTime);
        dest.writeLong(this.lastEditTime);
        dest.writeLong(this.lastCommentTime);
        dest.writeLong(this.nowTime);
        dest.writeInt(this.special);
        dest.writeInt(this.displayOrder);
        dest.writeByte(this.digest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.closed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.activity ? (byte) 1 : (byte) 0);
        dest.writeByte(this.official ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorited ? (byte) 1 : (byte) 0);
        dest.writeByte(this.banned ? (byte) 1 : (byte) 0);
        // A null list is written as a marker that createTypedArrayList reads back as null, so null
        // and empty lists stay distinct.
        dest.writeTypedList(this.likedUserList);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.recId);
        dest.writeString(this.fromScene);
    }

    /**
     * Reads the fields back in write order, and any nonzero byte becomes true.
     */
    protected AbstractContent(Parcel in) {
        this.title = in.readString();
        // User's class loader is passed so the nested Parcelable class can be resolved when it is
        // read back.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.contentId = in.readString();
        this.type = in.readInt();
        this.publishTime = in.readLong();
        this.lastEditTime = in.readLong();
        this.lastCommentTime = in.readLong();
        this.nowTime = in.readLong();
        this.special = in.readInt();
        this.displayOrder = in.readInt();
        this.digest = in.readByte() != 0;
        this.hot = in.readByte() != 0;
        this.closed = in.readByte() != 0;
        this.activity = in.readByte() != 0;
        this.official = in.readByte() != 0;
        this.favorited = in.readByte() != 0;
        this.banned = in.readByte() != 0;
        this.likedUserList = in.createTypedArrayList(User.CREATOR);
        this.liked = in.readByte() != 0;
        this.recId = in.readString();
        this.fromScene = in.readString();
    }

    /**
     * Builds only plain AbstractContent instances, so subclasses supply their own CREATOR to read
     * their extra fields.
     */
    public static final Creator<AbstractContent> CREATOR = new Creator<AbstractContent>() {
        @Override
        public AbstractContent createFromParcel(Parcel source) {
            return new AbstractContent(source);
        }

        @Override
        public AbstractContent[] newArray(int size) {
            return new AbstractContent[size];
        }
    };
}
