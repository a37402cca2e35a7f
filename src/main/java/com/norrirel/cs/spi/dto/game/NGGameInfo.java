/*
 * Bundles a game's package, reservation, base, trial, detail and evaluation objects, a show type
 * and a list of package data into one Parcel. Each nested object goes through writeParcelable,
 * which records its class name before its contents. readParcelable uses that name with the given
 * class loader to find the class's CREATOR.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NGGameInfo implements Parcelable {

    public static final Parcelable.Creator<NGGameInfo> CREATOR = new NGGameInfoCreator();

    public NGPkgBase pkgBase;
    public int showType;
    public NGGameReserve reserve;
    public NGGameBase base;
    public NGGameTrial trial;
    public List<NGPkgData> pkgDatas = new ArrayList<NGPkgData>();
    public NGGameDetail detail;
    public NGGameEvaluation evaluation;
    public NGPkgDetail pkgDetail;

    public NGGameInfo(){

    }


    /**
     * Reads in the same order as writeToParcel. A nested object that was null when written comes
     * back null rather than as an empty instance, so callers must check each one. pkgDatas is
     * appended into its initial empty ArrayList.
     */
    NGGameInfo(Parcel in) {
        pkgBase = in.readParcelable(NGPkgBase.class.getClassLoader());
        showType = in.readInt();
        reserve = in.readParcelable(NGGameReserve.class.getClassLoader());
        base = in.readParcelable(NGGameBase.class.getClassLoader());
        trial = in.readParcelable(NGGameTrial.class.getClassLoader());
        in.readList(pkgDatas, NGPkgData.class.getClassLoader());
        detail = in.readParcelable(NGGameDetail.class.getClassLoader());
        evaluation = in.readParcelable(NGGameEvaluation.class.getClassLoader());
        pkgDetail = in.readParcelable(NGPkgDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on to each nested writeParcelable call. showType is the only plain int,
     * written between pkgBase and reserve.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pkgBase, flags);
        dest.writeInt(showType);
        dest.writeParcelable(reserve, flags);
        dest.writeParcelable(base, flags);
        dest.writeParcelable(trial, flags);
        dest.writeList(pkgDatas);
        dest.writeParcelable(detail, flags);
        dest.writeParcelable(evaluation, flags);
        dest.writeParcelable(pkgDetail, flags);
    }
}
