/*
 * Rebuilds Image objects from a parcel through Image's Parcel constructor and makes arrays of them
 * for the Parcelable machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of Image.
 */
final class ImageCreator implements Parcelable.Creator<Image> {

    @Override
    public final Image createFromParcel(Parcel in) {
        return new Image(in);
    }

    @Override
    public final Image[] newArray(int size) {
        return new Image[size];
    }
}
