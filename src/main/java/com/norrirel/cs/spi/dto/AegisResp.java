/*
 * Response holder with an identifier, a challenge string, a status code and a hit flag. It is
 * flattened to a Parcel as two strings followed by two ints.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class AegisResp implements Parcelable {

    /**
     * 用户唯一标识
     */
    public String umid;

    /**
     * 返回的时候的字符串
     */
    public String challengeInfo;

    /**
     * 状态码
     */
    public int aegisCode;

    /**
     * 是否命中拦截
     */
    public boolean hitRes;


    AegisResp(Parcel in) {
        umid = in.readString();
        challengeInfo = in.readString();
        aegisCode = in.readInt();
        // The flag travels as an int. writeToParcel sends 1 or 0, and any non-zero value reads
        // back as true.
        hitRes = in.readInt() != 0;
    }

    public AegisResp() {
    }

    public static final Creator<AegisResp> CREATOR = new AegisRespCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(umid);
        dest.writeString(challengeInfo);
        dest.writeInt(aegisCode);
        dest.writeInt(hitRes ? 1 : 0);
    }
}
