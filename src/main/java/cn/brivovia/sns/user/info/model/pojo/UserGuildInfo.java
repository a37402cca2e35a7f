/*
 * Describes a user's guild and the user's membership in it. It is parsed from a checked server
 * response whose data holds a "base" object with guild details, a "member" object with the user's
 * role, and a top-level isClosed flag. Each group is optional: a missing object leaves its fields
 * at null, zero or false. writeToParcel and the Parcel constructor move all thirteen fields and
 * must list them in the same order.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuildInfo implements Parcelable {
    public long guildId;
    public String name;
    public String iconUrl;
    public int level;
    public int status;
    public String prefix;
    /**
     * Filled from the JSON key "levelImageUrl".
     */
    public String levelUrl;

    public String ucid;
    public boolean isSpokesman;
    /**
     * Holds only the first element of the member's "titles" array.
     */
    public String title;
    public String designation;

    public boolean isClosed;

    public String url;

    public UserGuildInfo() {
    }

    public static final String KEY_PROPERTY_GUILD_GUILDID = "guildId";
    public static final String KEY_PROPERTY_GUILD_NAME = "name";
    public static final String KEY_PROPERTY_GUILD_ICONURL = "iconUrl";
    public static final String KEY_PROPERTY_GUILD_LEVEL = "level";
    public static final String KEY_PROPERTY_GUILD_STATUS = "status";
    public static final String KEY_PROPERTY_GUILD_PREFIX = "prefix";
    public static final String KEY_PROPERTY_GUILD_LEVEL_URL = "levelImageUrl";

    public static final String KEY_PROPERTY_GUILD_UCID = "ucid";
    public static final String KEY_PROPERTY_GUILD_ISSPOKESMAN = "isSpokesman";
    public static final String KEY_PROPERTY_GUILD_TITLE = "titles";
    public static final String KEY_PROPERTY_GUILD_DESIGNATION = "designation";

    public static final String KEY_PROPERTY_GUILD_ISCLOSED = "isClosed";
    public static final String KEY_PROPERTY_GUILD_URL = "url";

    /**
     * Returns null for null input or a failed checkResult. Otherwise it returns an instance,
     * unless the data payload itself cannot be parsed. In that case the JSONException is logged
     * and null is returned, because the instance is created only after that parse.
     */
    public static UserGuildInfo parseUserGuildInfo(JSONObject jsonObject) {
        UserGuildInfo guildInfo = null;
        if (jsonObject != null) {
            Result result = new Result(jsonObject.toString());
            if (result.checkResult()) {
                try {
                    JSONObject dataJsonObj = new JSONObject(result.getData().toString());
                    guildInfo = new UserGuildInfo();
                    JSONObject baseJsonObj = dataJsonObj.optJSONObject("base");
                    if (baseJsonObj != null) {
                        guildInfo.guildId = baseJsonObj.optInt(KEY_PROPERTY_GUILD_GUILDID);
                        guildInfo.name = baseJsonObj.optString(KEY_PROPERTY_GUILD_NAME);
                        guildInfo.iconUrl = baseJsonObj.optString(KEY_PROPERTY_GUILD_ICONURL);
                        guildInfo.level = baseJsonObj.optInt(KEY_PROPERTY_GUILD_LEVEL);
                        guildInfo.status = baseJsonObj.optInt(KEY_PROPERTY_GUILD_STATUS);
                        guildInfo.prefix = baseJsonObj.optString(KEY_PROPERTY_GUILD_PREFIX);
                        guildInfo.levelUrl = baseJsonObj.optString(KEY_PROPERTY_GUILD_LEVEL_URL);
                    }
                    JSONObject memberJsonObj = dataJsonObj.optJSONObject("member");
                    if (memberJsonObj != null) {
                        guildInfo.ucid = memberJsonObj.optString(KEY_PROPERTY_GUILD_UCID);
                        guildInfo.isSpokesman = memberJsonObj.optBoolean(KEY_PROPERTY_GUILD_ISSPOKESMAN);
                        // Only the first title is kept: for "titles":["Elder","Officer"] the title
                        // becomes "Elder". An absent or empty array gives "" here, but when
                        // "member" itself is missing, title stays null.
                        JSONArray titleJsonArr = memberJsonObj.optJSONArray(KEY_PROPERTY_GUILD_TITLE);
                        if (titleJsonArr != null && titleJsonArr.length() > 0) {
                            guildInfo.title = titleJsonArr.optString(0);
                        }else{
                            guildInfo.title = "";
                        }
                        guildInfo.designation = memberJsonObj.optString(KEY_PROPERTY_GUILD_DESIGNATION);
                    }
                    // Read from the top level of the data object, beside base and member, and
                    // false when absent.
                    guildInfo.isClosed = dataJsonObj.optBoolean(KEY_PROPERTY_GUILD_ISCLOSED);

                } catch (JSONException e) {
                    StatLogger.error(e);
                }
            }
        }
        return guildInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order puts levelUrl between level and status, unlike the field declarations.
        // The Parcel constructor follows the same order, so both must change together.
        dest.writeLong(this.guildId);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.level);
        dest.writeString(this.levelUrl);
        dest.writeInt(this.status);
        dest.writeString(this.prefix);
        dest.writeString(this.ucid);
        dest.writeByte(this.isSpokesman ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.designation);
        dest.writeByte(this.isClosed ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
    }

    public static final Creator<UserGuildInfo> CREATOR = new UserGuildInfoCreator();

    UserGuildInfo(Parcel in) {
        // Reads the fields in writeToParcel's order; each boolean comes from one byte, and any
        // non-zero value means true.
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


}
