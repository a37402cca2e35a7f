/*
 * Carries a video's author, content id, game, title and two timestamps as a Parcelable. The nested
 * User and SimpleGame are written as Parcelables and rebuilt with their own class loaders. The two
 * longs go through writeValue and readValue at matching positions.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.SimpleGame;
import cn.brivovia.gamemanager.model.user.User;

public class DiscoveryLatestVideo implements Parcelable {

    public User user;
    public String contentId;
    public SimpleGame gameInfo;
    public long publishTime;
    public long serverTime;
    public String title;

    public DiscoveryLatestVideo() {
    }

    protected DiscoveryLatestVideo(Parcel in) {
        // Reads mirror writeToParcel exactly: user, contentId, gameInfo, publishTime, serverTime,
        // title. readParcelable needs the nested type's class loader to find its CREATOR.
        user = in.readParcelable(User.class.getClassLoader());
        contentId = in.readString();
        gameInfo = in.readParcelable(SimpleGame.class.getClassLoader());
        // readValue returns the boxed Long that writeValue tagged with its type, and it is unboxed
        // into the primitive field. Both sides must use this pair rather than writeLong or
        // readLong, or the bytes no longer line up.
        publishTime = (Long) in.readValue(Long.class.getClassLoader());
        serverTime = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
    }

    public static final Creator<DiscoveryLatestVideo> CREATOR = new Creator<DiscoveryLatestVideo>() {
        @Override
        public DiscoveryLatestVideo createFromParcel(Parcel in) {
            return new DiscoveryLatestVideo(in);
        }

        @Override
        public DiscoveryLatestVideo[] newArray(int size) {
            return new DiscoveryLatestVideo[size];
        }
    };

    @Override
    public String toString() {
        return "DiscoveryLatestVideo{" +
                "user=" + user +
                ", contentId='" + contentId + '\'' +
                ", gameInfo=" + gameInfo +
                ", publishTime=" + publishTime +
                ", serverTime=" + serverTime +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed to the nested writes so they use the same write mode as this object.
        dest.writeParcelable(user, flags);
        dest.writeString(contentId);
        dest.writeParcelable(gameInfo, flags);
        dest.writeValue(publishTime);
        dest.writeValue(serverTime);
        dest.writeString(title);
    }
}
