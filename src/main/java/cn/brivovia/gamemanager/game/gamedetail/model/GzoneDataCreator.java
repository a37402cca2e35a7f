/*
 * Parcel creator for GzoneData: createFromParcel uses its Parcel constructor, and newArray returns
 * a null-filled array of the requested size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GzoneDataCreator implements Parcelable.Creator<GzoneData> {
    @Override
    public final GzoneData createFromParcel(Parcel source) {
        return new GzoneData(source);
    }

    @Override
    public final GzoneData[] newArray(int size) {
        return new GzoneData[size];
    }
}
