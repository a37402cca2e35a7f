/*
 * Snapshot of one download task's state and progress that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same ten fields in the same
 * order. CREATOR rebuilds instances through TaskInfoCreator.
 */
package cn.uc.downloadlib.parameter;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskInfo implements Parcelable {
	public long mDownloadBytes; // 下载了多少字节
	public long mDownloadSpeed; // 下载速度
	public long mDownloadDuration; // 下载所用的时间
	public long mTaskId; // 任务ID
	public long mFileSize; // 文件总大小
	public String mDownloadUrl; // 下载链接
	public String mFileName; // 文件名
	public int mErrorCode; // 任务失败原因
	public int mTaskStatus; // 任务当前状态
	public int mHttpCode; // HTTP返回码

	public TaskInfo() {
	    
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The order here (id, name, status, error, size, bytes, speed, duration, url, HTTP code)
        // differs from declaration order. The Parcel constructor must mirror it exactly, or every
        // later field reads shifted data.
        parcel.writeLong(mTaskId);
        parcel.writeString(mFileName);
        parcel.writeInt(mTaskStatus);
        parcel.writeInt(mErrorCode);
        parcel.writeLong(mFileSize);
        parcel.writeLong(mDownloadBytes);
        parcel.writeLong(mDownloadSpeed);
        parcel.writeLong(mDownloadDuration);
        parcel.writeString(mDownloadUrl);
        parcel.writeInt(mHttpCode);
    }
    
    /**
     * Reads fields back in exactly the order writeToParcel wrote them.
     */
    public TaskInfo(Parcel src) {
        mTaskId = src.readLong();
        mFileName = src.readString();
        mTaskStatus = src.readInt();
        mErrorCode = src.readInt();
        mFileSize = src .readLong();
        mDownloadBytes = src.readLong();
        mDownloadSpeed = src.readLong();
        mDownloadDuration = src.readLong();
        mDownloadUrl = src.readString();
        mHttpCode = src.readInt();

    }

    /**
     * Parcelable requires this public static field to be named CREATOR.
     */
    public final static Parcelable.Creator CREATOR = new TaskInfoCreator();
}
