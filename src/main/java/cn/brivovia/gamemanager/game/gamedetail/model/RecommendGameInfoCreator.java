/*
 * Rebuilds a RecommendGameInfo from a Parcel by way of its Parcel constructor and allocates
 * RecommendGameInfo arrays of the requested size for unmarshalling.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendGameInfoCreator implements Parcelable.Creator {
    RecommendGameInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RecommendGameInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RecommendGameInfo[size];
    }
}
