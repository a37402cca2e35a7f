/*
 * Record of one member leaving a guild, including who handled the quit, parsed from JSON and
 * passed as a Parcelable. writeToParcel and the private Parcel constructor handle the six fields
 * in the same order: ucId, userName, quitTime, quitDesc, processorUcid, processorName.
 */
package cn.brivovia.guild.biz.management.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 退组人员信息列表
 * 含处理者信息
 */
public class OutRecordInfo implements Parcelable{

    public  long ucId;
    public  String userName;
    public  long quitTime;// 退组时间
    public  String quitDesc;// 退组描述
    public  long processorUcid;
    public  String processorName;

    /**
     * Expects a non-null object because it reads fields straight away. Missing string keys give ""
     * and missing numeric keys give 0.
     */
    public static OutRecordInfo parse(JSONObject object) {
        OutRecordInfo info = new OutRecordInfo();
        info.ucId = object.optLong("ucid");
        info.userName = object.optString("userName");
        info.quitDesc = object.optString("quitDesc");
        info.quitTime = object.optLong("quitTime");
        info.processorUcid = object.optLong("processorUcid");
        info.processorName = object.optString("processorName");
        return info;
    }

    /**
     * A null or empty array returns null rather than an empty list; otherwise it holds one parsed
     * entry per element.
     */
    public static ArrayList<OutRecordInfo> parseList(JSONArray array) {
        if (array == null || array.length() == 0){
            return null;
        }
        ArrayList<OutRecordInfo> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(OutRecordInfo.parse(JsonUtils.getJsonObject(array,i)));
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any added field must be written here and read in the Parcel constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ucId);
        dest.writeString(this.userName);
        dest.writeLong(this.quitTime);
        dest.writeString(this.quitDesc);
        dest.writeLong(this.processorUcid);
        dest.writeString(this.processorName);
    }

    public OutRecordInfo() {
    }

    private OutRecordInfo(Parcel in) {
        this.ucId = in.readLong();
        this.userName = in.readString();
        this.quitTime = in.readLong();
        this.quitDesc = in.readString();
        this.processorUcid = in.readLong();
        this.processorName = in.readString();
    }

    public static final Creator<OutRecordInfo> CREATOR = new Creator<OutRecordInfo>() {
        @Override
        public OutRecordInfo createFromParcel(Parcel source) {
            return new OutRecordInfo(source);
        }

        @Override
        public OutRecordInfo[] newArray(int size) {
            return new OutRecordInfo[size];
        }
    };

}
