/*
 * Holds the server's real-name check answer. parse fills it from a JSON object, and the Parcelable
 * methods let it travel inside a Bundle or Intent. writeToParcel and the Parcel constructor must
 * handle the five fields in the same order, because a Parcel carries no field names.
 */
package cn.brivovia.download.fore.intercept;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import org.json.JSONObject;

@Keep
public class CheckRealNameData implements Parcelable {
    public int mode;	//	0:无需实名	1:需要实名	2:实名非强制
    public int frequency;	//	实名弹框频率
    public String userEncrypted;
    public int showTime;
    public String realNameUrl;//	实名认证页面跳转URL

    /**
     * These are plain mutable statics, not constants. The interceptor compares mode against
     * MODE_FORCE and MODE_NON_FORCE, and any other value, including 0, lets the download go ahead.
     */
    public static int MODE_PASS = 0;//0:无需实名
    public static int MODE_FORCE = 1;//1:需要实名
    public static int MODE_NON_FORCE = 2;//2:实名非强制

    /**
     * Returns null only when jsonObject is null. Each missing key falls back to 0 or an empty
     * string, so a payload of {} yields mode 0 with empty strings.
     */
    public static CheckRealNameData parse(JSONObject jsonObject) {
        CheckRealNameData data = null;
        if (jsonObject != null) {
            try {
                data = new CheckRealNameData();
                data.mode = jsonObject.optInt("mode", 0);
                data.frequency = jsonObject.optInt("frequency", 0);
                data.userEncrypted = jsonObject.optString("userEncrypted", "");
                data.showTime = jsonObject.optInt("showTime", 0);
                data.realNameUrl = jsonObject.optString("realNameUrl", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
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
        dest.writeInt(this.mode);
        dest.writeInt(this.frequency);
        dest.writeString(this.userEncrypted);
        dest.writeInt(this.showTime);
        dest.writeString(this.realNameUrl);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: int, int, string, int,
     * string.
     */
    protected CheckRealNameData(Parcel in) {
        this.mode = in.readInt();
        this.frequency = in.readInt();
        this.userEncrypted = in.readString();
        this.showTime = in.readInt();
        this.realNameUrl = in.readString();
    }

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
