/*
 * Holds one piece of recommendation reason text with a flag for whether it is highlighted.
 * RecommendColumnStyle.parse builds a list of these from JSON. The class writes its two fields to
 * an Android Parcel and reads them back in the same order.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Model of recommend reason text
 */
public class RecommendReasonText implements Parcelable {

    private String mRawText;
    private boolean mIsHighlight;

    public RecommendReasonText() {
    }

    @Nullable
    public static RecommendReasonText parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        RecommendReasonText reasonText = new RecommendReasonText();
        reasonText.setRawText(jsonObject.optString("text"));
        reasonText.setHighlight(jsonObject.optBoolean("isHighlight"));

        return reasonText;
    }

    public String getRawText() {
        return mRawText;
    }

    public void setRawText(String rawText) {
        mRawText = rawText;
    }

    public boolean isHighlight() {
        return mIsHighlight;
    }

    public void setHighlight(boolean highlight) {
        mIsHighlight = highlight;
    }

    @Override
    public String toString() {
        return "RecommendReasonText{" +
                "mRawText='" + mRawText + '\'' +
                ", mIsHighlight=" + mIsHighlight +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRawText);
        // The flag travels as one byte, 1 or 0, and the Parcel constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.mIsHighlight ? (byte) 1 : (byte) 0);
    }

    protected RecommendReasonText(Parcel in) {
        this.mRawText = in.readString();
        this.mIsHighlight = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RecommendReasonText> CREATOR = new Parcelable.Creator<RecommendReasonText>() {
        @Override
        public RecommendReasonText createFromParcel(Parcel source) {
            return new RecommendReasonText(source);
        }

        @Override
        public RecommendReasonText[] newArray(int size) {
            return new RecommendReasonText[size];
        }
    };
}
