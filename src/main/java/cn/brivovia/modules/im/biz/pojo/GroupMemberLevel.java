package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群成员等级信息
 */
public class GroupMemberLevel implements Parcelable {

    /**
     * Equality uses both the id and the name, so an id with a renamed level counts as a different
     * value.
     */
    public int levelId;
    public String levelName;

    public GroupMemberLevel(int levelId, String levelName) {
        this.levelId = levelId;
        this.levelName = levelName;
    }

    /**
     * The read order must stay levelId and then levelName, matching writeToParcel.
     */
    public GroupMemberLevel(Parcel in) {
        this.levelId = in.readInt();
        this.levelName = in.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(levelId);
        dest.writeString(levelName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupMemberLevel that = (GroupMemberLevel) o;

        if (levelId != that.levelId) return false;
        if (levelName != null ? !levelName.equals(that.levelName) : that.levelName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = levelId;
        result = 31 * result + (levelName != null ? levelName.hashCode() : 0);
        return result;
    }

    public static final Creator<GroupMemberLevel> CREATOR = new Creator<GroupMemberLevel>() {
        @Override
        public GroupMemberLevel createFromParcel(Parcel source) {
            return new GroupMemberLevel(source);
        }

        @Override
        public GroupMemberLevel[] newArray(int size) {
            return new GroupMemberLevel[size];
        }
    };
}
