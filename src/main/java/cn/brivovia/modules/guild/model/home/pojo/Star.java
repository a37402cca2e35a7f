/*
 * Builds Star objects from a JSON array of user entries (ucid, userName, logoUrl) and makes them
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package cn.brivovia.modules.guild.model.home.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Star implements Parcelable {
    public int ucid;
    public String userName;
    public String logoUrl;

    /**
     * Returns null for a null array and otherwise a list in array order. Absent keys become 0 or
     * an empty string through the opt readers. A non-object element is logged and left out.
     */
    public static ArrayList<Star> parse(JSONArray mArray) {
        if (mArray == null) return null;
        ArrayList<Star> moduleList = new ArrayList<>();
        int length = mArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jo = mArray.getJSONObject(i);
                Star module = new Star();
                module.ucid = jo.optInt("ucid");
                module.userName = jo.optString("userName");
                module.logoUrl = jo.optString("logoUrl");
                moduleList.add(module);
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
        return moduleList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor below.
        dest.writeInt(this.ucid);
        dest.writeString(this.userName);
        dest.writeString(this.logoUrl);
    }

    public Star() {
    }

    private Star(Parcel in) {
        this.ucid = in.readInt();
        this.userName = in.readString();
        this.logoUrl = in.readString();
    }

    public static final Parcelable.Creator<Star> CREATOR = new Parcelable.Creator<Star>() {
        public Star createFromParcel(Parcel source) {
            return new Star(source);
        }

        public Star[] newArray(int size) {
            return new Star[size];
        }
    };
}
