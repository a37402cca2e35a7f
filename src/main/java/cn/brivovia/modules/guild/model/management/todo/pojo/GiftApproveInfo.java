/*
 * Parses gift approval requests from a JSON array into records that reuse the base class's four
 * fields. parse feeds each array element to buildDataList. The class also declares its own
 * CREATOR, so unparcelling through it yields this subclass rather than the base type.
 */
package cn.brivovia.modules.guild.model.management.todo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftApproveInfo extends ApproveBaseInfo implements Parcelable {

    public GiftApproveInfo() {
    }

    /**
     * Returns null for a null or empty array; elements that are not JSON objects are dropped, so
     * the list may be shorter than the array.
     */
    public static ArrayList<GiftApproveInfo> parse(JSONArray jsonArray){

        int length = jsonArray != null ? jsonArray.length(): 0;
        if (length == 0){
            return null;
        }

        ArrayList<GiftApproveInfo> list = new ArrayList<GiftApproveInfo>();
        for (int i = 0; i < length; i++){
            GiftApproveInfo data = buildDataList(jsonArray.optJSONObject(i));
            if (data != null){
                list.add(data);
            }
        }
        return list;
    }

    private static GiftApproveInfo buildDataList(JSONObject object){
        if (object == null){
            return null;
        }

        GiftApproveInfo info = new GiftApproveInfo();
        // The JSON key is "ucid" while the field is userId. An absent key leaves 0, and absent
        // text keys become empty strings.
        info.userId = object.optLong("ucid");
        info.userName = object.optString("userName");
        info.content = object.optString("content");
        info.id = object.optLong("id");
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(id);
        dest.writeString(userName);
        dest.writeString(content);

    }

    /**
     * Reads in the same order that writeToParcel writes: userId, id, userName, content.
     */
    private GiftApproveInfo(Parcel parcel){
        userId = parcel.readLong();
        id = parcel.readLong();
        userName = parcel.readString();
        content = parcel.readString();

    }

    public static final Creator<GiftApproveInfo> CREATOR = new Creator<GiftApproveInfo>() {
        @Override
        public GiftApproveInfo createFromParcel(Parcel source) {
            return new GiftApproveInfo(source);
        }

        @Override
        public GiftApproveInfo[] newArray(int size) {
            return new GiftApproveInfo[size];
        }
    };
}
