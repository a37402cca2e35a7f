/*
 * Reads article message payloads from JSON into ArticleContent. The itemType value decides which
 * of three item shapes is filled from the itemContent array: item for TYPE_SINGLE, multiItem for
 * TYPE_MULTI, singleItem for anything else. The other two fields stay null. The item classes are
 * non-static inner classes, so they are created through a serializer instance, as fromArticleJson
 * does.
 */
package cn.brivovia.im.base.chat.serializer;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleSerializer extends JsonSerializer {

    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_SINGLE = 1;
    public final static int TYPE_MULTI = 2;

    @Override
    public JSONObject toJson(@NonNull Object content) {
        // Any argument that is not an ArticleContent fails with ClassCastException.
        return toArticleJson((ArticleContent) content);
    }

    @Override
    public Object fromJson(@NonNull JSONObject data) {
        return fromArticleJson(data);
    }

    public ArticleContent fromArticleJson(@NonNull JSONObject data) {
        ArticleContent content = new ArticleContent();
        try {
            content.itemType = data.optInt("itemType");

            JSONArray itemContentContainer;
            JSONObject itemContent;
            // optInt yields 0 for a missing or non-numeric itemType, which lands in the default
            // branch.
            int type = data.optInt("itemType");
            switch (type) {
                case TYPE_SINGLE:
                    ArticleItem articleItem = new ArticleItem();
                    // getJSONArray and getJSONObject throw JSONException when the array is missing
                    // or empty; the catch below then returns content with only itemType set.
                    itemContentContainer = data.getJSONArray("itemContent");
                    itemContent = itemContentContainer.getJSONObject(0);

                    articleItem.summary = itemContent.optString("summary");
                    articleItem.title = itemContent.optString("title");
                    articleItem.thumb = itemContent.optString("thumb");
                    articleItem.url = itemContent.optString("url");
                    articleItem.footerContent = itemContent.optString("footerContent");
                    content.item = articleItem;
                    break;
                case TYPE_MULTI:
                    ArticleMultiItem multiItem = new ArticleMultiItem();
                    // Here itemContent must be present as an array, because optJSONArray returns
                    // null otherwise and the catch below handles only JSONException.
                    JSONArray itemArray = data.optJSONArray("itemContent");
                    ArrayList<ArticleItem> items = new ArrayList<>();
                    for (int i = 0; i < itemArray.length(); i++) {
                        // Each element must be a JSON object, or the cast fails.
                        JSONObject item = (JSONObject) itemArray.get(i);
                        // An element with theme 1 fills the header fields, and a later one
                        // overwrites an earlier one. Every other element becomes a sub item in
                        // array order: [theme 1, theme 0, no theme] gives a header and two items.
                        if (item.optInt("theme") == 1) {
                            multiItem.title = item.optString("title");
                            multiItem.thumb = item.optString("thumb");
                            multiItem.url = item.optString("url");
                        } else {
                            ArticleItem multiItemSub = new ArticleItem();
                            multiItemSub.thumb = item.optString("thumb");
                            multiItemSub.title = item.optString("title");
                            multiItemSub.url = item.optString("url");
                            items.add(multiItemSub);
                        }

                    }
                    multiItem.items = items;
                    content.multiItem = multiItem;
                    break;
                case TYPE_DEFAULT:
                default:
                    // Like TYPE_SINGLE, this reads only the first element, but singleItem gets no
                    // thumb from it.
                    JSONArray itemContentJsonArray = data.optJSONArray("itemContent");
                    JSONObject itemContentObj = itemContentJsonArray.getJSONObject(0);
                    ArticleSingleItem singleItem = new ArticleSingleItem();

                    singleItem.summary = itemContentObj.optString("summary");
                    singleItem.title = itemContentObj.optString("title");
                    singleItem.url = itemContentObj.optString("url");
                    singleItem.footerContent = itemContentObj.optString("footerContent");
                    content.singleItem = singleItem;

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    public JSONObject toArticleJson(@NonNull ArticleContent content) {
        return null;
    }

    public static class ArticleContent extends BaseContent {

        public int itemType;
        public ArticleItem item;
        public ArticleMultiItem multiItem;
        public ArticleSingleItem singleItem;

    }

    public class ArticleItem {
        public String summary;
        public String title;
        public String thumb;
        public String url;
        public String footerContent;
    }

    public class ArticleSingleItem {
        public String summary;
        public String title;
        public String thumb;
        public String url;
        public String footerContent;
    }

    public class ArticleMultiItem {

        public String title;
        public String thumb;
        public String url;
        public ArrayList<ArticleItem> items;
    }
}
