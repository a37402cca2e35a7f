/*
 * Describes a user's guild membership: the guild's identity, icon and level, the member's role,
 * title and designation, and whether the guild is closed. parseUserGuildInfo builds one from a
 * server response whose data holds a "base" object for the guild, a "member" object for the user
 * and a top-level isClosed flag. The result can then be passed as a Parcelable, with the Parcel
 * constructor and writeToParcel kept in the same field order and the two booleans carried as
 * single bytes.
 */
package cn.brivovia.modules.person.edit.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuildInfo implements Parcelable {
    /**
     * JSON key names; parseUserGuildInfo reads most of them from the base and member objects or
     * the data root.
     */
    public static final String KEY_PROPERTY_GUILD_GUILDID = "guildId";
    public static final String KEY_PROPERTY_GUILD_NAME = "name";
    public static final String KEY_PROPERTY_GUILD_URL = "url";
    public static final String KEY_PROPERTY_GUILD_ICONURL = "iconUrl";
    public static final String KEY_PROPERTY_GUILD_LEVEL = "level";
    public static final String KEY_PROPERTY_GUILD_LEVEL_URL = "levelImageUrl";
    public static final String KEY_PROPERTY_GUILD_STATUS = "status";
    public static final String KEY_PROPERTY_GUILD_PREFIX = "prefix";
    public static final String KEY_PROPERTY_GUILD_UCID = "ucid";
    public static final String KEY_PROPERTY_GUILD_ISSPOKESMAN = "isSpokesman";
    public static final String KEY_PROPERTY_GUILD_TITLE = "titles";
    public static final String KEY_PROPERTY_GUILD_DESIGNATION = "designation";
    public static final String KEY_PROPERTY_GUILD_ISCLOSED = "isClosed";

    public long guildId; // 公会Id
    public String name; // 公会名称
    public String iconUrl; // 公会图标
    public int level; // 公会等级
    public String levelUrl; // 公会等级图标URL
    public int status; // 成员角色
    public String prefix; // 公会前缀
    public String ucid; // 用户ucid
    public boolean isSpokesman;  //是否为代言人
    public String title; // 公会职位
    public String designation; // 用户自定义头衔
    public boolean isClosed; // 公会封禁标志
    public String url;  // 公会url

    public UserGuildInfo() {
    }

    /**
     * Must mirror writeToParcel field for field; any nonzero byte is read back as true.
     */
    private UserGuildInfo(Parcel in) {
        this.guildId = in.readLong();
        this.name = in.readString();
        this.iconUrl = in.readString();
        this.level = in.readInt();
        this.levelUrl = in.readString();
        this.status = in.readInt();
        this.prefix = in.readString();
        this.ucid = in.readString();
        this.isSpokesman = in.readByte() != 0;
        this.title = in.readString();
        this.designation = in.readString();
        this.isClosed = in.readByte() != 0;
        this.url = in.readString();
    }

    /**
     * Returns null when the input is null or its Result check fails. Otherwise the fields are
     * filled one by one, and a missing base or member object leaves its fields at their defaults.
     * The opt getters give "" for a missing string and 0 for a missing int.
     */
    public static UserGuildInfo parseUserGuildInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            Result result = new Result(jsonObject.toString());
            if (result.checkResult()) {
                UserGuildInfo info = null;
                try {
                    // The data payload is parsed again from its string form. If it is not a JSON
                    // object this throws, the warning is logged and null is returned, because info
                    // has not been assigned yet.
                    JSONObject data = new JSONObject(result.getData().toString());
                    info = new UserGuildInfo();
                    JSONObject groupBase = data.optJSONObject("base");
                    if (groupBase != null) {
                        // optInt gives 0 when the key is missing, and the int is widened into the
                        // long guildId.
                        info.guildId = groupBase.optInt(KEY_PROPERTY_GUILD_GUILDID);
                        info.name = groupBase.optString(KEY_PROPERTY_GUILD_NAME);
                        info.iconUrl = groupBase.optString(KEY_PROPERTY_GUILD_ICONURL);
                        info.level = groupBase.optInt(KEY_PROPERTY_GUILD_LEVEL);
                        info.status = groupBase.optInt(KEY_PROPERTY_GUILD_STATUS);
                        info.prefix = groupBase.optString(KEY_PROPERTY_GUILD_PREFIX);
                        info.levelUrl = groupBase.optString(KEY_PROPERTY_GUILD_LEVEL_URL);
                    }
                    JSONObject groupMember = data.optJSONObject("member");
                    if (groupMember != null) {
                        info.ucid = groupMember.optString(KEY_PROPERTY_GUILD_UCID);
                        info.isSpokesman = groupMember.optBoolean(KEY_PROPERTY_GUILD_ISSPOKESMAN, false);
                        JSONArray titles = groupMember.optJSONArray(KEY_PROPERTY_GUILD_TITLE);
                        // The title starts as an empty string and takes only the first entry of
                        // the titles array; e.g. ["A","B"] gives "A", while a missing or empty
                        // array leaves "".
                        info.title = "";
                        if (titles != null && titles.length() > 0) {
                            info.title = titles.optString(0);
                        }
                        info.designation = groupMember.optString(KEY_PROPERTY_GUILD_DESIGNATION);
                    }
                    // isClosed comes from the data root, not from base, and is false when absent.
                    info.isClosed = data.optBoolean(KEY_PROPERTY_GUILD_ISCLOSED);
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
                return info;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(guildId);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeInt(level);
        dest.writeString(levelUrl);
        dest.writeInt(status);
        dest.writeString(prefix);
        dest.writeString(ucid);
        // Each boolean is written as a single byte, 1 or 0, which the readByte checks in the
        // Parcel constructor turn back into a boolean.
        dest.writeByte((byte) (isSpokesman ? 1 : 0));
        dest.writeString(title);
        dest.writeString(designation);
        dest.writeByte((byte) (isClosed ? 1 : 0));
        dest.writeString(url);
    }

    public static final Parcelable.Creator<UserGuildInfo> CREATOR = new Parcelable.Creator<UserGuildInfo>() {
        public UserGuildInfo createFromParcel(Parcel source) {
            return new UserGuildInfo(source);
        }

        public UserGuildInfo[] newArray(int size) {
            return new UserGuildInfo[size];
        }
    };
}
