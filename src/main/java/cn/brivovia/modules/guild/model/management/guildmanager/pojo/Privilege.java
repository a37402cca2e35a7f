/*
 * Holds a guild's privilege list parsed from the "list" array of a JSON object and answers whether
 * a given privilege code is in it. parse hands the array to PrivilegeInfo.parse, and hasPrivilege
 * scans the resulting entries by code. The Parcelable part writes and reads the list through
 * PrivilegeInfo's own parcel methods. clone returns a copy whose list and entries are new objects.
 */
package cn.brivovia.modules.guild.model.management.guildmanager.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 帮派管理 - 权限列表
 */
public class Privilege implements Parcelable, Cloneable {
    /**
     * [List] 帮会权限列表
     */
    public List<PrivilegeInfo> privilegeInfoList;

    public static Privilege parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Privilege pri = new Privilege();
        // PrivilegeInfo.parse returns null for a missing or empty array, so privilegeInfoList can
        // be null after parsing. hasPrivilege and clone both allow for that.
        pri.privilegeInfoList = PrivilegeInfo.parse(jsonObject.optJSONArray("list"));
        return pri;
    }


    /**********************
     * 和权限相关的接口
     **********************/


    /**
     * 是否包含权限
     */
    public boolean hasPrivilege(String privilegeCode) {
        // Matching is an exact, case-sensitive equals on code, and a null or empty query always
        // gives false. isEnabled is not read, so an entry with a matching code counts whatever its
        // flag. Example: with codes "kick" and "mute", "kick" gives true while "Kick" or "" give
        // false.
        if (TextUtils.isEmpty(privilegeCode)) {
            return false;
        }
        final int privilegeInfoListCount = (privilegeInfoList != null) ? privilegeInfoList.size() : 0;
        if (privilegeInfoListCount == 0) {
            return false;
        }

        for (int i = 0; i < privilegeInfoListCount; ++i) {
            PrivilegeInfo info = privilegeInfoList.get(i);
            if (info == null) {
                continue;
            }
            if (privilegeCode.equals(info.code)) {
                return true;
            }
        }

        return false;
    }




    /**********************
     * Parcelable的方法
     **********************/

    public static final Creator<Privilege> CREATOR = new Creator<Privilege>() {
        @Override
        public Privilege createFromParcel(Parcel in) {
            return new Privilege(in);
        }

        @Override
        public Privilege[] newArray(int size) {
            return new Privilege[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each entry is written by PrivilegeInfo.writeToParcel. The private constructor reads them
        // back with PrivilegeInfo.CREATOR, so the two sides must stay paired.
        dest.writeTypedList(privilegeInfoList);
    }

    public Privilege() {

    }

    private Privilege(Parcel in) {
        // readTypedList fills an existing list instead of returning one, so the list has to be
        // created first.
        privilegeInfoList = new ArrayList<PrivilegeInfo>();
        in.readTypedList(privilegeInfoList, PrivilegeInfo.CREATOR);
    }

    /**********************
     * clone的方法
     **********************/

    @Override
    public Privilege clone() {
        Privilege obj = null;
        try {
            // super.clone copies only the list reference. A new list holding a clone of each entry
            // is put in its place so the copy and the original share no PrivilegeInfo objects.
            obj = (Privilege) super.clone();
            //clone list
            if (privilegeInfoList != null) {
                obj.privilegeInfoList = new ArrayList<PrivilegeInfo>();
                for (int i = 0; i < privilegeInfoList.size(); ++i) {
                    obj.privilegeInfoList.add(privilegeInfoList.get(i).clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
