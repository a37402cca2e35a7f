/*
 * Describes one group that can be picked as a send target: id, name, icon, member count and limit,
 * a type and a selection flag. parse turns a JSON array into a list through the private
 * buildDataList, dropping elements that are not objects. The Parcelable methods copy all seven
 * fields in one fixed order, so an instance can be written to a Parcel and rebuilt from it.
 */
package cn.brivovia.modules.guild.model.management.speaker.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 喇叭,选择发送对象列表信息
 */
public class TrumpetSelectListInfo implements Parcelable {
    
    public long groupId;     // 组id
    public String name;      // 组名称
    public String logoUrl;   // 图标
    public int userCount;  // 成员总数
    public int userLimit;  // 最大人数
    /**
     * Not read from JSON; buildDataList always starts it false, and only a Parcel round trip
     * carries a changed value.
     */
    public boolean hasItemSelected; //  选中标识
    public int type;
    
    /**
     * 解析独立的喇叭选择列表
     */
    public static ArrayList<TrumpetSelectListInfo> parse(JSONArray jsonArray) {
        // Null or empty input returns null, not an empty list, so callers must check for null.
        int length = jsonArray != null ? jsonArray.length() : 0;
        if (length == 0) {
            return null;
        }
        ArrayList<TrumpetSelectListInfo> itemInfoList = new ArrayList<TrumpetSelectListInfo>();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // build data list
            TrumpetSelectListInfo info = buildDataList(jsonObject);
            if (info != null) {
                itemInfoList.add(info);
            }
        }
        return itemInfoList;
    }
    
    /**
     * 解析成Pojo对象
     */
    private static TrumpetSelectListInfo buildDataList(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TrumpetSelectListInfo info = new TrumpetSelectListInfo();
        info.groupId = jsonObject.optLong("groupId");
        info.name = jsonObject.optString("name");
        info.logoUrl = jsonObject.optString("logoUrl");
        // The JSON keys differ from the field names: totalMember fills userCount and
        // maxMemberLimit fills userLimit. A missing number reads as 0.
        info.userCount = jsonObject.optInt("totalMember");
        info.userLimit = jsonObject.optInt("maxMemberLimit");

        info.type = jsonObject.optInt("type");

        info.hasItemSelected = false;
        return info;
    }
    
    
    /*----------------------- Parcelable interface -------------------*/
    
    public TrumpetSelectListInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.groupId);
        out.writeString(this.name);
        out.writeString(this.logoUrl);
        out.writeInt(this.userCount);
        out.writeInt(this.userLimit);
        // The boolean goes out as one byte, 1 for true and 0 for false, and the constructor treats
        // any nonzero byte as true. Field order here must mirror the constructor below, or every
        // later value is read into the wrong field.
        out.writeByte(this.hasItemSelected ? (byte) 1 : (byte) 0);
        out.writeInt(this.type);
    }
    
    public static final Creator<TrumpetSelectListInfo> CREATOR = new Creator<TrumpetSelectListInfo>() {
        public TrumpetSelectListInfo createFromParcel(Parcel in) {
            return new TrumpetSelectListInfo(in);
        }
        
        public TrumpetSelectListInfo[] newArray(int size) {
            return new TrumpetSelectListInfo[size];
        }
    };
    
    private TrumpetSelectListInfo(Parcel in) {
        this.groupId = in.readLong();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.userCount = in.readInt();
        this.userLimit = in.readInt();
        this.hasItemSelected = in.readByte() != 0;
        this.type = in.readInt();
    }
    
}
