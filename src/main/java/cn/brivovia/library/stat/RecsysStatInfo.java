package cn.brivovia.library.stat;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The recommendation system's stat fields that a page was opened with; a1 is the slot the item
 * was recommended in.
 */
public class RecsysStatInfo implements Parcelable {

    private String a1;

    public RecsysStatInfo(String a1) {
        this.a1 = a1;
    }

    /**
     * Null when there is no object or it has no "a1".
     */
    public static RecsysStatInfo parse(JSONObject json) {
        if (json == null || !json.has("a1")) {
            return null;
        }
        return new RecsysStatInfo(json.optString("a1"));
    }

    public String getA1() {
        return a1;
    }

    protected RecsysStatInfo(Parcel in) {
        a1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecsysStatInfo> CREATOR = new Creator<RecsysStatInfo>() {
        @Override
        public RecsysStatInfo createFromParcel(Parcel in) {
            return new RecsysStatInfo(in);
        }

        @Override
        public RecsysStatInfo[] newArray(int size) {
            return new RecsysStatInfo[size];
        }
    };
}
