/*
 * Holds the article list for the new game recommendation section, parsed by ArticleInfo.parse from
 * the "list" array inside a response's "data" object. Only the list is parcelled, as a typed list
 * of ArticleInfo.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexNewGameRecommendData implements Parcelable {

    public ArrayList<ArticleInfo> gameArticleList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gameArticleList);
    }

    public IndexNewGameRecommendData() {
    }

    protected IndexNewGameRecommendData(Parcel in) {
        this.gameArticleList = in.createTypedArrayList(ArticleInfo.CREATOR);
    }

    /**
     * Always returns an object; gameArticleList is null when the response, its "data" object or
     * its "list" array is missing.
     */
    public static IndexNewGameRecommendData parse(JSONObject grdObj) {
        IndexNewGameRecommendData data = new IndexNewGameRecommendData();
        data.gameArticleList = parseArticleList(grdObj);
        return data;
    }

    private static ArrayList<ArticleInfo> parseArticleList(JSONObject grdObj) {
        if (grdObj != null) {
            JSONObject data = grdObj.optJSONObject("data");
            if (data != null) {
                JSONArray itemListObj = data.optJSONArray("list");
                if (itemListObj != null) {
                    // An empty array is passed on to ArticleInfo.parse rather than treated as
                    // missing.
                    return ArticleInfo.parse(itemListObj);
                }
            }
        }

        return null;
    }

    public static final Creator<IndexNewGameRecommendData> CREATOR = new IndexNewGameRecommendDataCreator();

}
