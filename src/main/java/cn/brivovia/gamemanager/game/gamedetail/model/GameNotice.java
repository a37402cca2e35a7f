/*
 * Holds one notice entry (title, link and numeric id) that can be built from JSON or carried
 * between Android components as a Parcelable. The JSON parsers fill the public fields with
 * optString and optInt, so missing keys give empty strings and 0 instead of errors. The parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameNotice implements Parcelable {
    public String title;
    public String url;
    public int newsId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, url, newsId, and GameNotice(Parcel) reads in that same order,
        // so adding a field means changing both places.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.newsId);
    }

    public GameNotice() {
    }

    protected GameNotice(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.newsId = in.readInt();
    }

    public static final Parcelable.Creator<GameNotice> CREATOR = new Parcelable.Creator<GameNotice>() {
        public GameNotice createFromParcel(Parcel source) {
            return new GameNotice(source);
        }

        public GameNotice[] newArray(int size) {
            return new GameNotice[size];
        }
    };

    /**
     * Returns null only for null input. Missing keys never throw, because optString yields "" and
     * optInt yields 0.
     */
    public static GameNotice parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        GameNotice gameNotice = new GameNotice();
        gameNotice.title = jsonObject.optString("title");
        gameNotice.url = jsonObject.optString("url");
        gameNotice.newsId = jsonObject.optInt("newsId");
        return gameNotice;
    }

    /**
     * Entries that are not JSON objects come back null from optJSONObject, so parse drops them. A
     * null array and an array with no parsable entry both return null rather than an empty list,
     * so [1, 2] gives null and callers must check for it.
     */
    public static ArrayList<GameNotice> parse(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        ArrayList<GameNotice> notices = new ArrayList<GameNotice>();
        for (int i = 0; i < jsonArray.length(); i++) {
            GameNotice notice = parse(jsonArray.optJSONObject(i));
            if (notice != null) {
                notices.add(notice);
            }
        }

        if (notices.size() > 0) {
            return notices;
        }
        return null;
    }
}
