/*
 * Unmarshals a Media object by passing the Parcel to Media's own Parcel constructor, and creates
 * Media arrays of the given size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaCreator implements Parcelable.Creator {
    MediaCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Media(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Media[size];
    }
}
