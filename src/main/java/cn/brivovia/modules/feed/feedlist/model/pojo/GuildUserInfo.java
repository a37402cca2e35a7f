/*
 * Holds a user's public profile fields and moves them between JSON, Parcels and callers. parseJson
 * fills a fresh object with org.json opt getters, so absent keys become 0 or "" instead of causing
 * errors. parseJsonArr maps an array of such objects through parseJson. writeToParcel and the
 * Parcel constructor handle the same eight fields in one fixed order.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * User info
 */
@ModelRef
public class GuildUserInfo implements Parcelable {
    public long ucid;
    public String name;
    public String avatar;
    public int biggieFlag;
    public int gender;
    public int level;
    public int mbStatus;
    //会员等级
    private int mbGrade;

    public long getUcid() {
        return ucid;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBiggieFlag() {
        return biggieFlag;
    }

    public void setBiggieFlag(int biggieFlag) {
        this.biggieFlag = biggieFlag;
    }

    public int getMbStatus() {
        return mbStatus;
    }

    public void setMbStatus(int mbStatus) {
        this.mbStatus = mbStatus;
    }

    public int getMbGrade() {
        return mbGrade;
    }

    public void setMbGrade(int mbGrade) {
        this.mbGrade = mbGrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: ucid, name, avatar, biggieFlag, gender,
        // level, mbStatus, mbGrade.
        dest.writeLong(this.ucid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.biggieFlag);
        dest.writeInt(this.gender);
        dest.writeInt(this.level);
        dest.writeInt(this.mbStatus);
        dest.writeInt(this.mbGrade);
    }

    /**
     * Leaves every field at its Java default, 0 or null; parseJson starts from this state.
     */
    public GuildUserInfo() {
    }

    /**
     * Reads fields back in the write order. Reading an int where a long was written would shift
     * every later field.
     */
    protected GuildUserInfo(Parcel in) {
        this.ucid = in.readLong();
        this.name = in.readString();
        this.avatar = in.readString();
        this.biggieFlag = in.readInt();
        this.gender = in.readInt();
        this.level = in.readInt();
        this.mbStatus = in.readInt();
        this.mbGrade = in.readInt();
    }

    public static final Parcelable.Creator<GuildUserInfo> CREATOR = new Parcelable.Creator<GuildUserInfo>() {
        @Override
        public GuildUserInfo createFromParcel(Parcel source) {
            return new GuildUserInfo(source);
        }

        @Override
        public GuildUserInfo[] newArray(int size) {
            return new GuildUserInfo[size];
        }
    };

    public static GuildUserInfo parseJson(JSONObject json) {
        // A null object gives null rather than an empty user, which is why TopicComment's
        // commenter and replyTo stay null when those keys are missing.
        if (json == null) {
            return null;
        }
        GuildUserInfo userInfo = new GuildUserInfo();
        // optLong, optString and optInt return 0 or "" for a missing key. For example,
        // {"name":"a"} yields ucid 0, avatar "", and 0 for every int field.
        userInfo.setUcid(json.optLong("ucid"));
        userInfo.setName(json.optString("name"));
        userInfo.setAvatar(json.optString("avatar"));
        userInfo.setBiggieFlag(json.optInt("biggieFlag"));
        userInfo.setGender(json.optInt("gender"));
        userInfo.setLevel(json.optInt("level"));
        userInfo.setMbStatus(json.optInt("mbStatus"));
        userInfo.setMbGrade(json.optInt("mbGrade"));
        return userInfo;
    }

    public static ArrayList<GuildUserInfo> parseJsonArr(JSONArray jsonArray) {
        // Both a null array and an empty array return null, not an empty list, so callers must
        // check for null.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        ArrayList<GuildUserInfo> userInfoArrayList = new ArrayList<>();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            // Whatever getJsonObject returns for index i goes through parseJson, so a null there
            // adds a null entry to the list instead of being skipped.
            jsonObject = JsonUtils.getJsonObject(jsonArray, i);
            userInfoArrayList.add(GuildUserInfo.parseJson(jsonObject));
        }
        return userInfoArrayList;
    }
}
