/*
 * Holds four link strings read from a JSON object and passed through Parcels. parse returns null
 * when there is no JSON object, so callers must check for null.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UrlList implements Parcelable {
    public String mySpace;
    public String avatar;
    public String thread;
    public String forum;

    /**
     * Returns null for a null json instead of an empty object; keys that are present but missing
     * from the object become empty strings through optString.
     */
    public static UrlList parse(JSONObject json) {
        UrlList urlList = null;

        if (json != null) {
            urlList = new UrlList();
            urlList.mySpace = json.optString("mySpace");
            urlList.avatar = json.optString("avatar");
            urlList.thread = json.optString("thread");
            urlList.forum = json.optString("forum");
        }

        return urlList;
    }

    public UrlList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mySpace);
        dest.writeString(this.avatar);
        dest.writeString(this.thread);
        dest.writeString(this.forum);
    }

    /**
     * Package-private so UrlListCreator can use it; it reads the four strings in the order
     * writeToParcel writes them.
     */
    UrlList(Parcel in) {
        this.mySpace = in.readString();
        this.avatar = in.readString();
        this.thread = in.readString();
        this.forum = in.readString();
    }

    public static final Creator<UrlList> CREATOR = new UrlListCreator();
}
