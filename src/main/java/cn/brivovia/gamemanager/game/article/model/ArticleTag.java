package cn.brivovia.gamemanager.game.article.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An article category of a game (one tab of its article page): id, name and, for pages shown
 * as web pages, their url.
 */
public class ArticleTag {
    public int cateId;
    public String catename;
    public String url;

    public String getTagName() {
        return catename;
    }

    /**
     * Returns null for a null array; entries that are not objects are skipped.
     */
    public static ArrayList<ArticleTag> parse(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<ArticleTag> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                ArticleTag tag = new ArticleTag();
                tag.cateId = obj.optInt("cateId");
                tag.catename = obj.optString("catename");
                tag.url = obj.optString("url");
                list.add(tag);
            }
        }
        return list;
    }
}
