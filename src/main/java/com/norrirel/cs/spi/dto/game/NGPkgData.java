/*
 * Parcels the download details of one package part: URL, CRC and MD5 strings, int and long sizes,
 * an extract path, a package id and a hash size. NGGameInfo carries these in its pkgDatas list.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

public class NGPkgData implements Parcelable {

    public static final Parcelable.Creator<NGPkgData> CREATOR = new NGPkgDataCreator();

    public String downloadUrl;
    public String tailCrc;
    public int fileSize;
    public long bigFileSize;
    public String extractPath;
    public int pkgId;
    public String headMd5;
    public int hashSize;

    public NGPkgData() {

    }


    /**
     * Reads two strings, an int, a long, a string, an int, a string and an int, matching
     * writeToParcel exactly. bigFileSize must stay a readLong to keep the following fields
     * aligned.
     */
    NGPkgData(Parcel in) {
        downloadUrl = in.readString();
        tailCrc = in.readString();
        fileSize = in.readInt();
        bigFileSize = in.readLong();
        extractPath = in.readString();
        pkgId = in.readInt();
        headMd5 = in.readString();
        hashSize = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(tailCrc);
        dest.writeInt(fileSize);
        dest.writeLong(bigFileSize);
        dest.writeString(extractPath);
        dest.writeInt(pkgId);
        dest.writeString(headMd5);
        dest.writeInt(hashSize);
    }
}
