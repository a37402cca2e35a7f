package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RecommendColumnStyle, which rebuilds each instance through its Parcel constructor.
 */
final class RecommendColumnStyleCreator
implements Parcelable.Creator<RecommendColumnStyle> {
    RecommendColumnStyleCreator() {
    }

    @Override
    public final RecommendColumnStyle createFromParcel(Parcel parcel) {
        return new RecommendColumnStyle(parcel);
    }

    @Override
    public final RecommendColumnStyle[] newArray(int size) {
        return new RecommendColumnStyle[size];
    }
}
