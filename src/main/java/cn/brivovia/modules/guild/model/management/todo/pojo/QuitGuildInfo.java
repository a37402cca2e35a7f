/*
 * Holds one guild-quit record: its time, type and logo URL. parse sends each element of a JSON
 * array through buildDataList. The parcel methods share a fixed order of long, int, then string.
 */
package cn.brivovia.modules.guild.model.management.todo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuitGuildInfo implements Parcelable {
    public long quitTime;
    public int quitType;
    public String logoUrl;

    public QuitGuildInfo() {
    }

    /**
     * Returns null when the array is null or has no elements, and skips elements that are not JSON
     * objects; for example, an array of three where one entry is a number yields two records.
     */
    public static ArrayList<QuitGuildInfo> parse(JSONArray jsonArray){

        int length = jsonArray != null ? jsonArray.length():0;
        if (length == 0){
            return null;
        }

        ArrayList<QuitGuildInfo> list = new ArrayList<QuitGuildInfo>();

        for (int i = 0 ; i < length; i++){
            QuitGuildInfo data = buildDataList(jsonArray.optJSONObject(i));
            if (data != null){
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Missing keys leave quitTime and quitType at 0 and set logoUrl to an empty string.
     */
    private static QuitGuildInfo buildDataList(JSONObject object){
        if (object == null){
            return null;
        }

        QuitGuildInfo info = new QuitGuildInfo();
        info.quitTime = object.optLong("quitTime");
        info.quitType = object.optInt("quitType");
        info.logoUrl = object.optString("logoUrl");
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private constructor below reads these three values back in this same order, so both
        // sides must change together.
        dest.writeLong(quitTime);
        dest.writeInt(quitType);
        dest.writeString(logoUrl);
    }

    /**
     * Private, so instances built from a Parcel come only through CREATOR.
     */
    private QuitGuildInfo(Parcel in) {
        quitTime = in.readLong();
        quitType = in.readInt();
        logoUrl = in.readString();
    }

    public static final Creator<QuitGuildInfo> CREATOR = new Creator<QuitGuildInfo>() {
        @Override
        public QuitGuildInfo createFromParcel(Parcel source) {
            return new QuitGuildInfo(source);
        }

        @Override
        public QuitGuildInfo[] newArray(int size) {
            return new QuitGuildInfo[size];
        }
    };
}
