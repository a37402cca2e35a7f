/*
 * Builds a home panel of recommended articles. parseData parses each list entry with
 * ArticleInfo.parse, keeps the non-null ones and records the panel type. It returns the panel only
 * when at least one article was kept. Parcelling appends the article list after the base fields,
 * and the Parcel constructor reads it in that order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页面板 - 全新游戏面板(资讯频道文章区域)
 */
public class PanelNewGameRecommend extends AbsPanelData {

    public ArrayList<ArticleInfo> recommendArticleList = new ArrayList<>();

    public PanelNewGameRecommend() {
    }

    protected PanelNewGameRecommend(Parcel in) {
        super(in);
        this.recommendArticleList = in.createTypedArrayList(ArticleInfo.CREATOR);
    }

    public static final Parcelable.Creator<PanelNewGameRecommend> CREATOR = new PanelNewGameRecommendCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recommendArticleList);
    }

    /**
     * jsonObject must not be null. A missing, non-array or empty list, or one where no entry
     * parses, gives null.
     */
    public static PanelNewGameRecommend parseData(String dataTag, int panelType, JSONObject jsonObject) {
        if (jsonObject.has("list")) {
            JSONArray gameJsonArray = jsonObject.optJSONArray("list");
            if (gameJsonArray != null && gameJsonArray.length() > 0) {

                PanelNewGameRecommend panel = new PanelNewGameRecommend();
                // Set here so the panel carries the type it was parsed for; dataTag plays no part
                // in this parser.
                panel.panelType = panelType;

                for (int j = 0; j < gameJsonArray.length(); j++) {
                    ArticleInfo article = ArticleInfo.parse(gameJsonArray.optJSONObject(j));
                    if (article != null) {
                        panel.recommendArticleList.add(article);
                    }
                }
                if (panel.recommendArticleList.size() > 0) {
                    return panel;
                }
            }
        }

        return null;
    }

}
