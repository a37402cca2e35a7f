/*
 * Parcel creator for the base recommend data; it rebuilds one item or sizes an array when a list
 * is unparcelled.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link SingleGameRecommendBaseData} from the parcel written by its writeToParcel.
 */
final class SingleGameRecommendBaseDataCreator implements Parcelable.Creator<SingleGameRecommendBaseData> {

    @Override
    public final SingleGameRecommendBaseData createFromParcel(Parcel in) {
        // Reading is left to the Parcel constructor, whose field order must match writeToParcel.
        return new SingleGameRecommendBaseData(in);
    }

    @Override
    public final SingleGameRecommendBaseData[] newArray(int size) {
        return new SingleGameRecommendBaseData[size];
    }
}
