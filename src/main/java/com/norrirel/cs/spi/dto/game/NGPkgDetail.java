/*
 * Carries three version strings of an install package across a parcel, writing and reading them in
 * one fixed order: low, target, high.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安装包详情
 */
public class NGPkgDetail implements Parcelable {

    /**
     * 低版本
     */
    public String lowVer;
    /**
     * 目标版本
     */
    public String targetVer;
    /**
     * 高版本
     */
    public String highVer;

    /**
     * The framework uses this creator to unmarshal through the package-private parcel constructor
     * below.
     */
    public static final Creator<NGPkgDetail> CREATOR = new NGPkgDetailCreator();

    public NGPkgDetail() {

    }

    /**
     * Reads in the exact order writeToParcel writes, so swapping two lines would silently exchange
     * the version values.
     */
    NGPkgDetail(Parcel in) {
        this.lowVer = in.readString();
        this.targetVer = in.readString();
        this.highVer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lowVer);
        dest.writeString(this.targetVer);
        dest.writeString(this.highVer);
    }
}
