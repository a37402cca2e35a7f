/*
 * Parses detail-page tab descriptions (name, link, id, stat flag) from JSON objects or arrays, and
 * parcels them in field order. The TAB_TYPE constants give numeric codes 1 to 7 for the tab kinds.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 游戏详情Tab信息
 */
public class GameTabInfo implements Parcelable {

    public static final int TAB_TYPE_DETAIL = 1;
    public static final int TAB_TYPE_GIFT = 2;
    public static final int TAB_TYPE_STRATEGY = 3;
    public static final int TAB_TYPE_FRIEND = 4;
    public static final int TAB_TYPE_FORUM = 5;
    public static final int TAB_TYPE_RECOMMEND = 6;
    public static final int TAB_TYPE_COMMENT = 7;


    public String name; //TAB名字
    public String linkUrl; //TAB内容链接
    public int tabId;
    public String statFlag; //统计用statFlag

    public static GameTabInfo parse(JSONObject jo) {
        GameTabInfo tabInfo = null;
        // A null object yields null rather than an empty tab.
        if (jo == null) {
            return tabInfo;
        }

        tabInfo = new GameTabInfo();
        tabInfo.name = jo.optString("name");
        tabInfo.linkUrl = jo.optString("linkUrl");
        // A missing tabId becomes 0, which matches none of the TAB_TYPE codes.
        tabInfo.tabId = jo.optInt("tabId");
        tabInfo.statFlag = jo.optString("statFlag");
        return tabInfo;
    }

    public static ArrayList<GameTabInfo> parse(JSONArray jsonArray) {
        ArrayList<GameTabInfo> tabInfos = null;
        // A null array yields null, but an empty array yields an empty list.
        if (jsonArray == null) {
            return tabInfos;
        }
        tabInfos = new ArrayList<GameTabInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // For a non-object entry, parse returns null and that null is still added. The list
            // therefore keeps one slot per array element and may contain nulls: [obj, 5] gives
            // [tab, null].
            tabInfos.add(parse(jsonArray.optJSONObject(i)));
        }
        return tabInfos;
    }


    public GameTabInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.tabId);
        dest.writeString(this.statFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GameTabInfo(Parcel in) {
        this.name = in.readString();
        this.linkUrl = in.readString();
        this.tabId = in.readInt();
        this.statFlag = in.readString();
    }

    public static final Creator<GameTabInfo> CREATOR = new GameTabInfoCreator();
}
