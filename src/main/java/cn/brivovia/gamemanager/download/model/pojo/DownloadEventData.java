/*
 * Carries a snapshot of one download's progress (its record, bytes downloaded, total length and
 * speed) across processes as a Parcel.
 */
package cn.brivovia.gamemanager.download.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadEventData implements Parcelable {
    public DownloadRecord downloadRecord;
    public long downloadedBytes;
    public long fileLength;
    public int speed;

    public DownloadEventData(){}

    public DownloadEventData(DownloadRecord downloadRecord, long downloadedBytes, long fileLength, int speed) {
        this.downloadRecord = downloadRecord;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.speed = speed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the record's class name, so the reading side needs a class loader
        // that can find DownloadRecord; a null record is written as null.
        dest.writeParcelable(this.downloadRecord, flags);
        dest.writeLong(this.downloadedBytes);
        dest.writeLong(this.fileLength);
        dest.writeInt(this.speed);
    }

    public static final Creator<DownloadEventData> CREATOR = new DownloadEventDataCreator();
}
