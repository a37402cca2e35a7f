/*
 * Represents a request to join a guild, adding a quit count and a batch-mode flag to the base
 * approval fields. parse converts a JSON array element by element through buildDataList.
 * Parcelling is overridden with its own layout, which puts quitCount first and the flag last, and
 * that layout round-trips through this class's CREATOR.
 */
package cn.brivovia.modules.guild.model.management.todo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinGuildApproveInfo extends ApproveBaseInfo {

    public int quitCount;
    public boolean isBatchMode;

    public JoinGuildApproveInfo() {
    }

    /**
     * Null or empty input gives null, and elements that are not JSON objects are skipped.
     */
    public static ArrayList<JoinGuildApproveInfo> parse(JSONArray jsonArray){

        int length = jsonArray != null ? jsonArray.length():0;
        if (length == 0){
            return null;
        }

        ArrayList<JoinGuildApproveInfo> list = new ArrayList<JoinGuildApproveInfo>();

        for (int i = 0 ; i < length; i++){
            JoinGuildApproveInfo data = buildDataList(jsonArray.optJSONObject(i));
            if (data != null){
                list.add(data);
            }
        }
        return list;
    }

    private static JoinGuildApproveInfo buildDataList(JSONObject object){
        if (object == null){
            return null;
        }

        JoinGuildApproveInfo info = new JoinGuildApproveInfo();
        info.userId = object.optLong("ucid");
        info.userName = object.optString("userName");
        info.content = object.optString("content");
        info.id = object.optLong("id");
        // A missing "quitCount" key gives 0.
        info.quitCount = object.optInt("quitCount");
        // Parsed items always start out of batch mode because the flag is never read from JSON;
        // only later code can set it.
        info.isBatchMode = false;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes quitCount before the base fields, unlike the base class, so the Parcel
        // constructor below must match this layout.
        dest.writeInt(quitCount);
        dest.writeLong(userId);
        dest.writeLong(id);
        dest.writeString(userName);
        dest.writeString(content);

        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isBatchMode ? (byte) 1 : (byte) 0);

    }

    /**
     * Protected so subclasses can reuse this parcel layout.
     */
    protected JoinGuildApproveInfo(Parcel in) {
        quitCount = in.readInt();
        userId = in.readLong();
        id = in.readLong();
        userName = in.readString();
        content = in.readString();

        isBatchMode = in.readByte() != 0;
    }

    public static final Creator<JoinGuildApproveInfo> CREATOR = new Creator<JoinGuildApproveInfo>() {
        @Override
        public JoinGuildApproveInfo createFromParcel(Parcel source) {
            return new JoinGuildApproveInfo(source);
        }

        @Override
        public JoinGuildApproveInfo[] newArray(int size) {
            return new JoinGuildApproveInfo[size];
        }
    };
}
