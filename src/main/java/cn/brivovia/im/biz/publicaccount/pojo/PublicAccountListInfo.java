/*
 * Holds one public account list entry, built from server JSON and carried between Android
 * components as a Parcelable. parseArray walks every key of a grouped JSON object and hands each
 * array to parseToList. parseToList turns each element into an entry through parseToObject, so the
 * result is one flat list. Missing JSON keys fall back to the org.json opt defaults. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package cn.brivovia.im.biz.publicaccount.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicAccountListInfo implements Parcelable {

    /**
     * 账号Id
     */
    public long paId;

    /**
     * 公众账号名称
     */
    public String name;

    /**
     * logo头像
     */
    public String logoUrl;

    /**
     * 简介
     */
    public String summary;

    /**
     * 账号类型
     */
    public int type;

    public boolean isAuthenticated;

    /**
     * 认证名称
     */
    public String authenticationName;

    /**
     * 首字母
     */
    public String sortLetters;

    public int receiveType;

    /**
     * 平台标识
     */
    public int platForm;

    /**
     * Returns null for a null object, and an object with no keys yields an empty list. Values that
     * are not arrays make optJSONArray return null and are skipped. Example:
     * {"A":[a1,a2],"B":[b1],"C":"x"} gives [a1, a2, b1], with the groups in whatever order keys()
     * iterates; nothing is sorted here.
     */
    public static ArrayList<PublicAccountListInfo> parseArray(JSONObject jsonObject) {
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            return null;
        } else {
            Iterator<String> keys = jsonObject.keys();
            ArrayList<PublicAccountListInfo> list = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                ArrayList<PublicAccountListInfo> accountListInfos = parseToList(jsonObject.optJSONArray(key));
                if (accountListInfos != null) {
                    list.addAll(accountListInfos);
                }
            }
            return list;
        }
    }

    /**
     * Unlike parseArray, a null or empty array gives null rather than an empty list, so callers
     * must check for null.
     */
    public static ArrayList<PublicAccountListInfo> parseToList(JSONArray jsonArray) {
        int length = (jsonArray == null) ? 0 : jsonArray.length();
        if (length == 0) {
            return null;
        } else {
            ArrayList<PublicAccountListInfo> publicAccountListInfos = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for an element that is not an object. parseToObject
                // still builds an entry from null, so such an element becomes an entry with id 0
                // and null strings rather than being dropped.
                PublicAccountListInfo pai = parseToObject(jsonArray.optJSONObject(i));
                if (pai != null) {
                    publicAccountListInfos.add(pai);
                }
            }
            return publicAccountListInfos;
        }
    }

    /**
     * Never returns null. Each absent key falls back to its opt default: 0 for numbers, false for
     * the flag and an empty string for text. A null object leaves the Java defaults, so the text
     * fields stay null.
     */
    public static PublicAccountListInfo parseToObject(JSONObject jsonObject) {
        PublicAccountListInfo publicAccountListInfo = new PublicAccountListInfo();
        if (jsonObject != null) {
            publicAccountListInfo.paId = jsonObject.optLong("paId");
            publicAccountListInfo.logoUrl = jsonObject.optString("logoUrl");
            publicAccountListInfo.name = jsonObject.optString("name");
            publicAccountListInfo.sortLetters = jsonObject.optString("sortLetters");
            publicAccountListInfo.receiveType = jsonObject.optInt("receiveType");
            publicAccountListInfo.summary = jsonObject.optString("summary");
            publicAccountListInfo.authenticationName = jsonObject.optString("authenticationName");
            publicAccountListInfo.isAuthenticated = jsonObject.optBoolean("isAuthenticated");
            publicAccountListInfo.type = jsonObject.optInt("type");
            // The JSON key is lowercase "platform", while the field is spelled platForm.
            publicAccountListInfo.platForm = jsonObject.optInt("platform");
        }
        return publicAccountListInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order of writes is the wire format, and the Parcel constructor reads the same ten
        // fields in the same order. Adding or moving a field in one without the other shifts every
        // later value. The boolean goes out as one byte, 1 or 0.
        dest.writeLong(this.paId);
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
        dest.writeString(this.summary);
        dest.writeInt(this.type);
        dest.writeByte(this.isAuthenticated ? (byte) 1 : (byte) 0);
        dest.writeString(this.authenticationName);
        dest.writeString(this.sortLetters);
        dest.writeInt(this.receiveType);
        dest.writeInt(this.platForm);
    }

    public PublicAccountListInfo() {
    }

    protected PublicAccountListInfo(Parcel in) {
        this.paId = in.readLong();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.summary = in.readString();
        this.type = in.readInt();
        this.isAuthenticated = in.readByte() != 0;
        this.authenticationName = in.readString();
        this.sortLetters = in.readString();
        this.receiveType = in.readInt();
        this.platForm = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild entries, for example when a list stored with
     * putParcelableArrayList is read back from a Bundle.
     */
    public static final Creator<PublicAccountListInfo> CREATOR = new Creator<PublicAccountListInfo>() {
        @Override
        public PublicAccountListInfo createFromParcel(Parcel source) {
            return new PublicAccountListInfo(source);
        }

        @Override
        public PublicAccountListInfo[] newArray(int size) {
            return new PublicAccountListInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PublicAccountListInfo that = (PublicAccountListInfo) o;

        // sortLetters takes no part in equality, so two entries that differ only in their sort
        // letter are equal. hashCode leaves it out too, which keeps the two methods consistent.
        if (paId != that.paId) return false;
        if (type != that.type) return false;
        if (isAuthenticated != that.isAuthenticated) return false;
        if (receiveType != that.receiveType) return false;
        if (platForm != that.platForm) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (logoUrl != null ? !logoUrl.equals(that.logoUrl) : that.logoUrl != null) return false;
        if (summary != null ? !summary.equals(that.summary) : that.summary != null) return false;
        return !(authenticationName != null ? !authenticationName.equals(that.authenticationName) : that.authenticationName != null);

    }

    @Override
    public int hashCode() {
        // The 64-bit id is folded to 32 bits by an XOR of its high and low halves. Each further
        // field is mixed in with the usual multiply-by-31 step, and a null string counts as 0.
        int result = (int) (paId ^ (paId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (isAuthenticated ? 1 : 0);
        result = 31 * result + (authenticationName != null ? authenticationName.hashCode() : 0);
        result = 31 * result + receiveType;
        result = 31 * result + platForm;
        return result;
    }
}
