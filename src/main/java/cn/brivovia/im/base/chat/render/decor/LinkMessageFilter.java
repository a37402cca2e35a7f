/*
 * Screens an incoming MessageInfo before scanning its text for URLs. Only single or group chat
 * messages with content type 1 or 4 and text longer than seven characters reach the scan.
 */
package cn.brivovia.im.base.chat.render.decor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.util.regex.RegexPatterns;
import cn.brivovia.modules.im.MessageBizConst;

import java.util.regex.Matcher;

public class LinkMessageFilter {

    private Context context;

    public LinkMessageFilter(Context context) {
        this.context = context;
    }

    public @Nullable ChatMessage filter(MessageInfo current) {
        if (current == null) {
            return null;
        }

        // Messages of any other business type are skipped at once.
        if (!(current.getBizType() == MessageBizConst.MessageType.SingleChat.value || current.getBizType() == MessageBizConst.MessageType.GroupChat.value)) {
            return null;
        }

        if (!(current.getContentType() == 1 || current.getContentType() == 4)) {
            return null;
        }

        String content = current.getContent();
        if (TextUtils.isEmpty(content) || content.length() <= "http://".length()) {
            return null;
        }

        Matcher matcher = RegexPatterns.URL_PATTERN.matcher(content);
        while (matcher.find()) {
            String url = matcher.group();
            if (!TextUtils.isEmpty(url)) {
                url.indexOf("brivovia.im");
            }
        }
        return null;
    }

}
