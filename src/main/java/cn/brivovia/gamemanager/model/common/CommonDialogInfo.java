/*
 * Holds the title, body, button labels and cancel flag of a confirm dialog, and parse fills these
 * from the keys title, content, confirmStr, cancelStr and cancelable of one JSON object.
 */
package cn.brivovia.gamemanager.model.common;

import org.json.JSONObject;

/**
 * 服务端下发的通用确认弹窗内容：标题、正文、按钮文字、能否取消
 */
public class CommonDialogInfo {
    public String title;
    public String content;
    public String confirmStr;
    public String cancelStr;
    public boolean cancelable;

    /**
     * @return null for null input
     */
    public static CommonDialogInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommonDialogInfo info = new CommonDialogInfo();
        // optString gives an empty string, not null, for a missing key, so absent texts arrive as
        // "".
        info.title = json.optString("title");
        info.content = json.optString("content");
        info.confirmStr = json.optString("confirmStr");
        info.cancelStr = json.optString("cancelStr");
        // A missing or non-boolean cancelable counts as true.
        info.cancelable = json.optBoolean("cancelable", true);
        return info;
    }
}
