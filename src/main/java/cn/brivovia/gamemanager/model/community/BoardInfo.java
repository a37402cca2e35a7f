/*
 * Holds a board's counters, follow state, description and four lists (active users, top contents,
 * banners, activities), and passes them through a Parcel. The protected constructor reads in
 * exactly the order writeToParcel writes: ids, name and logo, counts, desc, followed as a byte,
 * the join-button int, then the four typed lists. toString prints only the scalar fields, not the
 * lists.
 */
package cn.brivovia.gamemanager.model.community;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.user.User;

import java.util.List;

/**
 * 圈子实体类
 */
public class BoardInfo implements Parcelable {
    public int contentCount;
    public int followCount;
    public String desc;
    public boolean followed;
    public int showBoardJoinButton;
    public List<User> activeUserList;
    public List<Content> topContentList;
    public List<ActiviyBanner> bannerList;
    public List<ActiviyBanner> activityList;
    public int boardId;
    public int gameId;// 游戏ID
    public String boardName;// 圈子名字
    public String logoUrl;// 圈子logo url
    public int gameZoneStatus = 1;
    public int viewCount;

    public BoardInfo() {
    }

    protected BoardInfo(Parcel in) {
        boardId = in.readInt();
        gameId = in.readInt();
        boardName = in.readString();
        logoUrl = in.readString();
        contentCount = in.readInt();
        followCount = in.readInt();
        desc = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        followed = in.readByte() != 0;
        showBoardJoinButton = in.readInt();
        // Each list is rebuilt with its element type's CREATOR, so User, Content and ActiviyBanner
        // must each supply one. A list written as null reads back as null.
        activeUserList = in.createTypedArrayList(User.CREATOR);
        topContentList = in.createTypedArrayList(Content.CREATOR);
        bannerList = in.createTypedArrayList(ActiviyBanner.CREATOR);
        activityList = in.createTypedArrayList(ActiviyBanner.CREATOR);
    }

    public static final Creator<BoardInfo> CREATOR = new Creator<BoardInfo>() {
        @Override
        public BoardInfo createFromParcel(Parcel in) {
            return new BoardInfo(in);
        }

        @Override
        public BoardInfo[] newArray(int size) {
            return new BoardInfo[size];
        }
    };

    @Override
    public String toString() {
        return "BoardInfo{" +
                "contentCount=" + contentCount +
                ", followCount=" + followCount +
                ", desc='" + desc + '\'' +
                ", followed=" + followed +
                ", showBoardJoinButton=" + showBoardJoinButton +
                ", boardId=" + boardId +
                ", boardName='" + boardName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(boardId);
        dest.writeInt(gameId);
        dest.writeString(boardName);
        dest.writeString(logoUrl);
        dest.writeInt(contentCount);
        dest.writeInt(followCount);
        dest.writeString(desc);
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeInt(showBoardJoinButton);
        // The lists are written in the order the constructor reads them. Swapping two would hand
        // one type's data to another type's CREATOR.
        dest.writeTypedList(activeUserList);
        dest.writeTypedList(topContentList);
        dest.writeTypedList(bannerList);
        dest.writeTypedList(activityList);
    }
}
