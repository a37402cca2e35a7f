/*
 * Parcelable value holder for a skin package's download URL, MD5 and version code. writeToParcel
 * and the Parcel constructor must keep the same field order, and CREATOR rebuilds instances
 * through that constructor.
 */
package cn.brivovia.gamemanager.skin.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 皮肤更新接口（/api/layout.theme.get）的结果：皮肤包的下载地址、MD5 和版本号
 */
public class SkinInfo implements Parcelable {
    private String downloadUrl;
    private String md5;
    private int versionCode;

    public SkinInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, then an int. Changing one side
     * without the other would put values into the wrong fields.
     */
    protected SkinInfo(Parcel in) {
        downloadUrl = in.readString();
        md5 = in.readString();
        versionCode = in.readInt();
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(md5);
        dest.writeInt(versionCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public String toString() {
        return "SkinInfo{downloadUrl='" + downloadUrl + "', md5='" + md5 + "', versionCode=" + versionCode + "}";
    }

    public static final Creator<SkinInfo> CREATOR = new Creator<SkinInfo>() {
        @Override
        public SkinInfo createFromParcel(Parcel in) {
            return new SkinInfo(in);
        }

        @Override
        public SkinInfo[] newArray(int size) {
            return new SkinInfo[size];
        }
    };
}
