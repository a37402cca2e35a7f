/*
 * Pairs a download record with its install statistics so both cross a process or component
 * boundary as one Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * record first and then the stats item.
 */
package cn.brivovia.gamemanager.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

public class InstallStatWrapper implements Parcelable {

    public DownloadRecord downloadRecord;

    public InstallStatItem installStatItem;

    public InstallStatWrapper() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(downloadRecord, flags);
        dest.writeParcelable(installStatItem, flags);
    }

    protected InstallStatWrapper(Parcel in) {
        // Reads back in the order writeToParcel wrote. Each nested Parcelable is rebuilt with its
        // own class's loader.
        downloadRecord = in.readParcelable(DownloadRecord.class.getClassLoader());
        installStatItem = in.readParcelable(InstallStatItem.class.getClassLoader());
    }

    public static final Creator<InstallStatWrapper> CREATOR = new InstallStatWrapperCreator();
}
