/*
 * Record of one member joining a guild, read from JSON by parse and parseList and passed between
 * components as a Parcelable. The Parcel constructor must read fields in the same order
 * writeToParcel writes them: userName, ucId, createTime.
 */
package cn.brivovia.guild.biz.management.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组团入团人员信息列表
 */
public class InRecordInfo implements Parcelable{

    public               long   ucId;// ucid
    public               String userName;// 用户昵称
    public               long   createTime;// 加入组团的时间

    public InRecordInfo() {
    }

    /**
     * A null object gives null. Missing keys give an empty userName and 0 for the longs, and the
     * JSON key "ucid" fills ucId.
     */
    public static InRecordInfo parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        InRecordInfo info = new InRecordInfo();
        info.userName = object.optString("userName");
        info.ucId = object.optLong("ucid");
        info.createTime = object.optLong("createTime");
        return info;
    }

    /**
     * A null or empty array returns null rather than an empty list, so callers must check for
     * null.
     */
    public static ArrayList<InRecordInfo> parseList(JSONArray array) {
        if (array == null || array.length() == 0){
            return null;
        }
        ArrayList<InRecordInfo> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(InRecordInfo.parse(JsonUtils.getJsonObject(array,i)));
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeLong(this.ucId);
        dest.writeLong(this.createTime);

    }

    /**
     * Reads in the write order; reordering either side would shift values into the wrong fields.
     */
    private InRecordInfo(Parcel in) {
        this.userName = in.readString();
        this.ucId = in.readLong();
        this.createTime = in.readLong();
    }

    public static final Creator<InRecordInfo> CREATOR = new Creator<InRecordInfo>() {
        @Override
        public InRecordInfo createFromParcel(Parcel source) {
            return new InRecordInfo(source);
        }

        @Override
        public InRecordInfo[] newArray(int size) {
            return new InRecordInfo[size];
        }
    };


}
