/*
 * Carries only a rank's tag and name, with no game list, and parcels the two strings in
 * declaration order. Unlike IndexGameRank, it has no JSON parser here.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexGameRankInfo implements Parcelable {
    public String rankTag;
    public String rankName;

    public IndexGameRankInfo() {
    }


    protected IndexGameRankInfo(Parcel in) {
        rankTag = in.readString();
        rankName = in.readString();
    }

    public static final Creator<IndexGameRankInfo> CREATOR = new IndexGameRankInfoCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rankTag);
        dest.writeString(rankName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
