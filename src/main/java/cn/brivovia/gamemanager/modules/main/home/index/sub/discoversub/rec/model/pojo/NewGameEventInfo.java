/*
 * Holds the event badge shown on a feed card: a description, an icon address and an integer kind,
 * filled from a JSON object by parse and carried between Android components as a Parcelable.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 卡片右上角事件信息
 */
public class NewGameEventInfo implements Parcelable {

    /**
     * 描述
     */
    public String desc;
    /**
     * 图标
     */
    public String icon;
    /**
     * 类型
     */
    public int type;

    /**
     * Absent keys give empty strings for desc and icon and 0 for type, so the result is never null
     * and callers need no null checks on it.
     */
    public static NewGameEventInfo parse(JSONObject jsonObject){
        NewGameEventInfo info = new NewGameEventInfo();
        info.desc = jsonObject.optString("desc");
        info.icon = jsonObject.optString("icon");
        info.type = jsonObject.optInt("type");
        return info;

    }
    public NewGameEventInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them (type, desc, icon); both must change
     * together.
     */
    protected NewGameEventInfo(Parcel in) {
        type = in.readInt();
        desc = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(desc);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewGameEventInfo> CREATOR = new Creator<NewGameEventInfo>() {
        @Override
        public NewGameEventInfo createFromParcel(Parcel in) {
            return new NewGameEventInfo(in);
        }

        @Override
        public NewGameEventInfo[] newArray(int size) {
            return new NewGameEventInfo[size];
        }
    };
}
