/*
 * Bundles a download record with its install stat item so both travel as one Parcelable. Each
 * field is written as a nested parcelable and read back in the same order, record first, each
 * resolved with its own class's loader.
 */
package cn.brivovia.install.stat;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.download.pojo.DownloadRecord;

public class InstallStatWrapper implements Parcelable {
    public DownloadRecord downloadRecord;
    public InstallStatItem installStatItem;

    public static final Creator<InstallStatWrapper> CREATOR = new Creator<InstallStatWrapper>() {
        @Override
        public InstallStatWrapper createFromParcel(Parcel source) {
            return new InstallStatWrapper(source);
        }

        @Override
        public InstallStatWrapper[] newArray(int size) {
            return new InstallStatWrapper[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, or the two fields would be
        // read into the wrong types.
        dest.writeParcelable(downloadRecord, flags);
        dest.writeParcelable(installStatItem, flags);
    }

    public InstallStatWrapper() {
    }

    public InstallStatWrapper(DownloadRecord downloadRecord, InstallStatItem installStatItem) {
        this.downloadRecord = downloadRecord;
        this.installStatItem = installStatItem;
    }

    protected InstallStatWrapper(Parcel in) {
        // Each read passes the class loader of its expected type so the nested parcelable class
        // can be found.
        this.downloadRecord = in.readParcelable(DownloadRecord.class.getClassLoader());
        this.installStatItem = in.readParcelable(InstallStatItem.class.getClassLoader());
    }
}
