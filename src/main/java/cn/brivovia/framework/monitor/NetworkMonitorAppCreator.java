package cn.brivovia.framework.monitor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NetworkMonitorApp from a Parcel written by its writeToParcel.
 */
final class NetworkMonitorAppCreator implements Parcelable.Creator<NetworkMonitorApp> {

    @Override
    public NetworkMonitorApp createFromParcel(Parcel in) {
        return new NetworkMonitorApp(in);
    }

    @Override
    public NetworkMonitorApp[] newArray(int size) {
        return new NetworkMonitorApp[size];
    }
}
