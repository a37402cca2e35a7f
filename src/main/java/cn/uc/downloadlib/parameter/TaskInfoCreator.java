/*
 * Builds TaskInfo objects for Android's Parcelable machinery. createFromParcel reads one through
 * the Parcel constructor, and newArray returns a null-filled array of the requested size.
 */
package cn.uc.downloadlib.parameter;

import android.os.Parcel;
import android.os.Parcelable;

final class TaskInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return newTaskInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return newTaskInfos(size);
    }

    public final TaskInfo newTaskInfo(Parcel in) {
        return new TaskInfo(in);
    }

    public final TaskInfo[] newTaskInfos(int size) {
        return new TaskInfo[size];
    }
}
