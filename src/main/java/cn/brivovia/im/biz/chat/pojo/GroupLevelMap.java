/*
 * Maps the member level ids of one group, for one ucid, to their level names, and lets the object
 * travel in a Parcel and sit in a global cache. A caller builds it with the group id and ucid,
 * then supplies the level array, which getLevelNames scans. Equality and hashing combine both ids
 * with the array contents, and the cache key and change check build on them.
 */
package cn.brivovia.im.biz.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import cn.brivovia.library.network.datadroid.cache.GlobalCacheController;
import cn.brivovia.modules.im.biz.pojo.GroupMemberLevel;

import java.util.Arrays;

public class GroupLevelMap implements Parcelable, GlobalCacheController.CacheObservable {

    private final long mGroupId;
    private final long mUcid;
    @Nullable
    private GroupMemberLevel[] mLevelArray;

    public GroupLevelMap(long groupId, long ucid) {
        mGroupId = groupId;
        mUcid = ucid;
    }

    public void setLevelArray(GroupMemberLevel[] levelArray) {
        mLevelArray = levelArray;
    }

    /**
     * Linear scan that returns the name of the first level whose id matches, or null when no array
     * is set or no id matches.
     */
    @Nullable
    public String getLevelNames(int levelId) {
        if (mLevelArray != null) {
            for (int i = 0; i < mLevelArray.length; i++) {
                GroupMemberLevel level = mLevelArray[i];
                if (level.levelId == levelId) {
                    return level.levelName;
                }
            }
        }
        return null;
    }

    @Override
    public boolean compareWithCache(GlobalCacheController.CacheObservable observable) {
        // True means changed: any object that is not equal by equals counts, including null or
        // another type.
        return !equals(observable);
    }

    @Override
    public String generalCacheKey() {
        // Joins the decimal ucid and group id with no separator, so ucid 12 and group 3 give
        // "123".
        return String.valueOf(mUcid) + mGroupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mGroupId);
        dest.writeLong(this.mUcid);
        dest.writeParcelableArray(this.mLevelArray, flags);
    }

    /**
     * Reads the two longs and the array in the same order writeToParcel wrote them.
     */
    private GroupLevelMap(Parcel in) {
        this.mGroupId = in.readLong();
        this.mUcid = in.readLong();
        Parcelable[] levels = in.readParcelableArray(GroupMemberLevel[].class.getClassLoader());
        // The parcel yields a Parcelable[] that cannot be cast to GroupMemberLevel[], so it is
        // copied into an array of that type.
        this.mLevelArray = levels == null ? null : Arrays.copyOf(levels, levels.length, GroupMemberLevel[].class);
    }

    public static final Parcelable.Creator<GroupLevelMap> CREATOR = new Parcelable.Creator<GroupLevelMap>() {
        @Override
        public GroupLevelMap createFromParcel(Parcel source) {
            return new GroupLevelMap(source);
        }

        @Override
        public GroupLevelMap[] newArray(int size) {
            return new GroupLevelMap[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupLevelMap)) {
            return false;
        }

        GroupLevelMap that = (GroupLevelMap) o;

        if (mGroupId != that.mGroupId) {
            return false;
        }
        if (mUcid != that.mUcid) {
            return false;
        }
        return Arrays.equals(mLevelArray, that.mLevelArray);
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, then the parts are
        // combined with the usual 31 multiplier.
        int result = (int) (mGroupId ^ (mGroupId >>> 32));
        result = 31 * result + (int) (mUcid ^ (mUcid >>> 32));
        result = 31 * result + (mLevelArray != null ? Arrays.hashCode(mLevelArray) : 0);
        return result;
    }
}
