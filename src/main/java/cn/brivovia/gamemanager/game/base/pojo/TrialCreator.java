/*
 * Rebuilds Trial objects from a Parcel through its protected constructor and allocates typed Trial
 * arrays for Parcel array reads.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TrialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Trial(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Trial[size];
    }
}
