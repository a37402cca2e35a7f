/*
 * Holds a medal's image URL and name for the medal wall and sends them between components as a
 * Parcel. Both fields are private, so an instance from the no-arg constructor keeps both null. The
 * two strings are written and read in the same order, and toString prints both for logging.
 */
package cn.brivovia.gamemanager.model.community;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的勋章墙数据结构
 */
public class CommunityMedal implements Parcelable {
    private String medalUrl;
    private String medalName;

    public CommunityMedal() {
    }

    /**
     * The URL comes first, then the name, matching the order writeToParcel uses.
     */
    protected CommunityMedal(Parcel in) {
        medalUrl = in.readString();
        medalName = in.readString();
    }

    public static final Creator<CommunityMedal> CREATOR = new Creator<CommunityMedal>() {
        @Override
        public CommunityMedal createFromParcel(Parcel in) {
            return new CommunityMedal(in);
        }

        @Override
        public CommunityMedal[] newArray(int size) {
            return new CommunityMedal[size];
        }
    };

    @Override
    public String toString() {
        return "CommunityMedal{" +
                "medalUrl='" + medalUrl + '\'' +
                ", medalName='" + medalName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medalUrl);
        dest.writeString(medalName);
    }
}
