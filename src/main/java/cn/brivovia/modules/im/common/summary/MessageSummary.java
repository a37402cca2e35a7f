/*
 * Turns stored chat message content into the short text shown in message lists. getSummary
 * switches on the numeric message type and hands JSON content to a private parser. Each parser
 * starts from a fallback value and keeps it when parsing fails, logging the exception.
 * formatUnreadCount separately caps the displayed unread count.
 */
package cn.brivovia.modules.im.common.summary;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.stat.log.StatLogger;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回消息摘要的相关内部静态工具类
 * 
 */
public final class MessageSummary {
    
    /**
     * 返回消息摘要
     * @param content 消息内容
     * @return 消息摘要内容
     */
    public static CharSequence getSummary(Context context, int msgType, String content) {
        CharSequence text = content;
        // Plain text (1) returns content unchanged, possibly null. Audio (2) and announcement (7)
        // ignore the content and return fixed strings, and HTML (4) is stripped to plain text.
        switch (msgType) {
        case 1: // 纯文本
            break;
        case 2: // 语音
            text = context.getText(R.string.msg_summary_audio);
            break;
        case 3: // 图片
            text = getPictureSummary(context, content);
            break;
        case 9: // 分享
            text = getSharedItemSummary(context, content);
            break;
        case 10: // 分享列表
            text = getFirstItemTitle(content);
            break;
        case 4: // html格式
            text = Html.fromHtml(content).toString();
            break;
        case 7: // 公告
            text = context.getText(R.string.msg_summary_announcement);
            break;
        case 5: // 过户
            text = getOwnerSummary(content);
            break;
        default: // 其他类型
            // Unlisted types give an empty string for null content and the generic unknown-message
            // text otherwise.
            text = content == null ? "" : context.getText(R.string.msg_summary_unknown);
            break;
        }
        return text;
    }
    
    /**
     * 获取过户摘要
     * @param content
     * @return
     */
    private static String getOwnerSummary(String content) {
        // Starts as the raw content, so a JSON parse failure shows the original string.
        String result = content;
        try {
            JSONObject json = new JSONObject(content);
            long ownerId = json.optLong("ownerId", 0);
            boolean isToMe = false;
            // A missing or non-positive ownerId counts as not the current user and selects
            // toOther. For example, ownerId 42 equal to the current uid selects toOwner. A missing
            // key yields an empty summary.
            if (ownerId > 0) {
                isToMe = (AccountManagerProvider.getInstance().getCurrentUid() == ownerId);
            }
            String summary = json.optString(isToMe ? "toOwner" : "toOther");
            Spanned span = Html.fromHtml(summary);
            result = span.toString();
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return result;
    }
    
    /**
     * 获取分享摘要
     * @param content
     * @return
     */
    private static CharSequence getSharedItemSummary(Context mContext, String content) {
        // Unparsable content yields an empty summary.
        CharSequence result = "";
        try {
            JSONObject json = new JSONObject(content);
            String title = json.optString("title");            
            
            int type = json.optInt("itemType");
            // Type 1 puts the symbol_vochers string before the title and colors only that prefix.
            // With a one-character sign, only character 0 gets the warning color.
            if (1 == type) {
                String sign = mContext.getString(R.string.symbol_vochers);
                int len = sign.length();
                SpannableStringBuilder span = new SpannableStringBuilder(sign+title);
                span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.im_text_color_warning)), 
                                0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                result = span;
            } else {
                // Other types show the share prefix before the title unless hidePrefix is true.
                boolean hide = json.optBoolean("hidePrefix", false);
                if (hide) {
                    result = title;
                } else {
                    String prefix = mContext.getText(R.string.msg_summary_share).toString();
                    result = prefix + title;
                }
                
            }
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return result;
    }
    
    /**
     * 获取图片/表情的摘要
     * @param context
     * @param content
     * @return
     */
    private static String getPictureSummary(Context context, String content) {
        // The picture text is the default and stays when there is no ext.emoticon object or
        // parsing fails.
        String result = context.getString(R.string.msg_summary_picture);            
        try {
            JSONObject json = new JSONObject(content);
            JSONObject ext = json.optJSONObject("ext");
            if (ext != null) {
                JSONObject object = ext.optJSONObject("emoticon");
                if (object != null) {
                    String emotion = object.optString("name");
                    // An emoticon named smile becomes [smile], and a nameless one falls back to
                    // the generic emoticon text.
                    if (!TextUtils.isEmpty(emotion)) {
                        result = "[" + emotion + "]";
                    } else {
                        result = context.getString(R.string.msg_summary_emoticon);
                    }
                }
            }
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return result;
    }
    
    /**
     * 获取内容列表中的标题摘要
     * @param content
     * @return
     */
    private static String getFirstItemTitle(String content) {
        String result = "";
        try {
            JSONObject json = new JSONObject(content);
            int type = json.optInt("itemType");
            // For itemType 2 the title comes from the first child whose theme is 1, and if none
            // matches the result stays empty. Any other type takes the first child's title.
            if (2 == type) {
                JSONArray arr = json.optJSONArray("itemContent");
                for (int i = 0, len = arr.length(); i < len; i++) {
                    JSONObject child = (JSONObject) arr.get(i);
                    if (1 == child.optInt("theme")) {
                        result = child.optString("title");
                        break;
                    }
                }
            } else {
                result = json.optJSONArray("itemContent").optJSONObject(0).
                        optString("title");
            }
        } catch (Exception e) {
            // Every exception is caught, not just JSONException, so a missing itemContent array or
            // a non-object element also ends in the empty fallback.
            StatLogger.logException(e);
        }
        return result;
    }
    
    /**
     * 格式化未读消息数
     * @param unreadCount
     * @param context
     * @return
     */
    public static String formatUnreadCount(Context context, int unreadCount) {
        // Counts above 99 show the msg_unread_max text: 100 shows it, while 99 shows "99". Zero
        // and negative counts print as plain numbers.
        return unreadCount > 99 ? context.getString(R.string.msg_unread_max) : String.valueOf(unreadCount);
    }
}
