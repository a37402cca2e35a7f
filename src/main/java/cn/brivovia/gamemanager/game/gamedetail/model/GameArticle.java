/*
 * Models a game article that is built from JSON and carried between components as a Parcelable.
 * The single-object parse fills each field with optInt or optString, so absent keys give 0 or the
 * empty string. It hands the "medias" array to Media.parse. The array parse applies the
 * single-object parse to each entry and returns null rather than an empty list.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏文章
 */

public class GameArticle implements Parcelable {

    public int id;//id
    public String title;//标题
    public String summary;//摘要
    public String dtPath;//指向文章详情
    public String catename;//分类名
    public String createTime;//文章创建日期
    public String modifyTime;//文章最后一次修改日期
    public String publicTime;//文章发布时间
    public int cateId;//文章分类ID
    public ArrayList<Media> medias;//媒体列表

    public GameArticle(){}

    public static GameArticle parse(JSONObject rawGame) {
        GameArticle article;
        if (rawGame == null) {
            article = null;
        } else {
            article = new GameArticle();
            article.id = rawGame.optInt("id");
            article.title = rawGame.optString("title");
            article.summary = rawGame.optString("summary");
            article.dtPath = rawGame.optString("dtPath");
            article.catename = rawGame.optString("catename");
            article.createTime = rawGame.optString("createTime");
            article.modifyTime = rawGame.optString("modifyTime");
            article.publicTime = rawGame.optString("publicTime");
            article.cateId = rawGame.optInt("cateId");
            article.medias = Media.parse(rawGame.optJSONArray("medias"));

        }
        return article;
    }


    /**
     * Returns null for a null array, an empty array, or an array where no entry is a JSON object,
     * so callers must check for null rather than size. For example, three entries where one is a
     * number give a list of two, because optJSONObject returns null for the number and it is
     * skipped.
     */
    public static ArrayList<GameArticle> parse(JSONArray rawGameList) {
        ArrayList<GameArticle> gameList;
        int count;
        if (rawGameList == null) {
            gameList = null;
        } else {
            count = rawGameList.length();
            if (count == 0) {
                gameList = null;
            } else {
                gameList = new ArrayList<>();
                for (int index = 0; index < count; ++index) {
                    GameArticle game = GameArticle.parse(rawGameList.optJSONObject(index));
                    if (game != null) {
                        gameList.add(game);
                    }
                }
                if (gameList.size() <= 0) {
                    gameList = null;
                }
            }
        }
        return gameList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor reads them back in
        // that same order. Changing only one side shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.dtPath);
        dest.writeString(this.catename);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
        dest.writeString(this.publicTime);
        dest.writeInt(this.cateId);
        // writeTypedList also handles a null medias list, and createTypedArrayList then reads it
        // back as null.
        dest.writeTypedList(this.medias);
    }

    protected GameArticle(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.dtPath = in.readString();
        this.catename = in.readString();
        this.createTime = in.readString();
        this.modifyTime = in.readString();
        this.publicTime = in.readString();
        this.cateId = in.readInt();
        this.medias = in.createTypedArrayList(Media.CREATOR);
    }

    public static final Creator<GameArticle> CREATOR = new Creator<GameArticle>() {
        @Override
        public GameArticle createFromParcel(Parcel source) {
            return new GameArticle(source);
        }

        @Override
        public GameArticle[] newArray(int size) {
            return new GameArticle[size];
        }
    };
}
