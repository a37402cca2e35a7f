/*
 * Forum comment (reply) record built from JSON and carried between Android components as a
 * Parcelable. The array parser maps each element through the single-object parse, which also pulls
 * the nested honour list through HonourInfo. The Parcel writer and constructor mirror each other
 * field for field.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.comment.pojo.HonourInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment implements Parcelable {

    public int cid, author;
    public String authorName;
    // 引用回复的Ucid和引用昵称
    public int toUcid;
    public String toName;
    public String message;
    public int dateline;
    public int vipLevel; // VIP等级
    public int toVipLevel; // 引用回复的VIP等级
    public String groupTitle;           // 回帖荣誉称号
    public ArrayList<HonourInfo> honourInfos; // 帖子的勋章信息

    public String authorAvatarUrl;

    /**
     * Returns null for a null or empty array. A non-object element makes optJSONObject return
     * null, parse then returns null, and the element is left out, so [object, "a"] gives a
     * one-element list.
     */
    public static ArrayList<Comment> parse(JSONArray jsonArray) {
        int length = jsonArray != null ? jsonArray.length() : 0;
        ArrayList<Comment> list = null;

        if (length != 0) {
            list = new ArrayList<Comment>();
        } else {
            return list;
        }

        for (int i = 0; i < length; ++i) {
            Comment c = parse(jsonArray.optJSONObject(i));
            if (c != null) {
                list.add(c);
            }
        }

        return list;
    }

    public static Comment parse(JSONObject jo) {
        Comment info = null;
        if (jo != null) {
            info = new Comment();
            info.author = jo.optInt("author");
            info.authorName = jo.optString("authorName");
            info.authorAvatarUrl = jo.optString("authorAvatarUrl");
            info.toUcid = jo.optInt("toUcid");
            info.toName = jo.optString("toName");
            info.message = jo.optString("message");
            info.dateline = jo.optInt("dateline");
            info.cid = jo.optInt("cid");
            // An absent VIP level defaults to 0, both for the author and for the quoted user.
            info.vipLevel = jo.optInt("vipLevel", 0);
            info.toVipLevel = jo.optInt("toVipLevel", 0);
            info.groupTitle = jo.optString("groupTitle");
            // The JSON key is spelled "honorInfos" while the field is honourInfos; the field takes
            // whatever HonourInfo.parse returns for that array, including when the key is absent.
            info.honourInfos = HonourInfo.parse(jo.optJSONArray("honorInfos"));
        }
        return info;
    }


    public Comment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cid);
        dest.writeInt(this.author);
        dest.writeString(this.authorName);
        dest.writeInt(this.toUcid);
        dest.writeString(this.toName);
        dest.writeString(this.message);
        dest.writeInt(this.dateline);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.toVipLevel);
        dest.writeString(this.groupTitle);
        dest.writeTypedList(this.honourInfos);
        dest.writeString(this.authorAvatarUrl);
    }

    protected Comment(Parcel in) {
        this.cid = in.readInt();
        this.author = in.readInt();
        this.authorName = in.readString();
        this.toUcid = in.readInt();
        this.toName = in.readString();
        this.message = in.readString();
        this.dateline = in.readInt();
        this.vipLevel = in.readInt();
        this.toVipLevel = in.readInt();
        this.groupTitle = in.readString();
        this.honourInfos = in.createTypedArrayList(HonourInfo.CREATOR);
        this.authorAvatarUrl = in.readString();
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
