/*
 * Parcelable factory for DiscoveryItemModel: createFromParcel passes the Parcel to the model's
 * protected constructor, and newArray allocates a typed array of null slots.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoveryItemModelCreator implements Parcelable.Creator<DiscoveryItemModel> {
    @Override
    public DiscoveryItemModel createFromParcel(Parcel source) {
        return new DiscoveryItemModel(source);
    }

    @Override
    public DiscoveryItemModel[] newArray(int size) {
        return new DiscoveryItemModel[size];
    }
}
