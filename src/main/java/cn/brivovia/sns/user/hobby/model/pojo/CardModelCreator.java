/*
 * Rebuilds CardModel objects from a Parcel through its Parcel constructor and makes typed arrays
 * for Android's Parcelable machinery.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of CardModel.
 */
final class CardModelCreator implements Parcelable.Creator<CardModel> {

    @Override
    public final CardModel createFromParcel(Parcel in) {
        return new CardModel(in);
    }

    @Override
    public final CardModel[] newArray(int size) {
        return new CardModel[size];
    }
}
