/*
 * Holds the evaluation summary shown on the game detail page and lets it travel in a Parcel. parse
 * reads it from the block's JSON and returns null when there is nothing to show. The Parcel
 * constructor and writeToParcel carry the three fields in one fixed order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏评测总结：the first entry of the evaluation summary list (id opens the evaluation page).
 */
public class GameEvaluationSummary implements Parcelable {
    public int id;
    public String title;
    public String summary;

    public GameEvaluationSummary() {
    }

    /**
     * Reads the first entry of the block's data.list; null when the block holds no entry.
     */
    public static GameEvaluationSummary parse(JSONObject object) {
        // Each step tolerates a missing level, so a null object, no data, no list or an empty list
        // all end in null rather than an exception.
        JSONObject data = object == null ? null : object.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        JSONObject item = list == null ? null : list.optJSONObject(0);
        if (item == null) {
            return null;
        }
        GameEvaluationSummary summary = new GameEvaluationSummary();
        // A missing id reads as 0 and missing texts as empty strings, so a non-null result has
        // non-null title and summary.
        summary.id = item.optInt("id");
        summary.title = item.optString("title");
        summary.summary = item.optString("summary");
        return summary;
    }

    protected GameEvaluationSummary(Parcel in) {
        // Reads id, title, summary in the order writeToParcel writes them; changing one side alone
        // breaks restore.
        this.id = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
    }

    public static final Creator<GameEvaluationSummary> CREATOR = new Creator<GameEvaluationSummary>() {
        @Override
        public GameEvaluationSummary createFromParcel(Parcel source) {
            return new GameEvaluationSummary(source);
        }

        @Override
        public GameEvaluationSummary[] newArray(int size) {
            return new GameEvaluationSummary[size];
        }
    };
}
