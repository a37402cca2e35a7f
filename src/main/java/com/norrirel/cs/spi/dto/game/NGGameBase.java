/*
 * Carries the basic description of a game through a Parcel. This includes names, icon and download
 * URLs, download charge settings and a set of boolean switches. Parcel has no boolean slot here,
 * so each flag is stored as an int. The write and read methods list the twenty-one fields in the
 * same fixed order.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

public class NGGameBase implements Parcelable {

    public static final Parcelable.Creator<NGGameBase> CREATOR = new NGGameBaseCreator();

    public String serverUrl;
    public boolean isFollowEnable;
    public int downloadThirdType;
    public double downloadCharge;
    public boolean isCommercial;
    public int downloadChargeType;
    public String shortName;
    public int playType;
    public String appStoreDownloadUrl;
    public int gameOldId;
    public boolean isAttentionEnable;
    public boolean isNeedRealName;
    public boolean isOldH5;
    public String urlScheme;
    public String category;
    public boolean isBreak;
    public String iconUrl;
    public String downloadInfo;
    public int gameId;
    public String name;
    public boolean isSimple;

    public NGGameBase(){

    }


    /**
     * Each boolean is decoded as readInt() != 0, so any non-zero int reads as true. For example,
     * isCommercial written as true becomes 1 and reads back as true. downloadCharge is the one
     * double and must be read with readDouble, or the remaining fields would shift.
     */
    NGGameBase(Parcel in) {
        serverUrl = in.readString();
        isFollowEnable = in.readInt()!=0;
        downloadThirdType = in.readInt();
        downloadCharge = in.readDouble();
        isCommercial = in.readInt()!=0;
        downloadChargeType = in.readInt();
        shortName = in.readString();
        playType = in.readInt();
        appStoreDownloadUrl = in.readString();
        gameOldId = in.readInt();
        isAttentionEnable = in.readInt()!=0;
        isNeedRealName = in.readInt()!=0;
        isOldH5 = in.readInt()!=0;
        urlScheme = in.readString();
        category = in.readString();
        isBreak = in.readInt()!=0;
        iconUrl = in.readString();
        downloadInfo = in.readString();
        gameId = in.readInt();
        name = in.readString();
        isSimple = in.readInt()!=0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are encoded as 1 for true and 0 for false to pair with the != 0 decoding in the
     * Parcel constructor. Field order here is the contract the constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverUrl);
        dest.writeInt(isFollowEnable ? 1 : 0);
        dest.writeInt(downloadThirdType);
        dest.writeDouble(downloadCharge);
        dest.writeInt(isCommercial ? 1 : 0);
        dest.writeInt(downloadChargeType);
        dest.writeString(shortName);
        dest.writeInt(playType);
        dest.writeString(appStoreDownloadUrl);
        dest.writeInt(gameOldId);
        dest.writeInt(isAttentionEnable ? 1 : 0);
        dest.writeInt(isNeedRealName ? 1 : 0);
        dest.writeInt(isOldH5 ? 1 : 0);
        dest.writeString(urlScheme);
        dest.writeString(category);
        dest.writeInt(isBreak ? 1 : 0);
        dest.writeString(iconUrl);
        dest.writeString(downloadInfo);
        dest.writeInt(gameId);
        dest.writeString(name);
        dest.writeInt(isSimple ? 1 : 0);

    }
}
