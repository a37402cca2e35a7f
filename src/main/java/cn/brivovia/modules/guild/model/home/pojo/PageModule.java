/*
 * Turns a JSON array of page-module entries into PageModule objects that Android components can
 * pass to each other as a Parcelable. parse builds one object for each element it can read.
 * writeToParcel and the private Parcel constructor mirror each other field by field, so a module
 * survives the round trip.
 */
package cn.brivovia.modules.guild.model.home.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageModule implements Parcelable {

    public int moduleId;
    public String title;
    public int moduleTypeId;
    public String imageUrl;
    public int viewTypeId;

    /**
     * A null array gives null and an empty array gives an empty list. An element that is not an
     * object, or lacks moduleTypeId, imageUrl or viewTypeId, throws inside the loop and is logged
     * and skipped, so the list can be shorter than the array.
     */
    public static ArrayList<PageModule> parse(JSONArray mArray) {
        if (mArray == null) return null;
        ArrayList<PageModule> moduleList = new ArrayList<>();
        int length = mArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jo = mArray.getJSONObject(i);
                PageModule module = new PageModule();
                // optInt and optString fall back to 0 and an empty string, so a missing moduleId
                // or title never keeps an element out of the list.
                module.moduleId = jo.optInt("moduleId");
                module.title = jo.optString("title");
                module.moduleTypeId = jo.getInt("moduleTypeId");
                module.imageUrl = jo.getString("imageUrl");
                module.viewTypeId = jo.getInt("viewTypeId");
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
        // The write order int, string, int, string, int must match the reads in the Parcel
        // constructor, or fields shift when the object is read back.
        dest.writeInt(this.moduleId);
        dest.writeString(this.title);
        dest.writeInt(this.moduleTypeId);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.viewTypeId);
    }

    public PageModule() {
    }

    private PageModule(Parcel in) {
        this.moduleId = in.readInt();
        this.title = in.readString();
        this.moduleTypeId = in.readInt();
        this.imageUrl = in.readString();
        this.viewTypeId = in.readInt();
    }

    public static final Creator<PageModule> CREATOR = new Creator<PageModule>() {
        public PageModule createFromParcel(Parcel source) {
            return new PageModule(source);
        }

        public PageModule[] newArray(int size) {
            return new PageModule[size];
        }
    };
}
