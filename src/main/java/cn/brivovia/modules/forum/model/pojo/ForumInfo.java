/*
 * Forum header details read from JSON, either directly or from the "data" object of a combined
 * response, and carried between components as a Parcelable. Several fields take their values from
 * JSON keys with different names, and favUsers keeps only each follower's photo URL.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumInfo implements Parcelable {

    public int fid;
    public String name;
    public String logoUrl;

    public String groupTitle;
    public int gameId;
    public String desc;
    public int favCount;
    public int threadCount;
    public ArrayList<String> favUsers;
    public String bgPic;              // 背景图片

    /**
     * Returns null when jo is null or has no "data" object; otherwise returns the result of parse
     * on that inner object.
     */
    public static ForumInfo parseFromCombine(JSONObject jo) {
        if (jo != null) {
            JSONObject dataJo = jo.optJSONObject("data");
            if (dataJo != null) {
                return parse(dataJo);
            }
        }
        return null;
    }

    public static ForumInfo parse(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        ForumInfo info = new ForumInfo();
        // Any exception thrown while reading is caught and ignored, and the object is returned
        // with whatever fields were set before it.
        try {
            info.fid = jo.optInt("fid");
            info.name = jo.optString("name");
            info.logoUrl = jo.optString("logoUrl");
            info.groupTitle = jo.optString("groupTitle");
            info.gameId = jo.optInt("gameId");
            // desc, favCount and threadCount come from the keys "description", "favs" and
            // "threads".
            info.desc = jo.optString("description");
            info.favCount = jo.optInt("favs");
            info.threadCount = jo.optInt("threads");
            info.bgPic = jo.optString("bgPic");


            // favUsers stays null when the key is absent and becomes an empty list for an empty
            // array; non-object entries are skipped, so [{"photoUrl":"a"}, 3] gives ["a"].
            JSONArray arr = jo.optJSONArray("favUsers");
            if (arr != null) {
                info.favUsers = new ArrayList<String>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject arrJo = arr.optJSONObject(i);
                    if (arrJo != null) {
                        info.favUsers.add(arrJo.optString("photoUrl"));
                    }
                }
            }
        } catch (Exception e) {

        }

        return info;
    }

    public ForumInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fid);
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
        dest.writeString(this.groupTitle);
        dest.writeInt(this.gameId);
        dest.writeString(this.desc);
        dest.writeInt(this.favCount);
        dest.writeInt(this.threadCount);
        dest.writeStringList(this.favUsers);
        dest.writeString(this.bgPic);
    }

    protected ForumInfo(Parcel in) {
        this.fid = in.readInt();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.groupTitle = in.readString();
        this.gameId = in.readInt();
        this.desc = in.readString();
        this.favCount = in.readInt();
        this.threadCount = in.readInt();
        this.favUsers = in.createStringArrayList();
        this.bgPic = in.readString();
    }

    public static final Creator<ForumInfo> CREATOR = new Creator<ForumInfo>() {
        @Override
        public ForumInfo createFromParcel(Parcel source) {
            return new ForumInfo(source);
        }

        @Override
        public ForumInfo[] newArray(int size) {
            return new ForumInfo[size];
        }
    };
}
