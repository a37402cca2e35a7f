/*
 * Holds an author's id, type, names and logo, built from JSON or from a Parcel. The list parse
 * calls the single-object parse for each array element, and Parcel reads follow the same field
 * order as writeToParcel.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * the author info
 */
public class AuthorInfo implements Parcelable {

    /**
     * the author id
     */
    public long authorId;

    /**
     * the author type
     */
    public int authorType;

    /**
     * the author name
     */
    public String name;

    /**
     * the remark name
     */
    public String remarkName;

    /**
     * the author logo
     */
    public String logoUrl;

    /**
     * parse author info
     *
     * @param obj json object
     * @return parse result
     */
    public static AuthorInfo parse(JSONObject obj) {
        // Never returns null. A null object yields an instance with id and type 0 and null
        // strings, while an object with missing keys gives 0 and empty strings.
        AuthorInfo info = new AuthorInfo();
        if (obj != null) {
            info.authorId = obj.optLong("authorId");
            info.authorType = obj.optInt("authorType");
            info.name = obj.optString("name");
            info.remarkName = obj.optString("remarkName");
            info.logoUrl = obj.optString("logoUrl");
        }
        return info;
    }

    /**
     * parse author info list
     *
     * @param arr json array
     * @return parse result
     */
    public static ArrayList<AuthorInfo> parse(JSONArray arr) {
        // A null or empty array returns null. The single-object parse always returns an instance,
        // so an element that gives no object still adds a default-valued author instead of being
        // skipped.
        int length = arr != null ? arr.length() : 0;
        if (length == 0) {
            return null;
        }
        ArrayList<AuthorInfo> infos = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            AuthorInfo info = parse(DensityUtil.optJSONObject(arr, i));
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    public AuthorInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the format the Parcel constructor must read: a long, an int, then
        // three strings in this sequence.
        dest.writeLong(this.authorId);
        dest.writeInt(this.authorType);
        dest.writeString(this.name);
        dest.writeString(this.remarkName);
        dest.writeString(this.logoUrl);
    }

    protected AuthorInfo(Parcel in) {
        this.authorId = in.readLong();
        this.authorType = in.readInt();
        this.name = in.readString();
        this.remarkName = in.readString();
        this.logoUrl = in.readString();
    }

    public static final Creator<AuthorInfo> CREATOR = new AuthorInfoCreator();
}
