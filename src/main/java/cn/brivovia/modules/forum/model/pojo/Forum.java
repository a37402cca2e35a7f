/*
 * Forum section record parsed from JSON payloads that name some fields in more than one way, with
 * a matching Parcelable form. parse merges the alternative keys into one set of fields. The Parcel
 * writer and constructor share an order that differs from the declaration order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class Forum implements Parcelable {

    public int fid;
    @Deprecated
    public int fup;
    public String forumName;
    public int gameId;
    @Deprecated
    public int starUcid;
    public int threads, favs, hasFavs; // 贴数，关注量，该账号是否关注
    public String icon;
    public String description;
    // 排序方式
    public int sortType;
    //热门版块
    public int hotAble;

    public static Forum parse(JSONObject json) {
        Forum info = null;

        if (json != null) {
            info = new Forum();
            info.fid = json.optInt("fid");

            // optString yields an empty string for a missing key, so an object that carries only
            // "forumName" still fills forumName.
            info.forumName = json.optString("name");
            if (TextUtils.isEmpty(info.forumName)) {
                info.forumName = json.optString("forumName");
            }
            info.fup = json.optInt("fup");
            info.gameId = json.optInt("gameId");

            info.threads = json.optInt("threads");
            info.icon = json.optString("icon");
            info.sortType = json.optInt("sortType");
            info.hotAble = json.optInt("hotAble");

            info.starUcid = json.optInt("starUcid"); //优质版主
            info.favs = json.optInt("favs");
            // A favs of 0, whether absent or explicit, falls back to "follows":
            // {"favs":0,"follows":12} gives 12.
            if (info.favs == 0) {
                info.favs = json.optInt("follows");
            }
            // A "follow" key wins over "hasFavs" whenever it is present:
            // {"follow":true,"hasFavs":0} gives 1, and a follow value that optBoolean cannot read
            // as true gives 0.
            if (json.has("follow")) {
                info.hasFavs = json.optBoolean("follow") ? 1 : 0;
            } else {
                info.hasFavs = json.optInt("hasFavs");
            }
            info.description = json.optString("description");
        }

        return info;
    }

    public Forum() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fid);
        dest.writeString(this.forumName);
        dest.writeInt(this.fup);
        dest.writeInt(this.gameId);
        dest.writeInt(this.starUcid);
        dest.writeString(this.icon);
        dest.writeInt(this.threads);
        dest.writeInt(this.favs);
        dest.writeString(this.description);
        dest.writeInt(this.hasFavs);
        dest.writeInt(this.sortType);
        dest.writeInt(this.hotAble);
    }

    protected Forum(Parcel in) {
        this.fid = in.readInt();
        this.forumName = in.readString();
        this.fup = in.readInt();
        this.gameId = in.readInt();
        this.starUcid = in.readInt();
        this.icon = in.readString();
        this.threads = in.readInt();
        this.favs = in.readInt();
        this.description = in.readString();
        this.hasFavs = in.readInt();
        this.sortType = in.readInt();
        this.hotAble = in.readInt();
    }

    public static final Parcelable.Creator<Forum> CREATOR = new Parcelable.Creator<Forum>() {
        @Override
        public Forum createFromParcel(Parcel source) {
            return new Forum(source);
        }

        @Override
        public Forum[] newArray(int size) {
            return new Forum[size];
        }
    };
}
