/*
 * Holds the two values of a free-play download response, a pull-up URL and a package description,
 * and moves them across Parcel boundaries by writing and reading the same two fields in the same
 * order.
 */
package cn.brivovia.download.biubiu.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.PkgBase;

/**
 * 畅玩下载配置
 */
public class BiubiuDownloadInfo implements Parcelable {

    public String pullUpUrl;
    public PkgBase pkgBase;

    public BiubiuDownloadInfo() {
    }

    /**
     * Reads must follow writeToParcel's order, string first and then the PkgBase, or the fields
     * are misread.
     */
    protected BiubiuDownloadInfo(Parcel in) {
        pullUpUrl = in.readString();
        // The PkgBase class loader lets the nested Parcelable be rebuilt when the default loader
        // cannot see that class.
        pkgBase = in.readParcelable(PkgBase.class.getClassLoader());
    }

    public static final Creator<BiubiuDownloadInfo> CREATOR = new Creator<BiubiuDownloadInfo>() {
        @Override
        public BiubiuDownloadInfo createFromParcel(Parcel in) {
            return new BiubiuDownloadInfo(in);
        }

        @Override
        public BiubiuDownloadInfo[] newArray(int size) {
            return new BiubiuDownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pullUpUrl);
        dest.writeParcelable(pkgBase, flags);
    }
}
