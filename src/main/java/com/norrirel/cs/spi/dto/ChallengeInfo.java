/*
 * Challenge detail that round-trips through a Parcel as a string, an int-encoded boolean, a string
 * and an int, in that fixed order. AegisReq nests it with writeParcelable.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeInfo implements Parcelable {

    /**
     * Aegis 侧的状态信息
     */
    public String challengeMsg;
    /**
     * 本次检测结果
     */
    public boolean challengeResult;
    /**
     * 透传字段
     */
    public String challengeData;
    /**
     * 流量侧的验证类型
     */
    public int challengeType;

    /**
     * The field order here must mirror writeToParcel exactly. A new field has to be added at the
     * same position in both methods.
     */
    ChallengeInfo(Parcel in) {
        challengeMsg = in.readString();
        challengeResult = in.readInt() != 0;
        challengeData = in.readString();
        challengeType = in.readInt();
    }

    public ChallengeInfo() {
    }

    public static final Creator<ChallengeInfo> CREATOR = new ChallengeInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challengeMsg);
        dest.writeInt(challengeResult ? 1 : 0);
        dest.writeString(challengeData);
        dest.writeInt(challengeType);
    }
}
