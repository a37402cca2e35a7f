/*
 * Models a user profile and moves it through Android Parcels: id, nickname, avatar, honors, follow
 * flag, counts, gender, membership and level. writeToParcel and the Parcel constructor share one
 * field order, with UserMemberInfo and UserLevelInfo nested as Parcelables. equals checks
 * identity, profile, honor, membership, count and gender fields. hashCode mixes only id, nickname,
 * avatar and follow flag, all of which equals also checks, so equal users hash alike.
 */
package cn.brivovia.gamemanager.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class User implements Parcelable {

    /**
     * 用户id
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
     * 用户荣誉
     */
    public List<UserHonor> honorList;

    /**
     * 是否已关注
     */
    public boolean followed;
    /**
     * 已关注数
     */
    public int fansCount;
    /**
     * 帖子数
     */
    public int worksCount;
    /**
     * 视频数
     */
    public int videoCount;
    /**
     * 性别,0:female,1:male,2:unknow
     */
    public int gender = 2;

    /**
     * 用户开通的会员信息
     */
    public UserMemberInfo userMemberInfo;

    /**
     * 会员等级信息
     */
    public UserLevelInfo levelInfo;

    public User() {
    }

    /**
     * Treats the first honor as the one to show and returns null when the list is missing or
     * empty, so callers must check for null.
     */
    public UserHonor getHonor() {
        if (honorList == null || honorList.isEmpty()) return null;
        return honorList.get(0);
    }

    @Override
    public String toString() {
        // Prints only the id, name, avatar, honors and follow flag; counts, gender, membership and
        // level are left out.
        return "User{" +
                "ucid=" + ucid +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", honorList=" + honorList +
                ", followed=" + followed +
                '}';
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
        dest.writeTypedList(this.honorList);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.worksCount);
        dest.writeInt(this.videoCount);
        dest.writeInt(this.gender);
        // Nested objects are written with flags 0 and read back below with their own class
        // loaders; a null member or level info comes back as null.
        dest.writeParcelable(this.userMemberInfo,0);
        dest.writeParcelable(this.levelInfo,0);
    }

    protected User(Parcel in) {
        this.ucid = in.readLong();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        this.honorList = in.createTypedArrayList(UserHonor.CREATOR);
        this.followed = in.readByte() != 0;
        this.fansCount = in.readInt();
        this.worksCount = in.readInt();
        this.videoCount = in.readInt();
        this.gender = in.readInt();
        this.userMemberInfo = in.readParcelable(UserMemberInfo.class.getClassLoader());
        this.levelInfo = in.readParcelable(UserLevelInfo.class.getClassLoader());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain User.
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        if (ucid != user.ucid) return false;
        if (followed != user.followed) return false;
        if (nickName != null ? !nickName.equals(user.nickName) : user.nickName != null)
            return false;
        if (avatarUrl != null ? !avatarUrl.equals(user.avatarUrl) : user.avatarUrl != null)
            return false;
        if (honorList != null ? !honorList.equals(user.honorList) : user.honorList != null)
            return false;
        if (userMemberInfo != null ? !userMemberInfo.equals(user.userMemberInfo) : user.userMemberInfo != null)
            return false;
        if (followed != user.followed) return false;
        if (fansCount != user.fansCount) return false;
        if (worksCount != user.worksCount) return false;
        if (videoCount != user.videoCount) return false;
        return gender == user.gender;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ucid into an int by xoring its high half into its low half, so ucid 5
        // gives 5. Each later field is added as 31 * result plus its hash, with null strings
        // counting 0 and followed counting 1 or 0.
        int result = (int) (ucid ^ (ucid >>> 32));
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = 31 * result + (followed ? 1 : 0);
        return result;
    }
}
