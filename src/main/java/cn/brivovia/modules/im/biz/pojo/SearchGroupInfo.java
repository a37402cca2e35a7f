/*
 * Holds one group from a search result, with member counts, location, distance and its game,
 * behind private fields with getters and setters. fromJsonArray parses a server array by calling
 * fromJson on each element, and fromJson fills an instance through the setters, using
 * DEFAULT_DISTANCE_METER when no distance is given. writeToParcel and the private Parcel
 * constructor handle the same fifteen fields in the same order, so an instance keeps its values
 * when passed between Android components.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchGroupInfo implements Parcelable {

    /**
     * These accessors store and return the value as given, with no check against the codes listed
     * at the type and subType fields.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    private int id;
    private String name;
    private String avatar;
    private int totalMember;
    private int memberLimit;
    /**
     * lng and lat are read with optDouble, so an absent key leaves NaN, not 0.
     */
    private double lng;
    private double lat;
    private int gameId;
    private String gameName;
    private String summary;
    /**
     * Filled from the JSON key "joined".
     */
    private boolean isJoined;
    private int joinPermission;

    /**
     * Marks an unknown distance; it is both the field's starting value and the fallback when the
     * JSON has no "distance" key.
     */
    public static final int DEFAULT_DISTANCE_METER = -1;
    private int distance = DEFAULT_DISTANCE_METER;

    private int subType; // 1:边玩边聊 2:有边官方群
    private int type;  //7:强关系群 ; 15:免打扰群 ;  2：公会群 ; 3:军团群

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }


    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }

    public int getJoinPermission() {
        return joinPermission;
    }

    public void setJoinPermission(int joinPermission) {
        this.joinPermission = joinPermission;
    }


    public SearchGroupInfo(){
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeString(this.avatar);
        out.writeInt(this.totalMember);
        out.writeInt(this.memberLimit);
        out.writeDouble(this.lng);
        out.writeDouble(this.lat);
        out.writeInt(this.distance);
        out.writeInt(this.gameId);
        out.writeString(this.gameName);
        out.writeString(this.summary);
        // isJoined goes out as an int, 1 or 0, and comes back true only for 1.
        out.writeInt(this.isJoined?1:0);
        out.writeInt(this.joinPermission);
        out.writeInt(this.subType);
        out.writeInt(this.type);
        
    }

    /**
     * Reads values in the order writeToParcel writes them, with distance between lat and gameId;
     * any change to the order in one method has to be made in the other too.
     */
    private SearchGroupInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.totalMember = in.readInt();
        this.memberLimit = in.readInt();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.distance = in.readInt();
        this.gameId = in.readInt();
        this.gameName = in.readString();
        this.summary = in.readString();
        this.isJoined = in.readInt()==1;
        this.joinPermission = in.readInt();
        this.subType = in.readInt();
        this.type = in.readInt();
    }

     public static final Parcelable.Creator<SearchGroupInfo> CREATOR = new Parcelable.Creator<SearchGroupInfo>() {
     public SearchGroupInfo createFromParcel(Parcel source) {
     return new SearchGroupInfo(source);
     }

     public SearchGroupInfo[] newArray(int size) {
     return new SearchGroupInfo[size];
     }
     };

    /**
     * A null array yields Collections.emptyList(), which is shared and cannot be added to; a
     * non-null array yields a new ArrayList with one entry per element, in order, even when the
     * array is empty.
     */
    public static List<SearchGroupInfo> fromJsonArray(JSONArray array) {
        List<SearchGroupInfo> result;
        if (array == null) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<SearchGroupInfo>();
            for (int i = 0; i < array.length(); i++) {
                result.add(fromJson(array.optJSONObject(i)));
            }
        }
        return result;
    }

    /**
     * Builds an instance through the setters. Absent integer keys give 0 and absent booleans
     * false, except distance, which falls back to -1; for example, {"id": 5, "name": "a"} yields
     * id 5, distance -1, and NaN for lat and lng.
     */
    public static SearchGroupInfo fromJson(JSONObject obj) {
        SearchGroupInfo searchGroupInfo = new SearchGroupInfo();
        searchGroupInfo.setName(obj.optString("name"));
        searchGroupInfo.setId(obj.optInt("id"));
        searchGroupInfo.setGameName(obj.optString("gameName"));
        // Passing the constant as the fallback keeps an unknown distance apart from a real
        // distance of 0 meters.
        searchGroupInfo.setDistance(obj.optInt("distance", DEFAULT_DISTANCE_METER));
        searchGroupInfo.setGameId(obj.optInt("gameId"));
        searchGroupInfo.setLat(obj.optDouble("lat"));
        searchGroupInfo.setLng(obj.optDouble("lng"));
        searchGroupInfo.setAvatar(obj.optString("avatar"));
        searchGroupInfo.setTotalMember(obj.optInt("totalMember"));
        searchGroupInfo.setMemberLimit(obj.optInt("memberLimit"));
        searchGroupInfo.setSummary(obj.optString("summary"));
        searchGroupInfo.setJoined(obj.optBoolean("joined"));
        searchGroupInfo.setJoinPermission(obj.optInt("joinPermission"));
        searchGroupInfo.setSubType(obj.optInt("subType"));
        searchGroupInfo.setType(obj.optInt("type"));
        return searchGroupInfo;
    }
}
