/*
 * Holds one package's traffic split into wifi and mobile bytes over a start–end time window, and
 * carries it across process boundaries as a Parcel.
 */
package cn.brivovia.framework.monitor;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkMonitorApp implements Parcelable {

	/**
	 * 包名
	 */
	public String pkgName;
	/**
	 * 为wifi流量
	 */
	public long wifi;
	/**
	 * 为2g3g流量
	 */
	public long gprs;

	public long startTime;
	
	public long endTime;
	
	public NetworkMonitorApp(String pkgName) {
		this.pkgName = pkgName;
		wifi = 0;
		gprs = 0;
		// Two separate clock reads, so startTime and endTime may differ by a millisecond; the
		// window starts empty with zero traffic.
		startTime = System.currentTimeMillis();
		endTime = System.currentTimeMillis();
	}
	
	public NetworkMonitorApp(String pkgName,long wifi,long gprs,long startTime, long endTime) {
		this.pkgName = pkgName;
		this.wifi = wifi;
		this.gprs = gprs;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor, or the fields
		// shift into each other.
		dest.writeString(pkgName);
		dest.writeLong(wifi);
		dest.writeLong(gprs);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
	}

	protected NetworkMonitorApp(Parcel in) {
		pkgName = in.readString();
		wifi = in.readLong();
		gprs = in.readLong();
		startTime = in.readLong();
		endTime = in.readLong();
	}

	public static final Creator<NetworkMonitorApp> CREATOR = new NetworkMonitorAppCreator();
}
