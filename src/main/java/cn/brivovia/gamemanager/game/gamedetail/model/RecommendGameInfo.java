/*
 * Pairs an item type with any Parcelable payload so that mixed recommendation items can travel
 * through one Parcel.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendGameInfo implements Parcelable {
    public int itemType;
    public Parcelable data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeParcelable(this.data, flags);
    }

    public RecommendGameInfo() {
    }

    protected RecommendGameInfo(Parcel in) {
        this.itemType = in.readInt();
        // The class loader of GameFreeBlockInfo is used to load whichever payload class
        // writeParcelable recorded.
        this.data = in.readParcelable(GameFreeBlockInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecommendGameInfo> CREATOR = new RecommendGameInfoCreator();
}
