/*
 * Keeps a per-game record of gift notice use: the game, a count of unlikes, the last open time and
 * the last scene. It is converted to JSON in two ways. Single items and lists go through fastjson
 * by bean mapping. toJSON instead builds an org.json object with the same four keys. It also
 * travels as a Parcel, where the write and read orders must match.
 */
package cn.brivovia.gamemanager.modules.notice.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.json.JSONObject;

public class NotifyGiftItem implements Parcelable {
    public int gameId;
    public int unlikeCount;
    public long lastOpenTime;
    public long lastSceneId;

    /**
     * Returns null for null or empty input, and for JSON that fastjson cannot parse; the error is
     * logged.
     */
    public static NotifyGiftItem parse(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                return JSON.parseObject(jsonStr, NotifyGiftItem.class);
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return null;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    /**
     * This follows the same rules as parse: empty or malformed input gives null, not an empty
     * list.
     */
    public static List<NotifyGiftItem> parseArray(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                return JSON.parseArray(jsonStr, NotifyGiftItem.class);
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return null;
    }

    /**
     * A null list gives null rather than a JSON text.
     */
    public static String toArrayString(List<NotifyGiftItem> list) {
        return list != null ? JSON.toJSONString(list) : null;
    }

    /**
     * Only null input is checked here, not empty input. The result is an untyped fastjson array,
     * not a list of items, and it is null if parsing throws.
     */
    public static JSONArray toJsonArray(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONArray ja = JSON.parseArray(jsonStr);
                return ja;
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return null;
    }

    /**
     * The keys match the field names, so fastjson parse can read this object back in.
     * JSONObject.put declares JSONException, which is caught and logged, leaving a partly filled
     * object.
     */
    public JSONObject toJSON() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("gameId", gameId);
            jo.put("unlikeCount", unlikeCount);
            jo.put("lastOpenTime", lastOpenTime);
            jo.put("lastSceneId", lastSceneId);
        } catch (Exception e) {
            NgLog.error(e);
        }
        return jo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints come before the two longs, and the Parcel constructor must read them in the
        // same order.
        dest.writeInt(this.gameId);
        dest.writeInt(this.unlikeCount);
        dest.writeLong(this.lastOpenTime);
        dest.writeLong(this.lastSceneId);
    }

    public NotifyGiftItem() {
    }

    protected NotifyGiftItem(Parcel in) {
        this.gameId = in.readInt();
        this.unlikeCount = in.readInt();
        this.lastOpenTime = in.readLong();
        this.lastSceneId = in.readLong();
    }

    public static final Parcelable.Creator<NotifyGiftItem> CREATOR = new Parcelable.Creator<NotifyGiftItem>() {
        @Override
        public NotifyGiftItem createFromParcel(Parcel source) {
            return new NotifyGiftItem(source);
        }

        @Override
        public NotifyGiftItem[] newArray(int size) {
            return new NotifyGiftItem[size];
        }
    };
}
