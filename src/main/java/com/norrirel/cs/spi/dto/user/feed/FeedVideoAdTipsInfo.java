/*
 * Parcels the tip shown on a feed video ad: an int popup switch, three strings and an int display
 * time, written and read in one order.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频流广告提示信息
 */
public class FeedVideoAdTipsInfo implements Parcelable {

    /**
     * 开关
     */
    public int popup;
    /**
     * 广告提示
     */
    public String adContent;
    /**
     * 广告弹窗内容
     */
    public String adPopupContent;
    /**
     * 广告url
     */
    public String adUrl;
    /**
     * 展示时间
     */
    public int upTime;

    /**
     * Creator used when FeedVideoAdInfo reads its adTipsInfo.
     */
    public static final Creator<FeedVideoAdTipsInfo> CREATOR = new FeedVideoAdTipsInfoCreator();

    public FeedVideoAdTipsInfo() {
    }

    /**
     * The two ints sit first and last with the three strings between them; readInt and readString
     * calls must stay aligned with writeToParcel.
     */
    FeedVideoAdTipsInfo(Parcel in) {
        this.popup = in.readInt();
        this.adContent = in.readString();
        this.adPopupContent = in.readString();
        this.adUrl = in.readString();
        this.upTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.popup);
        dest.writeString(this.adContent);
        dest.writeString(this.adPopupContent);
        dest.writeString(this.adUrl);
        dest.writeInt(this.upTime);
    }
}
