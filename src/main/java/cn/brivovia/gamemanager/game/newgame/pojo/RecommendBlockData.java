/*
 * Carries the recommend block through a Parcel. The parent's fields are written first, then the
 * games as a typed list, then the ad position id. The Parcel constructor reads them back in that
 * same order, so the two must be changed together.
 */
package cn.brivovia.gamemanager.game.newgame.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

/**
 * The recommend block shown above a new-game list (view type TYPE_EXTEND_1): its games and the ad
 * position they came from.
 */
public class RecommendBlockData extends AbsItemData {

    public ArrayList<DownLoadItemDataWrapper> gameList;
    public int adpId;

    public RecommendBlockData() {
        viewType = TYPE_EXTEND_1;
    }

    /**
     * The games are rebuilt with DownLoadItemDataWrapper's CREATOR, and a null list written by
     * writeTypedList comes back as null.
     */
    public RecommendBlockData(Parcel in) {
        super(in);
        this.gameList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
        this.adpId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.gameList);
        dest.writeInt(this.adpId);
    }

    public static final Parcelable.Creator<RecommendBlockData> CREATOR = new Parcelable.Creator<RecommendBlockData>() {
        @Override
        public RecommendBlockData createFromParcel(Parcel source) {
            return new RecommendBlockData(source);
        }

        @Override
        public RecommendBlockData[] newArray(int size) {
            return new RecommendBlockData[size];
        }
    };
}
