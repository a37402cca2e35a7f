/*
 * Looks up a default text for the message's content type in a JSON list of type and value pairs
 * read from ConfigManager, caching the parsed pairs in this instance.
 */
package cn.brivovia.im.biz.chat.adapter.item.parser;

import android.text.TextUtils;

import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.biz.chat.pojo.UnknownMessageTypeDefaultInfo;
import cn.brivovia.library.config.ConfigManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

/**
 * 未知文本类型处理
 */
public class UnknownTypeTextResolver {

    /**
     * Bound to one message, so the cache only saves work on repeated calls to the same resolver.
     */
    private HashMap<Integer, String> cache = new HashMap<>();
    private ChatMessage message;

    public UnknownTypeTextResolver(ChatMessage message) {
        this.message = message;
    }

    public String getDefaultText() {
        String value = "";
        if (cache.containsKey(message.getContentType())) {
            return cache.get(message.getContentType());
        }

        String confValue = ConfigManager.getInstance().getString("key_unknow_message_type_default_content_list");
        List<UnknownMessageTypeDefaultInfo> infos = JSON.parseArray(confValue, UnknownMessageTypeDefaultInfo.class);
        if (infos != null) {

            for (int i = 0, size = infos.size(); i < size; i++) {
                if (infos.get(i) == null) {
                    continue;
                }
                int contentType = infos.get(i).getContentType();
                String defaultValue = infos.get(i).getDefaultValue();
                // Entries with empty values are skipped, and a later entry for the same type
                // overwrites an earlier one.
                if (!TextUtils.isEmpty(defaultValue)) {
                    cache.put(contentType, defaultValue);
                }
            }
        }
        // A type absent from the config yields an empty string and never enters the cache, so each
        // such call parses the config again.
        if (cache.containsKey(message.getContentType())) {
            value = cache.get(message.getContentType());
        }
        return value;
    }
}
