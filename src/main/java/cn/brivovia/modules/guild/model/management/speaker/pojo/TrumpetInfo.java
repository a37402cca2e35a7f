/*
 * Holds one sender quota record (sends left and the contribution each send costs), built from a
 * server JSON array and carried between Android components as a Parcelable. parse walks the array
 * and hands each element to buildDataList. The Parcel constructor reads the two ints back in the
 * same order that writeToParcel wrote them.
 */
package cn.brivovia.modules.guild.model.management.speaker.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 喇叭配额信息
 */
public class TrumpetInfo implements Parcelable {
    
    public int remainSendCount; //今天剩余配置
    public int costContribution;// 发送一次喇叭需要贡献值
    
    /**
     * 解析获取喇叭信息
     */
    public static ArrayList<TrumpetInfo> parse(JSONArray jsonArray) {
        // A null array and an empty one both end here with null rather than an empty list, so
        // callers must check the result for null.
        int length = jsonArray != null ? jsonArray.length() : 0;
        if (length == 0) {
            return null;
        }
        ArrayList<TrumpetInfo> trumpetInfoList = new ArrayList<TrumpetInfo>();
        for (int i = 0; i < length; i++) {
            // optJSONObject yields null for an element that is not an object; buildDataList then
            // returns null and the element is skipped, so the list can be shorter than the array.
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // build data list
            TrumpetInfo trumpetInfo = buildDataList(jsonObject);
            if (trumpetInfo != null) {
                trumpetInfoList.add(trumpetInfo);
            }
        }
        return trumpetInfoList;
    }
    
    /**
     * 解析成Pojo对象
     */
    public static TrumpetInfo buildDataList(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TrumpetInfo info = new TrumpetInfo();
        // Missing or non-numeric keys read as 0 through optInt instead of throwing.
        info.remainSendCount = jsonObject.optInt("remainSendCount");
        info.costContribution = jsonObject.optInt("costContribution");
        return info;
    }
    
    /*----------------------- Parcelable interface -------------------*/
    
    public TrumpetInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor; a new field has to
        // go at the same position in both.
        out.writeInt(this.remainSendCount);
        out.writeInt(this.costContribution);
    }
    
    public static final Parcelable.Creator<TrumpetInfo> CREATOR = new Parcelable.Creator<TrumpetInfo>() {
        public TrumpetInfo createFromParcel(Parcel in) {
            return new TrumpetInfo(in);
        }
        
        public TrumpetInfo[] newArray(int size) {
            return new TrumpetInfo[size];
        }
    };
    
    private TrumpetInfo(Parcel in) {
        this.remainSendCount = in.readInt();
        this.costContribution = in.readInt();
    }
}
