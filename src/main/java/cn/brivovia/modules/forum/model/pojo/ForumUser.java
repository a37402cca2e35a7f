/*
 * Turns forum user JSON into ForumUser objects and carries them between Android components as a
 * Parcelable. parseList walks a JSON array and hands each element to parse, which fills the fields
 * from matching keys and passes the "honorInfos" array to HonourInfo.parse. writeToParcel and the
 * Parcel constructor, reached through CREATOR, must write and read the fields in the same order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.comment.pojo.HonourInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumUser implements Parcelable {
    public int ucid;
    public String name;
    public String avatarUrl;
    public int vipLevel;
    public List<HonourInfo> honorInfos;

    public static List<ForumUser> parseList(JSONArray object) {
        List<ForumUser> resultList;
        // A null or empty array yields an empty, non-null list, so callers can iterate the result
        // without a null check.
        if (object == null || object.length() == 0) {
            resultList = new ArrayList<>();
        } else {
            int size = object.length();
            resultList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // optJSONObject gives null for an element that is not an object, and parse then
                // returns null, so such elements are dropped rather than added.
                ForumUser user = parse(object.optJSONObject(i));
                if (user != null) {
                    resultList.add(user);
                }
            }
        }
        return resultList;
    }

    public static ForumUser parse(JSONObject object) {
        ForumUser result = null;
        if (object != null) {
            result = new ForumUser();
            // Missing keys fall back to optInt's 0 and optString's empty string, so a partial
            // object still produces a user.
            result.ucid = object.optInt("ucid");
            result.name = object.optString("name");
            result.avatarUrl = object.optString("avatarUrl");
            result.vipLevel = object.optInt("vipLevel");
            JSONArray array = object.optJSONArray("honorInfos");
            result.honorInfos = HonourInfo.parse(array);
        }
        return result;
    }

    public ForumUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ucid);
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.vipLevel);
        // writeTypedList records a length of -1 for a null list, and createTypedArrayList in the
        // Parcel constructor turns that back into null.
        dest.writeTypedList(honorInfos);
    }

    protected ForumUser(Parcel in) {
        this.ucid = in.readInt();
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.vipLevel = in.readInt();
        this.honorInfos = in.createTypedArrayList(HonourInfo.CREATOR);
    }

    public static final Parcelable.Creator<ForumUser> CREATOR = new Parcelable.Creator<ForumUser>() {
        @Override
        public ForumUser createFromParcel(Parcel source) {
            return new ForumUser(source);
        }

        @Override
        public ForumUser[] newArray(int size) {
            return new ForumUser[size];
        }
    };
}
