/*
 * Carries one forum post shown on a new-games card: author, game, summary, image, time text, board
 * and certificate type. NewGameIndexItem.parse fills most fields from the card JSON, and
 * NewGameIndexListItem.covert sets index. It travels between components as a Parcelable.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.User;

/**
 * 发帖
 */
public class NewGamePostInfo implements Parcelable {
    public String userName;//用户名称
    /**
     * Taken from the first honor in the author's honor list; 0 when there is none.
     */
    public int certificateType;//认证类型
    /**
     * The same instance as the card's gameInfo when parsed, not a copy.
     */
    public Game game;//帖子的游戏对象
    public String summary;//摘要
    public String image;
    /**
     * 0 for no tag, 1 or 2 for the two tag texts NewGameIndexItem.parse recognises.
     */
    public int titleTag;
    public long publishTimeMs;
    public long currentTimeMs;
    public String showTime;//时间字符串
    public String gameBoardName;//圈子名
    public int boardId;//圈子id
    public String contentId;
    public User user;
    //排在第几位
    public int index;

    public NewGamePostInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; game and user come back null if they
     * were written as null.
     */
    protected NewGamePostInfo(Parcel in) {
        userName = in.readString();
        certificateType = in.readInt();
        game = in.readParcelable(Game.class.getClassLoader());
        summary = in.readString();
        image = in.readString();
        titleTag = in.readInt();
        publishTimeMs = in.readLong();
        currentTimeMs = in.readLong();
        showTime = in.readString();
        gameBoardName = in.readString();
        boardId = in.readInt();
        contentId = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeInt(certificateType);
        dest.writeParcelable(game, flags);
        dest.writeString(summary);
        dest.writeString(image);
        dest.writeInt(titleTag);
        dest.writeLong(publishTimeMs);
        dest.writeLong(currentTimeMs);
        dest.writeString(showTime);
        dest.writeString(gameBoardName);
        dest.writeInt(boardId);
        dest.writeString(contentId);
        dest.writeParcelable(user, flags);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewGamePostInfo> CREATOR = new Creator<NewGamePostInfo>() {
        @Override
        public NewGamePostInfo createFromParcel(Parcel in) {
            return new NewGamePostInfo(in);
        }

        @Override
        public NewGamePostInfo[] newArray(int size) {
            return new NewGamePostInfo[size];
        }
    };
}
