/*
 * Parcel creator for the block recommend data; it rebuilds one item or sizes an array when a list
 * is unparcelled.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link SingleGameRecommendBlockData} from the parcel written by its writeToParcel.
 */
final class SingleGameRecommendBlockDataCreator implements Parcelable.Creator<SingleGameRecommendBlockData> {

    @Override
    public final SingleGameRecommendBlockData createFromParcel(Parcel in) {
        // Reading is left to the Parcel constructor, whose field order must match writeToParcel.
        return new SingleGameRecommendBlockData(in);
    }

    @Override
    public final SingleGameRecommendBlockData[] newArray(int size) {
        return new SingleGameRecommendBlockData[size];
    }
}
