/*
 * Models one guild privilege: id, name, description, code and an enabled flag. The array overload
 * of parse walks the JSON array and calls the object overload for each entry, which reads the five
 * fields. writeToParcel and the private Parcel constructor copy the same five fields in the same
 * order, and clone gives a field-by-field copy.
 */
package cn.brivovia.modules.guild.model.management.guildmanager.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帮派管理 - 权限对象
 */
public class PrivilegeInfo implements Parcelable, Cloneable {
    /**
     * [long] 权限编号
     */
    public long privilegeId;

    /**
     * [String] 权限名
     */
    public String name;

    /**
     * [String] 权限描述
     */
    public String desc;

    /**
     * [String] 权限码
     */
    public String code;

    /**
     * [int] 是否启用该权限（1-是，0-否）
     */
    public boolean isEnabled;


    public static List<PrivilegeInfo> parse(JSONArray jsonArray) {
        // A null or empty array yields null rather than an empty list, so callers have to check
        // for null.
        final int jsonArrayLength = (jsonArray != null) ? jsonArray.length() : 0;
        if (jsonArrayLength == 0) {
            return null;
        }

        final List<PrivilegeInfo> list = new ArrayList<PrivilegeInfo>();
        for (int i = 0; i < jsonArrayLength; i++) {
            // optJSONObject gives null for entries that are not objects, and those are skipped.
            // Example: [{"code":"a"}, 5, {"code":"b"}] gives a list of two.
            PrivilegeInfo info = parse(jsonArray.optJSONObject(i));
            if (info != null) {
                list.add(info);
            }
        }

        return list;
    }



    public static PrivilegeInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        PrivilegeInfo info = new PrivilegeInfo();
        // Missing fields fall back to the opt defaults: 0 for privilegeId and an empty string for
        // name, desc and code.
        info.privilegeId = jsonObject.optLong("privilegeId");
        info.name = jsonObject.optString("name");
        info.desc = jsonObject.optString("desc");
        info.code = jsonObject.optString("code");
        // Only exactly 1 counts as enabled. 0, 2 or a missing field all give false.
        info.isEnabled = jsonObject.optInt("isEnabled") == 1;
        return info;
    }



    /**********************
     * Parcelable的方法
     **********************/

    public static final Creator<PrivilegeInfo> CREATOR = new Creator<PrivilegeInfo>() {
        @Override
        public PrivilegeInfo createFromParcel(Parcel in) {
            return new PrivilegeInfo(in);
        }

        @Override
        public PrivilegeInfo[] newArray(int size) {
            return new PrivilegeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this order must match the reads in the private
        // constructor exactly. The boolean travels as 1 or 0.
        dest.writeLong(privilegeId);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(code);
        dest.writeInt(isEnabled ? 1 : 0);
    }

    public PrivilegeInfo() {

    }

    private PrivilegeInfo(Parcel in) {
        privilegeId = in.readLong();
        name = in.readString();
        desc = in.readString();
        code = in.readString();
        isEnabled = in.readInt() == 1;
    }

    /**********************
     * clone的方法
     **********************/

    @Override
    public PrivilegeInfo clone() {
        PrivilegeInfo obj = null;
        try {
            // A shallow copy is enough because every field is a primitive or an immutable String.
            obj = (PrivilegeInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
