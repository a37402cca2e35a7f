package cn.brivovia.gamemanager.download.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of {@link CheckRealNameData}; reads in the order CheckRealNameData.writeToParcel writes.
 */
final class CheckRealNameDataCreator implements Parcelable.Creator<CheckRealNameData> {
    @Override
    public final CheckRealNameData createFromParcel(Parcel source) {
        return new CheckRealNameData(source);
    }

    @Override
    public final CheckRealNameData[] newArray(int size) {
        return new CheckRealNameData[size];
    }
}
