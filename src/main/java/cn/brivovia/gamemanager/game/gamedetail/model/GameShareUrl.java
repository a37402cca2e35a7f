/*
 * Extracts a game's share link from a combined JSON response, and carries the id and link through
 * a Parcel in that order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏分享链接
 */
public class GameShareUrl implements Parcelable {

    public int gameId;
    public String shareUrl;//分享链接

    public static GameShareUrl parser(JSONObject json) {
        // The share sub-response is keyed by the ordinal of GET_SHARE_URL as a string; json must
        // not be null.
        JSONObject dataObj = json.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_SHARE_URL.ordinal()));
        if (dataObj != null) {
            JSONObject obj = dataObj.optJSONObject("data");
            if (obj != null) {
                JSONArray jsonArray = obj.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    try {
                        // Only the first list entry counts. If it is not an object, getJSONObject
                        // throws and the empty catch leads to the final null, the same result as
                        // any missing level.
                        JSONObject o = jsonArray.getJSONObject(0);
                        if (o != null) {
                            GameShareUrl shareUrl = new GameShareUrl();
                            shareUrl.gameId = o.optInt("gameId");
                            // A missing gameId or shareUrl becomes 0 or an empty string.
                            shareUrl.shareUrl = o.optString("shareUrl");
                            return shareUrl;
                        }
                    } catch (JSONException e) {
                    }
                }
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
        dest.writeInt(this.gameId);
        dest.writeString(this.shareUrl);
    }

    public GameShareUrl() {
    }

    protected GameShareUrl(Parcel in) {
        this.gameId = in.readInt();
        this.shareUrl = in.readString();
    }

    public static final Creator<GameShareUrl> CREATOR = new GameShareUrlCreator();
}
