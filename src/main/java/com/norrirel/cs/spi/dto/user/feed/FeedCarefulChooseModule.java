/*
 * Parcels a long moduleId, a string moduleName and an int type, in that order. The package-private
 * constructor reads them back in the same order.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Module of a careful-choose column.
 */
public class FeedCarefulChooseModule implements Parcelable {

    public long moduleId;
    public String moduleName;
    public int type;

    public FeedCarefulChooseModule() {
    }

    FeedCarefulChooseModule(Parcel in) {
        moduleId = in.readLong();
        moduleName = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(moduleId);
        dest.writeString(moduleName);
        dest.writeInt(type);
    }

    public static final Creator<FeedCarefulChooseModule> CREATOR = new FeedCarefulChooseModuleCreator();
}
