/*
 * Represents one row of a forum user list and parses it from the server's JSON. The LOAD_TYPE
 * constants name the list a user came from and drive the master flag and the statistics tag. The
 * TYPE constants are adapter view types kept in the type field. parseList walks a JSON array and
 * calls parse for each entry, passing the list's load type and forum id. Parcelable support writes
 * and reads the fields declared in this class.
 */
package cn.brivovia.modules.forum.forumuser.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.user.UserHonor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子用户对象 包括板块管理员，活跃用户，新晋用户
 */
public class ForumUserData extends ForumUserInfo implements Parcelable {

    /**
     * 活跃用户
     */
    public static final int LOAD_TYPE_ACTIVE = 1;
    /**
     * 新晋用户
     */

    public static final int LOAD_TYPE_NEW_ADD = 2;
    /**
     * 板块管理员
     */
    public static final int LOAD_TYPE_MASTER = 0;

    /**
     * Adapter view types, separate from the load types above even where the values coincide.
     */
    public static final int TYPE_CLASS = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_ACTION = 3;


    // 列表项类型
    public int type = TYPE_CONTENT;

    // header 内容

    //  分组的名字
    public String groupName;
    // 分组的编号
    public int groupNum;


    /**
     * Copied from the JSON "follow" flag.
     */
    public boolean follow;

    // 点赞的数量
    public int likes;

    // 是否为板块管理员
    public boolean isMaster;
    // 板块用户的类型
    public int forumUserType;

    /**
     * Forum id the row belongs to, set by parse from its argument rather than read from JSON.
     */
    public int fid;


    public ForumUserData(int type) {
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other breaks unparceling.
     */
    protected ForumUserData(Parcel in) {
        this.type = in.readInt();
        groupName = in.readString();
        groupNum = in.readInt();
        follow = in.readByte() != 0;
        likes = in.readInt();
        isMaster = in.readByte() != 0;
        forumUserType = in.readInt();
        fid = in.readInt();
    }

    public static final Creator<ForumUserData> CREATOR = new Creator<ForumUserData>() {
        @Override
        public ForumUserData createFromParcel(Parcel in) {
            return new ForumUserData(in);
        }

        @Override
        public ForumUserData[] newArray(int size) {
            return new ForumUserData[size];
        }
    };

    /**
     * Always builds a content-type row. isMaster is true only for the master load type: loadType 0
     * gives true, while 1 or 2 give false.
     */
    public static ForumUserData parse(JSONObject jsonObject, int loadType, int fid) {
        ForumUserData object = new ForumUserData(TYPE_CONTENT);
        object.isMaster = loadType == ForumUserData.LOAD_TYPE_MASTER;
        object.forumUserType = loadType;
        object.fid = fid;
        object.ucid = jsonObject.optInt("ucid");
        object.nickName = jsonObject.optString("name");

        object.groupTitle = jsonObject.optString("groupTitle");
        // A non-empty photoUrl wins; otherwise avatarUrl is used.
        String photoUrl = jsonObject.optString("photoUrl");
        if (TextUtils.isEmpty(photoUrl)) {
            object.avatarUrl = jsonObject.optString("avatarUrl");
        } else {
            object.avatarUrl = photoUrl;
        }
        object.follow = jsonObject.optBoolean("follow");
        object.likes = jsonObject.optInt("likes");
        // honorList stays unset when the JSON has no honorInfos array, and becomes an empty list
        // when the array is empty.
        JSONArray honorInfos = jsonObject.optJSONArray("honorInfos");
        if (honorInfos != null) {
            object.honorList = new ArrayList<UserHonor>();
            for (int i = 0; i < honorInfos.length(); i++) {
                // The parameter variable is reused for each honor entry; the user object is not
                // read again after the loop.
                jsonObject = honorInfos.optJSONObject(i);
                UserHonor honor = new UserHonor();
                honor.honorTitle = jsonObject.optString("honorTitle");
                honor.certificateType = jsonObject.optInt("certificateType");
                honor.certificateDescUrl = jsonObject.optString("certificateDescUrl");
                object.honorList.add(honor);
            }
        }

        return object;

    }

    /**
     * Returns null, not an empty list, when the array is null or has no entries, so callers must
     * test for null.
     */
    public static ArrayList<ForumUserData> parseList(JSONArray jsonArray, int loadType, int fid) {
        int count = jsonArray != null ? jsonArray.length() : 0;
        if (count == 0) {
            return null;
        }

        ArrayList<ForumUserData> objectArrayList = new ArrayList<ForumUserData>();

        for (int i = 0; i < count; ++i) {
            ForumUserData item = parse(jsonArray.optJSONObject(i), loadType, fid);
            if (item != null) {
                objectArrayList.add(item);
            }
        }

        return objectArrayList;
    }

    /**
     * Maps the load type to a statistics tag: master, active or newcomer each get their own.
     */
    public String getStatStr() {
        String statStr = "";
        switch (forumUserType) {
            case LOAD_TYPE_MASTER:
                statStr = "bkbz_grzy";
                break;
            case LOAD_TYPE_ACTIVE:
                statStr = "bzhy_grzy";
                break;
            case LOAD_TYPE_NEW_ADD:
                statStr = "zjjr_grzy";
                break;
        }
        return statStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight fields declared in this class, in the order the Parcel constructor
        // reads them.
        dest.writeInt(this.type);
        dest.writeString(groupName);
        dest.writeInt(groupNum);
        dest.writeByte(follow ? (byte) 1 : (byte) 0);
        dest.writeInt(likes);
        dest.writeByte(isMaster ? (byte) 1 : (byte) 0);
        dest.writeInt(forumUserType);
        dest.writeInt(fid);
    }
}
