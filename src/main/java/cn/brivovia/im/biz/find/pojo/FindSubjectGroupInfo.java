/*
 * Holds one group entry of an interest subject, built from server JSON and passed between
 * components as a Parcelable. parse fills one instance from a JSON object, and parseArrays maps a
 * whole array, skipping entries that fail. The group list task puts the result in a Bundle with
 * putParcelableArrayList. writeToParcel and the Parcel constructor must write and read the six
 * fields in the same order, or values shift into the wrong fields.
 */
package cn.brivovia.im.biz.find.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现兴趣部落圈子
 */
public class FindSubjectGroupInfo implements Parcelable {

    /**
     * group id
     */
    public int id;

    /**
     * name
     */
    public String name;

    /**
     * logoUrl
     */
    public String logoUrl;

    /**
     * totalMember
     */
    public String totalMember;

    /**
     * ownerName
     */
    public String ownerName;

    /**
     * memberLimit
     */
    private int memberLimit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(String totalMember) {
        this.totalMember = totalMember;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    /**
     * Missing keys fall back to org.json defaults, 0 for the ints and an empty string for the
     * strings, so no field ends up null. A numeric totalMember such as 120 is kept as its text
     * "120". A null jsonObject throws NullPointerException.
     */
    public static FindSubjectGroupInfo parse(JSONObject jsonObject) {
        FindSubjectGroupInfo item = new FindSubjectGroupInfo();
        item.id = jsonObject.optInt("id");
        item.name = jsonObject.optString("name");
        item.logoUrl = jsonObject.optString("logoUrl");
        item.totalMember = jsonObject.optString("totalMember");
        item.ownerName = jsonObject.optString("ownerName");
        item.memberLimit = jsonObject.optInt("memberLimit");
        return item;
    }

    /**
     * Returns null rather than an empty list when the array is null or has no elements, so callers
     * must check for null.
     */
    public static ArrayList<FindSubjectGroupInfo> parseArrays(JSONArray listArray) {
        if (listArray == null || listArray.length() == 0) {
            return null;
        }
        ArrayList<FindSubjectGroupInfo> infoList = new ArrayList<FindSubjectGroupInfo>();
        for (int i = 0; i < listArray.length(); i++) {
            // An element that is not a JSON object makes getJSONObject throw; it is logged and
            // skipped, so an array of an object, the number 5 and another object yields two items.
            try {
                FindSubjectGroupInfo item = FindSubjectGroupInfo.parse(listArray.getJSONObject(i));
                if (item != null) {
                    infoList.add(item);
                }
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
        return infoList;
    }

    @Override
    public int describeContents() {
        // 0 because only ints and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, logoUrl, totalMember, ownerName, memberLimit must match the reads in
        // the Parcel constructor exactly.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
        dest.writeString(this.totalMember);
        dest.writeString(this.ownerName);
        dest.writeInt(this.memberLimit);
    }

    /**
     * Used by parse. Declaring the Parcel constructor removes the implicit default, so this no-arg
     * one must be written out.
     */
    public FindSubjectGroupInfo() {
    }

    protected FindSubjectGroupInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.totalMember = in.readString();
        this.ownerName = in.readString();
        this.memberLimit = in.readInt();
    }

    /**
     * Android rebuilds instances through this CREATOR, for example when the list is read back out
     * of a Bundle; newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<FindSubjectGroupInfo> CREATOR = new Parcelable.Creator<FindSubjectGroupInfo>() {
        @Override
        public FindSubjectGroupInfo createFromParcel(Parcel source) {
            return new FindSubjectGroupInfo(source);
        }

        @Override
        public FindSubjectGroupInfo[] newArray(int size) {
            return new FindSubjectGroupInfo[size];
        }
    };
}
