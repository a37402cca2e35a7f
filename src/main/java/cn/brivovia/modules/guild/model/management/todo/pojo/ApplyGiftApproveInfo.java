/*
 * Holds one per-user outcome of a gift application: user id, name, failure message and failure
 * code. parse builds a list of these from a JSON array by passing each element to buildDataList,
 * and the class can be passed between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must use the same field order.
 */
package cn.brivovia.modules.guild.model.management.todo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyGiftApproveInfo implements Parcelable {
    public long ucid;

    public String userName;

    public String failureMsg;

    public long failureCode;

    public ApplyGiftApproveInfo() {
    }

    /**
     * Returns null, not an empty list, when the array is null or has no elements, so callers must
     * check for null. Elements that are not JSON objects are skipped, so the result can be shorter
     * than the input: for [{...}, 5, {...}] it holds two entries.
     */
    public static ArrayList<ApplyGiftApproveInfo> parse(JSONArray jsonArray){

        int length = jsonArray != null ? jsonArray.length():0;
        if (length == 0){
            return null;
        }

        ArrayList<ApplyGiftApproveInfo> list = new ArrayList<ApplyGiftApproveInfo>();

        for (int i = 0 ; i < length; i++){
            ApplyGiftApproveInfo data = buildDataList(jsonArray.optJSONObject(i));
            if (data != null){
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Missing keys fall back to org.json defaults: 0 for the two numbers and an empty string for
     * the two text fields.
     */
    private static ApplyGiftApproveInfo buildDataList(JSONObject object){
        if (object == null){
            return null;
        }

        ApplyGiftApproveInfo info = new ApplyGiftApproveInfo();
        info.ucid = object.optLong("ucid");
        info.userName = object.optString("userName");
        info.failureMsg = object.optString("failureMsg");
        info.failureCode = object.optLong("failureCode");
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, string, string, long, and the Parcel constructor reads in exactly
        // this order; changing one side without the other shifts every later field.
        dest.writeLong(ucid);
        dest.writeString(
            userName);
        dest.writeString(
            failureMsg);
        dest.writeLong(
            failureCode);
    }

    private ApplyGiftApproveInfo(Parcel in) {
        ucid = in.readLong();
        userName = in.readString();
        failureMsg = in.readString();
        failureCode = in.readLong();
    }

    public static final Creator<ApplyGiftApproveInfo> CREATOR = new Creator<ApplyGiftApproveInfo>() {
        @Override
        public ApplyGiftApproveInfo createFromParcel(Parcel source) {
            return new ApplyGiftApproveInfo(source);
        }

        @Override
        public ApplyGiftApproveInfo[] newArray(int size) {
            return new ApplyGiftApproveInfo[size];
        }
    };
}
