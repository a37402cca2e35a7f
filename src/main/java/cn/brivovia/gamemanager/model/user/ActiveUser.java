/*
 * Carries an active user's id, nickname, avatar, follow state, like and post counts and honor
 * list, and flattens them into a Parcel to pass between Android components. writeToParcel and the
 * Parcel constructor walk the same seven fields in the same order. A field added to one side must
 * be written and read at the same position on the other, or every later field would be read
 * wrongly.
 */
package cn.brivovia.gamemanager.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

/**
 * <p>
 * Description: 话题-精华贴中的活跃用户
 */
@Keep
public class ActiveUser implements Parcelable {
    /**
     * 用户ID
     */
    public long ucid;
    /**
     * 用户昵称
     */
    public String nickName;
    /**
     * 用户头像
     */
    public String avatarUrl;
    /**
     * 是否已经关注
     */
    public boolean followed;
    /**
     * 用户总获赞数
     */
    public int likedCount;
    /**
     * 用户总发贴数
     */
    public int postedCount;

    public List<UserHonor> honorList;

    public ActiveUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ucid);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        // followed is stored as one byte, 1 for true and 0 for false; the constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likedCount);
        dest.writeInt(this.postedCount);
        dest.writeTypedList(this.honorList);
    }

    protected ActiveUser(Parcel in) {
        this.ucid = in.readLong();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        this.followed = in.readByte() != 0;
        this.likedCount = in.readInt();
        this.postedCount = in.readInt();
        // createTypedArrayList with UserHonor.CREATOR rebuilds the list that writeTypedList wrote,
        // so the honor list must stay the last field on both sides.
        this.honorList = in.createTypedArrayList(UserHonor.CREATOR);
    }

    public static final Creator<ActiveUser> CREATOR = new Creator<ActiveUser>() {
        @Override
        public ActiveUser createFromParcel(Parcel source) {
            return new ActiveUser(source);
        }

        @Override
        public ActiveUser[] newArray(int size) {
            return new ActiveUser[size];
        }
    };
}
