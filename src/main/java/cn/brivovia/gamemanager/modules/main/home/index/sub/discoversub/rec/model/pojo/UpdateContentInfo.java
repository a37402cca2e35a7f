/*
 * Holds one game-update entry for the new-game feed: summary text, the game, the update time as
 * both a numeric timestamp and a string, and an image URL. It is Parcelable, with the Parcel
 * constructor reading fields in the same order writeToParcel writes them, so any field change must
 * be mirrored in both.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.Game;

/**
 * 新游推荐游戏更新数据
 */

public class UpdateContentInfo implements Parcelable {

    public String updateInfo;//更新摘要
    public Game game;//游戏信息
    /**
     * Kept alongside the updateTime string; both are parcelled independently and nothing here
     * keeps them consistent.
     */
    public long updateTimestamp;//修改时间

    public String updateTime;//修改时间
    public String imageUrl;

    public UpdateContentInfo(){

    }

    protected UpdateContentInfo(Parcel in) {
        updateInfo = in.readString();
        game =  in.readParcelable(Game.class.getClassLoader());
        // The long sits between the game and the time string in the stream; reading it anywhere
        // else would shift every later field.
        updateTimestamp = in.readLong();
        updateTime = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<UpdateContentInfo> CREATOR = new Creator<UpdateContentInfo>() {
        @Override
        public UpdateContentInfo createFromParcel(Parcel in) {
            return new UpdateContentInfo(in);
        }

        @Override
        public UpdateContentInfo[] newArray(int size) {
            return new UpdateContentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updateInfo);
        dest.writeParcelable(game, flags);
        dest.writeLong(updateTimestamp);
        dest.writeString(updateTime);
        dest.writeString(imageUrl);
    }
}
