/*
 * Parcels the description of a game package. It holds ids, version code and name, download URL,
 * file sizes, hash-related strings and two boolean flags stored as ints.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

public class NGPkgBase implements Parcelable {

    public static final Parcelable.Creator<NGPkgBase> CREATOR = new NGPkgBaseCreator();

    public int chId;
    public int versionCode;
    public String downloadUrl;
    /**
     * The file size is kept in two widths: bigFileSize as a long here and fileSize as an int
     * below. Each must keep its matching read and write call.
     */
    public long bigFileSize;
    public String headMd5;
    public int fileSize;
    public boolean isDefaultCh;
    public int pkgId;
    public String tailCrc;
    public boolean isOld;
    public int hashSize;
    public String versionName;
    public int zipComment;
    public String pkgName;

    public NGPkgBase() {

    }

    /**
     * Reads in writeToParcel's order. The flags isDefaultCh and isOld are decoded as readInt() !=
     * 0, so 1 gives true and 0 gives false. bigFileSize is the single readLong, and everything
     * after it depends on that width being right.
     */
    NGPkgBase(Parcel in) {
        chId = in.readInt();
        versionCode = in.readInt();
        downloadUrl = in.readString();
        bigFileSize = in.readLong();
        headMd5 = in.readString();
        fileSize = in.readInt();
        isDefaultCh = in.readInt() != 0;
        pkgId = in.readInt();
        tailCrc = in.readString();
        isOld = in.readInt() != 0;
        hashSize = in.readInt();
        versionName = in.readString();
        zipComment = in.readInt();
        pkgName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as 1 or 0 to pair with the != 0 decoding in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chId);
        dest.writeInt(versionCode);
        dest.writeString(downloadUrl);
        dest.writeLong(bigFileSize);
        dest.writeString(headMd5);
        dest.writeInt(fileSize);
        dest.writeInt(isDefaultCh ? 1 : 0);
        dest.writeInt(pkgId);
        dest.writeString(tailCrc);
        dest.writeInt(isOld ? 1 : 0);
        dest.writeInt(hashSize);
        dest.writeString(versionName);
        dest.writeInt(zipComment);
        dest.writeString(pkgName);

    }
}
