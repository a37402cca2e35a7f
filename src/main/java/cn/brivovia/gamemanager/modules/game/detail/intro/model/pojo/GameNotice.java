/*
 * One game notice with a title, a URL and a news id, which can be parceled or parsed from org.json
 * objects and arrays.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeInt(newsId);
    }

    public GameNotice() {
    }

    /**
     * Reads title, URL and newsId in the order writeToParcel writes them.
     */
    protected GameNotice(Parcel in) {
        title = in.readString();
        url = in.readString();
        newsId=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameNotice> CREATOR = new Creator<GameNotice>() {
        @Override
        public GameNotice createFromParcel(Parcel in) {
            return new GameNotice(in);
        }

        @Override
        public GameNotice[] newArray(int size) {
            return new GameNotice[size];
        }
    };


    /**
     * Returns null for null input. optString and optInt do not throw on missing keys: a missing
     * title or url becomes an empty string and a missing newsId becomes 0.
     */
    public static GameNotice parse(JSONObject json) {
        if (json == null) return null;
        GameNotice gameNotice = new GameNotice();
        gameNotice.title = json.optString("title");
        gameNotice.url = json.optString("url");
        gameNotice.newsId=json.optInt("newsId");
        return gameNotice;
    }

    /**
     * Entries that are not JSON objects come back null from optJSONObject and are skipped. An
     * empty result returns null, not an empty list, so [{"title":"a"}, 5] gives a list of one
     * notice while [] or [5] give null.
     */
    public static ArrayList<GameNotice> parse(JSONArray jsonArray) {
        if (jsonArray == null) return null;
        ArrayList<GameNotice> gameNoticeList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            GameNotice gameNotice = parse(jsonArray.optJSONObject(i));
            if (gameNotice != null) {
                gameNoticeList.add(gameNotice);
            }
        }
        if(gameNoticeList.size()>0){
            return gameNoticeList;
        }
        return null;
    }



}
