/*
 * Parses a small settings object from JSON (mode, frequency, an encrypted user string and a show
 * time) and carries it across processes as a Parcel. parse returns null for null input and fills
 * defaults for missing keys.
 */
package cn.brivovia.gamemanager.download.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 反沉迷功能所需数据
 */
public class CheckRealNameData implements Parcelable {

    /**
     * Known values of mode; parse stores whatever integer the JSON holds, including 0 when the key
     * is absent.
     */
    public static int MODE_FORCE = 1;// 强制
    public static int MODE_NON_FORCE = 2;// 非强制


    public int mode;// int	1:强制; 2:非强制;
    public int frequency;
    public String userEncrypted;
    public int showTime;

    /**
     * Example: {"mode":1} yields mode 1, frequency 0, userEncrypted "" and showTime 0. A null
     * object returns null, so callers must check the result.
     */
    public static CheckRealNameData parse(JSONObject object) {
        CheckRealNameData data = null;
        try {
            if (object != null) {
                data = new CheckRealNameData();
                data.mode = object.optInt("mode", 0);
                data.frequency = object.optInt("frequency", 0);
                data.userEncrypted = object.optString("userEncrypted", "");
                data.showTime =object.optInt("showTime",0);
            }
        } catch (Exception e) {
        }

        return data;
    }
    public CheckRealNameData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor below.
        dest.writeInt(this.mode);
        dest.writeInt(this.frequency);
        dest.writeString(this.userEncrypted);
        dest.writeInt(this.showTime);
    }

    protected CheckRealNameData(Parcel in) {
        this.mode = in.readInt();
        this.frequency = in.readInt();
        this.userEncrypted = in.readString();
        this.showTime = in.readInt();
    }

    public static final Creator<CheckRealNameData> CREATOR = new CheckRealNameDataCreator();
}
