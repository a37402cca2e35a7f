package cn.brivovia.im.biz.find.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现兴趣部落主题: one subject category of the "find groups" page (its id, name, short
 * description and icon).
 */
public class FindSubjectInfo implements Parcelable {

    /**
     * subject id
     */
    public long id;

    /**
     * name
     */
    public String name;

    /**
     * shortName
     */
    public String shortName;

    /**
     * imageSrc
     */
    public String imageSrc;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    /**
     * Missing fields fall back to 0 for numbers and an empty string for text.
     */
    public static FindSubjectInfo parse(JSONObject jsonObject) {
        FindSubjectInfo item = new FindSubjectInfo();
        item.id = jsonObject.optLong("id");
        item.name = jsonObject.optString("name");
        item.shortName = jsonObject.optString("shortName");
        item.imageSrc = jsonObject.optString("imageSrc");
        return item;
    }

    /**
     * Returns null, not an empty list, when the array is null or empty.
     */
    public static ArrayList<FindSubjectInfo> parseArrays(JSONArray listArray) {
        if (listArray == null || listArray.length() == 0) {
            return null;
        }
        ArrayList<FindSubjectInfo> infoList = new ArrayList<FindSubjectInfo>();
        for (int i = 0; i < listArray.length(); i++) {
            // An element that is not a JSON object is logged and skipped.
            try {
                infoList.add(FindSubjectInfo.parse(listArray.getJSONObject(i)));
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
        return infoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.imageSrc);
    }

    public FindSubjectInfo() {
    }

    protected FindSubjectInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.shortName = in.readString();
        this.imageSrc = in.readString();
    }

    public static final Parcelable.Creator<FindSubjectInfo> CREATOR = new Parcelable.Creator<FindSubjectInfo>() {
        @Override
        public FindSubjectInfo createFromParcel(Parcel source) {
            return new FindSubjectInfo(source);
        }

        @Override
        public FindSubjectInfo[] newArray(int size) {
            return new FindSubjectInfo[size];
        }
    };
}
