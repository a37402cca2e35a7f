/*
 * Request holder that carries a ChallengeInfo and a string field across a Parcel. AegisReqCreator
 * rebuilds it through the package-private Parcel constructor.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class AegisReq implements Parcelable {

    /**
     * 结果
     */
    public ChallengeInfo challengeData;

    public String dataGram;


    /**
     * Reads the fields in the same order writeToParcel writes them. Swapping the two reads would
     * misparse the stream.
     */
    AegisReq(Parcel in) {
        challengeData = in.readParcelable(ChallengeInfo.class.getClassLoader());
        dataGram = in.readString();
    }

    public AegisReq() {
    }

    public static final Creator<AegisReq> CREATOR = new AegisReqCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(challengeData, flags);
        dest.writeString(dataGram);
    }
}
