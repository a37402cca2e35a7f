/*
 * Builds the short preview text for a message from its numeric type and its content, which is
 * plain text, HTML or JSON depending on the type. buildSummary picks, by type, either a resource
 * string or a JSON-parsing helper. getSummary flattens the result to a String, dropping any
 * styling. Parse failures are logged and turned into a fallback value instead of being thrown.
 */
package cn.brivovia.modules.im.common.helper;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表摘要
 *
 *
 */
public class MessageSummary {

    private MessageSummary() {

    }

    public static String unreadCountText(Context context, int totalUnreadCount) {
        // Caps the badge: 99 shows "99", while 100 and above show the msg_unread_max string.
        return totalUnreadCount > 99 ? context.getString(AppResources.string.msg_unread_max) : String.valueOf(totalUnreadCount);
    }

    /**
     * The summary as plain text; null when the message has none.
     */
    public static String getSummary(Context context, int messageType, String messageContent) {
        CharSequence summary = buildSummary(context, messageType, messageContent);
        // Type 1 with null content is the case that reaches null here.
        return summary == null ? null : summary.toString();
    }

    /**
     * Types 6 and 8, and any other unlisted type, fall through to the shared fallback below.
     */
    public static CharSequence buildSummary(Context context, int messageType, String messageContent) {
        switch (messageType) {
            case 1: // 文本
                return messageContent;
            case 2: // 语音
                return context.getText(AppResources.string.msg_summary_audio);
            case 3: // 图片/表情
                return emoticonSummary(context, messageContent);
            case 4: // HTML内容
                return Html.fromHtml(messageContent).toString();
            case 5: // 群主变更
                return formatOwnerSummary(messageContent);
            case 7: // 公告
                return context.getText(AppResources.string.msg_summary_announcement);
            case 9: // 分享
                return shareSummary(context, messageContent);
            case 10: // 条目列表
                return itemListSummary(messageContent);
            default:
                break;
        }
        // An unlisted type with null content yields an empty summary rather than the
        // unknown-message text.
        if (messageContent == null) {
            return "";
        }

        return context.getText(AppResources.string.msg_summary_unknown);
    }

    /**
     * 群主转让消息：当前用户是新群主时显示toOwner，否则显示toOther
     */
    private static String formatOwnerSummary(String messageContent) {
        try {
            JSONObject object = new JSONObject(messageContent);
            // A missing or non-positive ownerId goes straight to the toOther text without looking
            // up the current user.
            long ownerId = object.optLong("ownerId", 0);
            if (ownerId > 0) {
                long userId = AccountFacade.getService().getUserId();
                if (userId == ownerId) {
                    return Html.fromHtml(object.optString("toOwner")).toString();
                }

            }

            return Html.fromHtml(object.optString("toOther")).toString();

        } catch (JSONException e) {
            NgLog.warn(e);
        }
        // Reached only when the content does not parse as a JSON object; the raw content is then
        // shown as is.
        return messageContent;
    }

    private static CharSequence shareSummary(Context context, String messageContent) {
        try {
            JSONObject obj = new JSONObject(messageContent);
            String title = obj.optString("title");

            // For itemType 1, the title is prefixed with the voucher symbol, colored by a span
            // that covers only the symbol, from index 0 up to its length.
            if (1 == obj.optInt("itemType")) {
                String vouchers = context.getString(AppResources.string.symbol_vochers);
                int length = vouchers.length();
                SpannableStringBuilder text = new SpannableStringBuilder(vouchers + title);
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(AppResources.color.im_text_color_warning)), 0, length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return text;
            }

            // hidePrefix defaults to false, so the share prefix is added unless the message sets
            // it to true.
            if (!obj.optBoolean("hidePrefix", false)) {
                return context.getText(AppResources.string.msg_summary_share) + title;
            } else {
                return title;
            }
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return "";
    }

    private static String emoticonSummary(Context context, String content) {
        try {
            JSONObject obj = new JSONObject(content);
            JSONObject ext = obj.optJSONObject("ext");
            if (ext == null) {
                return context.getString(AppResources.string.msg_summary_picture);
            }
            JSONObject emotion = ext.optJSONObject("emoticon");
            if (emotion == null) {
                return context.getString(AppResources.string.msg_summary_picture);
            }
            String name = emotion.optString("name");
            // A name of "smile" gives "[smile]"; a missing or empty name falls back to a fixed
            // label.
            if (!TextUtils.isEmpty(name)) {
                return "[" + name + "]";
            } else {
                return "[表情]";
            }

        } catch (JSONException e) {
            NgLog.warn(e);
        }

        return context.getString(AppResources.string.msg_summary_picture);

    }

    private static String itemListSummary(String messageContent) {
        try {
            JSONObject content = new JSONObject(messageContent);
            int type = content.optInt("itemType");
            // Any type other than 2 takes the title of the first element. Type 2 takes the first
            // element whose theme is 1, and ends with an empty string when none has it.
            if (type != 2) {
                return content.optJSONArray("itemContent").optJSONObject(0).optString("title");
            } else {
                JSONArray array = content.optJSONArray("itemContent");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject data = (JSONObject) array.get(i);
                    if (data.optInt("theme") == 1) {
                        return data.optString("title");
                    }
                }
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }

        return "";
    }
}
