/*
 * Carries one download progress snapshot between Android components as a Parcelable: the
 * DownloadRecord plus the bytes downloaded so far, the total length and the speed. writeToParcel
 * and CREATOR.createFromParcel handle the four fields in the same order, with the record nested as
 * its own Parcelable, so changing one side means changing the other.
 */
package cn.brivovia.download.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadEventData implements Parcelable {

    public DownloadRecord downloadRecord;
    public long downloadedBytes;
    public long fileLength;
    public int speed;

    public DownloadEventData() {
    }

    public DownloadEventData(DownloadRecord downloadRecord, long downloadedBytes, long fileLength, int speed) {
        this.downloadRecord = downloadRecord;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.speed = speed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.downloadRecord, flags);
        dest.writeLong(this.downloadedBytes);
        dest.writeLong(this.fileLength);
        dest.writeInt(this.speed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadEventData> CREATOR = new Creator<DownloadEventData>() {
        public DownloadEventData createFromParcel(Parcel in) {
            DownloadEventData tmp = new DownloadEventData();
            // The class loader of this class is passed so readParcelable can find
            // DownloadRecord.CREATOR; a null record written by writeParcelable reads back as null.
            tmp.downloadRecord = in.readParcelable(DownloadEventData.class.getClassLoader());
            tmp.downloadedBytes = in.readLong();
            tmp.fileLength = in.readLong();
            tmp.speed = in.readInt();
            return tmp;
        }

        public DownloadEventData[] newArray(int size) {
            return new DownloadEventData[size];
        }
    };
}
