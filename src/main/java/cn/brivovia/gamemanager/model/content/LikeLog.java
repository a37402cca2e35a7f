/*
 * Summarizes likes on an item as a total count, a guest count and a list of liking users, and
 * parcels them in that order.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.user.User;

import java.util.List;

public class LikeLog implements Parcelable {

    /**
     * The counts are independent ints; nothing in this class ties totalCount or guestCount to the
     * size of likedUserList.
     */
    public int totalCount;
    public int guestCount;
    public List<User> likedUserList;

    public LikeLog() {

    }

    public static final Parcelable.Creator<LikeLog> CREATOR = new Parcelable.Creator<LikeLog>() {
        @Override
        public LikeLog createFromParcel(Parcel source) {
            return new LikeLog(source);
        }

        @Override
        public LikeLog[] newArray(int size) {
            return new LikeLog[size];
        }
    };

    /**
     * Reads the two counts before the user list to mirror writeToParcel; User.CREATOR rebuilds
     * each list entry.
     */
    protected LikeLog(Parcel in) {
        this.totalCount = in.readInt();
        this.guestCount = in.readInt();
        this.likedUserList = in.createTypedArrayList(User.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalCount);
        dest.writeInt(this.guestCount);
        dest.writeTypedList(this.likedUserList);
    }
}
