/*
 * Carries the server's answer to the real-name check, built from JSON by parse or passed between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the four fields
 * in the same order.
 */
package cn.brivovia.realname.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Answer of the real-name check: whether the user passes, gets a tip (at most frequency times,
 * shown showTime seconds) or must verify in the page at realNameUrl.
 */
public class CheckRealNameData implements Parcelable {
    public static final int MODE_PASS = 0;
    public static final int MODE_NON_FORCE = 1;
    public static final int MODE_FORCE = 2;

    public int mode;
    public int frequency;
    public int showTime;
    public String realNameUrl;

    public CheckRealNameData() {
    }

    protected CheckRealNameData(Parcel in) {
        // Reads the fields in the exact order writeToParcel writes them: mode, frequency,
        // showTime, realNameUrl. Reordering one side alone would shift every value.
        mode = in.readInt();
        frequency = in.readInt();
        showTime = in.readInt();
        realNameUrl = in.readString();
    }

    public static CheckRealNameData parse(JSONObject json) {
        CheckRealNameData data = new CheckRealNameData();
        // A missing mode counts as a pass, and a missing frequency or showTime becomes 0.
        data.mode = json.optInt("mode", MODE_PASS);
        data.frequency = json.optInt("frequency");
        data.showTime = json.optInt("showTime");
        data.realNameUrl = json.optString("realNameUrl");
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(frequency);
        dest.writeInt(showTime);
        dest.writeString(realNameUrl);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<CheckRealNameData> CREATOR = new Creator<CheckRealNameData>() {
        @Override
        public CheckRealNameData createFromParcel(Parcel source) {
            return new CheckRealNameData(source);
        }

        @Override
        public CheckRealNameData[] newArray(int size) {
            return new CheckRealNameData[size];
        }
    };
}
