/*
 * Holds one recommended game group for display and turns a server response into a list of them.
 * paraseRecommendGameGroupInfoList walks the "list" array and hands each entry to the private
 * single-object parser. writeToParcel and the private Parcel constructor let instances pass
 * between Android components. Member counts are kept as text exactly as optString returns them.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendGameGroupInfo implements Parcelable {

    public int id;
    public String name;
    public String avatar;
    /**
     * Stored as strings; optString turns a numeric JSON value into its text, so 50 arrives as
     * "50".
     */
    public String totalMember;
    public String ownerName; //创建者昵称
    public String memberLimit;//最大容纳人数
    public String summary; //简介
    public int joinPermission;//1:任何人可加入 2:需要申请
    public boolean joined;
    public int subType; // 1:边玩边聊 2:有边官方群
    public int type;  // 7:强关系群 ; 15:免打扰群 ;  2：公会群 ; 3:军团群

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeString(this.avatar);
        out.writeString(this.totalMember);
        out.writeString(this.ownerName);
        out.writeString(this.memberLimit);
        out.writeString(this.summary);
        out.writeInt(this.joinPermission);
        // joined travels as an int, 1 or 0, and the reader treats only 1 as true.
        out.writeInt(this.joined?1:0);
        out.writeInt(this.subType);
        out.writeInt(this.type);
    }

    public RecommendGameGroupInfo() {

    }

    /**
     * Must read in the same order writeToParcel writes, since the Parcel holds the values without
     * names.
     */
    private RecommendGameGroupInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.totalMember = in.readString();
        this.ownerName = in.readString();
        this.memberLimit = in.readString();
        this.summary = in.readString();
        this.joinPermission = in.readInt();
        this.joined = in.readInt()==1;
        this.subType = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<RecommendGameGroupInfo> CREATOR = new Parcelable.Creator<RecommendGameGroupInfo>() {
        public RecommendGameGroupInfo createFromParcel(Parcel source) {
            return new RecommendGameGroupInfo(source);
        }

        public RecommendGameGroupInfo[] newArray(int size) {
            return new RecommendGameGroupInfo[size];
        }
    };

    /**
     * Fills every field from one JSON object; absent keys give 0, false or empty text.
     */
    private static RecommendGameGroupInfo paraseRecommendGameGroupInfo(JSONObject json) {
        RecommendGameGroupInfo itemInfo = new RecommendGameGroupInfo();
        itemInfo.id = json.optInt("id");
        itemInfo.name = json.optString("name");
        itemInfo.avatar = json.optString("avatar");
        itemInfo.totalMember = json.optString("totalMember");
        itemInfo.ownerName = json.optString("ownerName");
        itemInfo.memberLimit = json.optString("memberLimit");
        itemInfo.summary = json.optString("summary");
        itemInfo.joinPermission = json.optInt("joinPermission");
        itemInfo.joined = json.optBoolean("joined");
        itemInfo.subType = json.optInt("subType");
        itemInfo.type = json.optInt("type");
        return itemInfo;
    }

    /**
     * Returns null when the object has no "list" array, but an empty list when the array exists
     * with no entries, so callers must handle both. Elements are parsed and added in array order.
     */
    public static ArrayList<RecommendGameGroupInfo> paraseRecommendGameGroupInfoList(JSONObject json) {
        ArrayList<RecommendGameGroupInfo> itemList = new ArrayList<RecommendGameGroupInfo>();
        JSONArray jsonJsonArray = json.optJSONArray("list");
        if(jsonJsonArray == null) {
            return null;
        }
        for (int i = 0; i < jsonJsonArray.length(); ++i) {
            itemList.add(paraseRecommendGameGroupInfo(jsonJsonArray.optJSONObject(i)));
        }
        return itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
