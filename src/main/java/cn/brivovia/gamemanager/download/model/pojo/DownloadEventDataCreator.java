/*
 * Rebuilds DownloadEventData from a Parcel field by field. The reading order must match the
 * writer's order exactly, or every later value shifts.
 */
package cn.brivovia.gamemanager.download.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of {@link DownloadEventData}: the record, the two longs, then speed.
 */
final class DownloadEventDataCreator implements Parcelable.Creator<DownloadEventData> {
    @Override
    public final DownloadEventData createFromParcel(Parcel source) {
        DownloadEventData data = new DownloadEventData();
        // The record is read with DownloadRecord's class loader so its class can be resolved when
        // unparcelled.
        data.downloadRecord = source.readParcelable(DownloadRecord.class.getClassLoader());
        data.downloadedBytes = source.readLong();
        data.fileLength = source.readLong();
        // Speed is read as an int, after the two longs.
        data.speed = source.readInt();
        return data;
    }

    @Override
    public final DownloadEventData[] newArray(int size) {
        return new DownloadEventData[size];
    }
}
