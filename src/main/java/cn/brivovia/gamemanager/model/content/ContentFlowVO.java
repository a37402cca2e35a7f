/*
 * Wraps a Content item with the feed data a list row needs: sort type, channel, a local read flag,
 * recommended and followed users, folded post IDs, active-user avatars and two indexes. It carries
 * all of this across Android Parcels. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, so a field added to one must be added at the same position in the
 * other.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.user.ActiveUser;
import cn.brivovia.gamemanager.model.user.RecommendUser;

import java.util.List;

/**
 * 在原有的{@link cn.brivovia.gamemanager.model.content.Content}基础上新建的VO，附带频道及列表信息
 */

public class ContentFlowVO implements Parcelable {

    public Content content;

    public int sortType;

    public ContentChannel contentChannel;
    /*
    本地标记的已读状态
 */
    public boolean read;

    /* 默认是false */
    public boolean fakeInserted;
    /*
        推荐用户列表
     */
    public List<RecommendUser> recommendUserList;
    /*
        已关注用户列表
     */
    public List<RecommendUser> followedUserList;
    /*
        折叠的帖子列表
     */
    public List<String> foldContentList;

    public String recommendDesc;

    public boolean isFromRecommend;

    public boolean followAny;

    /**
     * 初始值-1
     */
    public int contentIndex = -1;
    /**
     * 初始值-1
     */
    public int recommendUserIndex = -1;

    //是否包含折叠内容
    public boolean hasFoldList;
    //活跃用户头像列表
    public List<ActiveUser> activeUserList;

    /**
     * writeToParcel does not write this field, so it reads back as 0 after a Parcel round trip;
     * recommendTopicGroup is likewise not written and comes back null.
     */
    public int boardId;
    //推荐话题列表
    public IndexRecommendTopicItem recommendTopicGroup;

    public ContentFlowVO() {
    }

    public ContentFlowVO(Content content) {
        this.content = content;
    }

    public ContentFlowVO(Content content, int sortType) {
        this.content = content;
        this.sortType = sortType;
    }

    /**
     * Builds a row that carries only a recommended-user list; content stays null for rows built
     * this way.
     */
    public ContentFlowVO(List<RecommendUser> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }

    /**
     * The Android framework uses this to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ContentFlowVO> CREATOR = new Parcelable.Creator<ContentFlowVO>() {
        @Override
        public ContentFlowVO createFromParcel(Parcel source) {
            return new ContentFlowVO(source);
        }

        @Override
        public ContentFlowVO[] newArray(int size) {
            return new ContentFlowVO[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from single
     * bytes, where any nonzero value means true, and lists are rebuilt through each element type's
     * CREATOR.
     */
    protected ContentFlowVO(Parcel in) {
        this.content = in.readParcelable(Content.class.getClassLoader());
        this.sortType = in.readInt();
        this.contentChannel = in.readParcelable(ContentChannel.class.getClassLoader());
        this.read = in.readByte() != 0;
        this.fakeInserted = in.readByte() != 0;
        // createTypedArrayList returns null when a null list was written, so a null
        // recommendUserList round-trips as null rather than as an empty list.
        this.recommendUserList = in.createTypedArrayList(RecommendUser.CREATOR);
        this.followedUserList = in.createTypedArrayList(RecommendUser.CREATOR);
        this.foldContentList = in.createStringArrayList();
        this.recommendDesc = in.readString();
        this.isFromRecommend = in.readByte() != 0;
        this.followAny = in.readByte() != 0;
        this.contentIndex = in.readInt();
        this.recommendUserIndex = in.readInt();
        this.hasFoldList = in.readByte() != 0;
        this.activeUserList = in.createTypedArrayList(ActiveUser.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested Parcelables are written with their class name, so readParcelable can find the
        // matching CREATOR through the class loader passed on read.
        dest.writeParcelable(this.content, flags);
        dest.writeInt(this.sortType);
        dest.writeParcelable(this.contentChannel, flags);
        // Booleans are stored as one byte, 1 or 0, which matches the != 0 checks in the Parcel
        // constructor.
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fakeInserted ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.recommendUserList);
        dest.writeTypedList(followedUserList);
        dest.writeStringList(this.foldContentList);
        dest.writeString(this.recommendDesc);
        dest.writeByte(this.isFromRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followAny ? (byte) 1 : (byte) 0);
        dest.writeInt(this.contentIndex);
        dest.writeInt(this.recommendUserIndex);
        dest.writeByte(this.hasFoldList ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.activeUserList);
    }
}
