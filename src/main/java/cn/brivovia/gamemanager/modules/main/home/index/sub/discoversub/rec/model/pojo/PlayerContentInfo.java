/*
 * Holds one player review for the new-game recommendation feed: play time, author, game, review
 * text, comment id, recommend rate and image URL. It is Parcelable, and the Parcel constructor
 * reads fields in exactly the order writeToParcel writes them: strings, the two nested
 * Parcelables, then four more strings. Adding, removing or reordering a field needs the same
 * change on both sides, or later fields are read from the wrong positions.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.User;

/**
 * 新游推荐玩家点评数据
 */

public class PlayerContentInfo implements Parcelable {
    public String playTime;
    public User user;
    public Game game;
    public String content;
    public String commentId;//评论ID
    public String userRecommendRate;//玩家推荐率
    public String imgUrl;

    /**
     * Leaves every field null so callers can fill the public fields directly.
     */
    public PlayerContentInfo(){

    }

    protected PlayerContentInfo(Parcel in) {
        playTime = in.readString();
        // Nested objects are read with their own class's loader so the Parcel can rebuild the
        // concrete User and Game types.
        user =  in.readParcelable(User.class.getClassLoader());
        game =  in.readParcelable(Game.class.getClassLoader());
        content = in.readString();
        commentId = in.readString();
        userRecommendRate = in.readString();
        imgUrl = in.readString();
    }

    /**
     * Used by the Android Parcelable mechanism to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<PlayerContentInfo> CREATOR = new Creator<PlayerContentInfo>() {
        @Override
        public PlayerContentInfo createFromParcel(Parcel in) {
            return new PlayerContentInfo(in);
        }

        @Override
        public PlayerContentInfo[] newArray(int size) {
            return new PlayerContentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playTime);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(game, flags);
        dest.writeString(content);
        dest.writeString(commentId);
        dest.writeString(userRecommendRate);
        dest.writeString(imgUrl);
    }
}
