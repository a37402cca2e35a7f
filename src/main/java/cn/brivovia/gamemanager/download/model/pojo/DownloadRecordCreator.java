package cn.brivovia.gamemanager.download.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of {@link DownloadRecord}; reads in the order DownloadRecord.writeToParcel writes.
 */
final class DownloadRecordCreator implements Parcelable.Creator<DownloadRecord> {
    @Override
    public final DownloadRecord createFromParcel(Parcel source) {
        return new DownloadRecord(source);
    }

    @Override
    public final DownloadRecord[] newArray(int size) {
        return new DownloadRecord[size];
    }
}
