/*
 * Holds the id, version, download URL and optional MD5 of one remote package. Entries are built
 * from JSON or passed between components as a Parcelable.
 */
package cn.brivovia.library.zip.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RemotePackageInfo implements Parcelable {
    public String pkgId;
    public String version;
    public String downloadUrl;
    public String md5;

    /**
     * A null object gives an entry whose fields are all null. Missing keys become empty strings
     * through optString, so the downloader rejects a missing id or URL and skips the MD5 check.
     */
    public static RemotePackageInfo parseJson(JSONObject object) {
        RemotePackageInfo info = new RemotePackageInfo();
        if (object != null) {
            info.pkgId = object.optString("pkgId");
            info.version = object.optString("version");
            info.downloadUrl = object.optString("downloadUrl");
            info.md5 = object.optString("md5");
        }
        return info;
    }

    public RemotePackageInfo() {
    }

    /**
     * Fields must be read in the order writeToParcel writes them: pkgId, version, downloadUrl,
     * md5.
     */
    protected RemotePackageInfo(Parcel in) {
        pkgId = in.readString();
        version = in.readString();
        downloadUrl = in.readString();
        md5 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgId);
        dest.writeString(version);
        dest.writeString(downloadUrl);
        dest.writeString(md5);
    }

    /**
     * Android uses this creator to rebuild entries and arrays from a Parcel.
     */
    public static final Creator<RemotePackageInfo> CREATOR = new Creator<RemotePackageInfo>() {
        @Override
        public RemotePackageInfo createFromParcel(Parcel in) {
            return new RemotePackageInfo(in);
        }

        @Override
        public RemotePackageInfo[] newArray(int size) {
            return new RemotePackageInfo[size];
        }
    };
}
