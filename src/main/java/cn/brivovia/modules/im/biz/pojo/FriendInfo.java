/*
 * Extends the basic user profile with sortLetters and builds friend lists from JSON. parseArray
 * walks each key of an object, parseToList turns each array found there into FriendInfo entries,
 * and parseToObject fills one entry. Its Parcel format is its own, six values starting with
 * sortLetters, rather than the base class format.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendInfo extends BaseUserInfo implements Parcelable {
    /**
     * Read from JSON and from the Parcel, but not compared in equals or hashCode.
     */
    public String sortLetters;

    public FriendInfo() {
    }

    /**
     * Copies seven fields from base. gender, age, modifyTime and the m-prefixed fields keep the
     * no-arg defaults, so gender is GENDER_SECRET whatever base held. A null base gives an empty
     * friend with ucid 0.
     */
    public FriendInfo(BaseUserInfo base) {
        if (base != null) {
            this.ucid = base.ucid;
            this.logoUrl = base.logoUrl;
            this.name = base.name;
            this.receiveType = base.receiveType;
            this.followStatus = base.followStatus;
            this.mbStatus = base.mbStatus;
            this.mbGrade = base.mbGrade;
        }
    }

    /**
     * Returns null for a null object but an empty list for an object with no arrays. Values that
     * are not arrays give null from optJSONArray and are skipped, so {"A":[x,y],"B":[z],"C":1}
     * yields three friends.
     */
    public static ArrayList<FriendInfo> parseArray(JSONObject json) {
        if (json == null || TextUtils.isEmpty(json.toString())) {
            return null;
        }
        Iterator<String> it = json.keys();
        ArrayList<FriendInfo> result = new ArrayList<>();
        while (it.hasNext()) {
            String key = it.next();
            ArrayList<FriendInfo> temp = parseToList(json.optJSONArray(key));
            if (temp != null) {
                result.addAll(temp);
            }
        }
        return result;
    }

    public static ArrayList<FriendInfo> parseToList(JSONArray array) {
        // A null or empty array returns null rather than an empty list, which is why parseArray
        // checks for null.
        int len = array == null ? 0 : array.length();
        if (len == 0) {
            return null;
        }

        ArrayList<FriendInfo> result = new ArrayList<FriendInfo>();
        for (int i = 0; i < len; i++) {
            final FriendInfo info = parseToObject(array.optJSONObject(i));
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    public static FriendInfo parseToObject(JSONObject joInfo) {
        // A null object, such as an array element that is not an object, still gives a FriendInfo,
        // with ucid 0 and null strings. Missing keys give 0 or empty strings.
        final FriendInfo info = new FriendInfo();
        if (joInfo != null) {
            info.ucid = joInfo.optLong("ucid");
            info.logoUrl = joInfo.optString("logoUrl");
            info.name = joInfo.optString("name");
            info.sortLetters = joInfo.optString("sortLetters");
            info.receiveType = joInfo.optInt("receiveType");
        }
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sortLetters must stay first because the private constructor reads it first. gender, age
        // and the membership fields are not carried.
        dest.writeString(this.sortLetters);
        dest.writeLong(this.ucid);
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.receiveType);
        dest.writeInt(this.followStatus);
    }

    /**
     * Implicitly runs the no-arg BaseUserInfo constructor, so unparceled friends have gender
     * GENDER_SECRET and mbStatus STATUS_NOT.
     */
    private FriendInfo(Parcel in) {
        this.sortLetters = in.readString();
        this.ucid = in.readLong();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.receiveType = in.readInt();
        this.followStatus = in.readInt();
    }

    public static final Parcelable.Creator<FriendInfo> CREATOR = new Parcelable.Creator<FriendInfo>() {
        public FriendInfo createFromParcel(Parcel source) {
            return new FriendInfo(source);
        }

        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality is the base comparison plus a class check, so two friends that differ only in
        // sortLetters are equal.
        if (!super.equals(o)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Same as the base hash, which keeps it consistent with equals ignoring sortLetters.
        int result = super.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
