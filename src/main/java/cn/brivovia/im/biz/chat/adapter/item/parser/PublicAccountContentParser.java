/*
 * Turns a message's JSON content string into an ArticleContent through ArticleSerializer.
 */
package cn.brivovia.im.biz.chat.adapter.item.parser;

import cn.brivovia.im.base.chat.serializer.ArticleSerializer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公众号
 */
public class PublicAccountContentParser {
    private ChatMessage message;

    public PublicAccountContentParser(ChatMessage message) {
        this.message = message;
    }

    public ArticleSerializer.ArticleContent parseContent() {
        // Starts as an empty ArticleContent, so a null message or content that fails to parse as
        // JSON yields this empty object; the JSONException is only printed.
        ArticleSerializer.ArticleContent content = new ArticleSerializer.ArticleContent();
        if (message != null) {
            try {
                JSONObject json = new JSONObject(message.getContent());
                content = new ArticleSerializer().fromArticleJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return content;
    }
}
