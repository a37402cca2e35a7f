/*
 * Converts card message content to and from JSON: five flat keys plus an optional nested extend
 * object holding cardBgUrl and footerContent.
 */
package cn.brivovia.im.base.chat.serializer;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class CardSerializer extends JsonSerializer {

    @Override
    public JSONObject toJson(@NonNull Object content) {
        // Casts the argument, so only CardContent is accepted.
        return toCardJson((CardContent) content);
    }

    @Override
    public Object fromJson(@NonNull JSONObject data) {
        return fromCardJson(data);
    }

    public JSONObject toCardJson(@NonNull CardContent content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", content.title);
            jsonObject.put("summary", content.summary);
            jsonObject.put("thumb", content.thumb);
            jsonObject.put("url", content.url);
            jsonObject.put("itemType", content.itemType);
            // extend is written as a nested JSONObject holding its background URL and footer text.
            if (content.extend != null) {
                JSONObject extendJson = new JSONObject();
                extendJson.put("cardBgUrl", content.extend.cardBgUrl);
                extendJson.put("footerContent", content.extend.footerContent);
                jsonObject.put("extend", extendJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public CardContent fromCardJson(@NonNull JSONObject data) {
        CardContent cardContent = new CardContent();
        // An extend object is always attached, even when the JSON has none, and its fields then
        // stay null. A card written with extend null therefore reads back with an empty
        // CardExtend.
        CardExtend cardExtend = new CardExtend();

        // optString and optInt give an empty string and 0 for absent keys.
        cardContent.title = data.optString("title");
        cardContent.summary = data.optString("summary");
        cardContent.thumb = data.optString("thumb");
        cardContent.url = data.optString("url");
        cardContent.itemType = data.optInt("itemType");

        // A non-object extend value is treated like an absent one.
        final JSONObject extend = data.optJSONObject("extend");
        if (extend != null) {
            cardExtend.cardBgUrl = extend.optString("cardBgUrl");
            cardExtend.footerContent = extend.optString("footerContent");
        }
        cardContent.extend = cardExtend;
        return cardContent;
    }

    public static class CardContent extends BaseContent {
        public String title;
        public String summary;
        public String thumb;
        public String url;
        public int itemType;
        public CardExtend extend;
    }

    /**
     * Non-static inner class, so each instance is tied to a CardSerializer, as fromCardJson
     * creates them.
     */
    public class CardExtend {
        public String cardBgUrl;
        public String footerContent;
    }
}
