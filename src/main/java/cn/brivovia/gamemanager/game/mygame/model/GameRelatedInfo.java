/*
 * Holds per-game extra data for the my-game list: event text, played-time text, last SDK open time
 * and a list of extend items. It is built from a JSON object by parer and passed between
 * components as a Parcelable. Parsing stamps each extend item with this object's game id and
 * source "az".
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRelatedInfo implements Parcelable {
    public static final Parcelable.Creator<GameRelatedInfo> CREATOR = new GameRelatedInfoCreator();
    public int gameId;
    public String eventContent;
    public String playedTimeContent;
    public long sdkLastOpenGameTime;
    public ArrayList<MyGameExtendItem> extendItems = new ArrayList<>();

    public GameRelatedInfo() {
    }

    /**
     * Read order must match writeToParcel exactly (int, two strings, long, then the list);
     * changing one side alone misreads every later field.
     */
    protected GameRelatedInfo(Parcel in) {
        this.gameId = in.readInt();
        this.eventContent = in.readString();
        this.playedTimeContent = in.readString();
        this.sdkLastOpenGameTime = in.readLong();
        this.extendItems = new ArrayList<MyGameExtendItem>();
        in.readList(this.extendItems, MyGameExtendItem.class.getClassLoader());
    }

    /**
     * Returns null for null input; missing keys fall back to the opt defaults (zero for numbers,
     * empty for strings), and the time is read from key lastOpenSDKTime.
     */
    public static GameRelatedInfo parer(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        GameRelatedInfo info = new GameRelatedInfo();
        info.gameId = jsonObject.optInt("gameId");
        info.eventContent = jsonObject.optString("eventContent");
        info.playedTimeContent = jsonObject.optString("playedTimeContent");
        info.sdkLastOpenGameTime = jsonObject.optLong("lastOpenSDKTime");
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Array entries that are not JSON objects are skipped rather than added as null.
                if (item != null) {
                    MyGameExtendItem data = MyGameExtendItem.fromJson(item,info.gameId,"az");
                    info.extendItems.add(data);
                }
            }
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeString(this.eventContent);
        dest.writeString(this.playedTimeContent);
        dest.writeLong(this.sdkLastOpenGameTime);
        dest.writeList(this.extendItems);
    }
}
