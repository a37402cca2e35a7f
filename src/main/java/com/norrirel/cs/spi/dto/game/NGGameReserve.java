/*
 * Parcels a game's reservation state. It holds two string lists, a list of NGGiftContent, a nested
 * NGReserveTip, counts and status ints, button and link texts and a long scene id.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NGGameReserve implements Parcelable {

    public static final Parcelable.Creator<NGGameReserve> CREATOR = new NGGameReserveCreator();

    public List<String> ads = new ArrayList<String>();
    public NGReserveTip reserveTip;
    public int reserveCount;
    public int type;
    public List<String> giftContents = new ArrayList<String>();
    public String btnContent;
    public String operation;
    public List<NGGiftContent> giftContentInfos = new ArrayList<NGGiftContent>();
    public int status;
    public String detailUrl;
    public long sceneId;
    public String giftDesc;

    public NGGameReserve(){

    }

    /**
     * ads and giftContents are lists of strings, which Parcel stores with their own type tag, so
     * the String class loader plays no part in rebuilding them. giftContentInfos needs
     * NGGiftContent's loader to find its creator. All three lists append into their initial empty
     * ArrayLists.
     */
    NGGameReserve(Parcel in) {
        in.readList(ads, String.class.getClassLoader());
        reserveTip = in.readParcelable(NGReserveTip.class.getClassLoader());
        reserveCount = in.readInt();
        type = in.readInt();
        in.readList(giftContents, String.class.getClassLoader());
        btnContent = in.readString();
        operation = in.readString();
        in.readList(giftContentInfos,NGGiftContent.class.getClassLoader());
        status = in.readInt();
        detailUrl = in.readString();
        // sceneId is the only long in this class and must stay paired with writeLong. reserveTip
        // is null after reading if it was written as null.
        sceneId = in.readLong();
        giftDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order mirrors the Parcel constructor field for field. Moving any line, for example
     * writing status before giftContentInfos, would make the reader misinterpret everything after
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(ads);
        dest.writeParcelable(reserveTip, flags);
        dest.writeInt(reserveCount);
        dest.writeInt(type);
        dest.writeList(giftContents);
        dest.writeString(btnContent);
        dest.writeString(operation);
        dest.writeList(giftContentInfos);
        dest.writeInt(status);
        dest.writeString(detailUrl);
        dest.writeLong(sceneId);
        dest.writeString(giftDesc);
    }
}
