/*
 * Models one message box push, both as parsed from an Agoo payload and as a row read back by
 * PushMsgDbHelper. fromAgooMessage reads the JSON data into the fields and stores times in
 * seconds. toStatMap turns the message back into the key-value map sent to AgooStatReporter. The
 * three show flags default to 0 and are changed per message in the database through the helper's
 * update methods.
 */
package cn.brivovia.message.push;

import android.text.TextUtils;

import cn.brivovia.library.agoo.model.AgooMessage;

import java.util.HashMap;

import org.json.JSONObject;

public class BoxPushMessage {

    public String msgId;// 消息id
    public String title;// 标题
    public String summary;// 子标题/摘要
    public String targetLocation;// 目标位置协议
    public String imageUrl;// 图片地址
    public int msgType;// 消息类型

    public int showStyle;// 消息显示样式
    public int showPosition;// 消息显示位置

    public long startTime;// 消息开始时间
    public long endTime;// 消息结束时间
    public long showStartTime;// 显示开始时间
    public long showEndTime;// 显示结束时间

    public String exts;// 扩展参数
    public int isShowed = 0;// 是否已显示
    public int isScreenShowed = 0;// 是否已在屏幕位置显示
    public int isToolbarShowed = 0;// 是否已在工具栏显示
    public String other1;// 参数1
    public String other2;// 参数2
    public String other3;// 参数3

    public String other4;// 参数4
    public String other5;// 参数5

    /**
     * Empty constructor used by PushMsgDbHelper.readCursor, which then fills every field from a
     * row.
     */
    public BoxPushMessage() {

    }

    /**
     * Sets every field except other4, other5 and the show flags, which keep their defaults of null
     * and 0.
     */
    public BoxPushMessage(String msgId, String title, String summary, String targetLocation, String imageUrl, int msgType,
                          int showStyle, int showPosition, long startTime, long endTime, long showStartTime,
                          long showEndTime, String exts, String other1, String other2, String other3) {
        this.msgId = msgId;
        this.title = title;
        this.summary = summary;
        this.targetLocation = targetLocation;
        this.imageUrl = imageUrl;
        this.msgType = msgType;
        this.showStyle = showStyle;
        this.showPosition = showPosition;
        this.startTime = startTime;
        this.endTime = endTime;
        this.showStartTime = showStartTime;
        this.showEndTime = showEndTime;
        this.exts = exts;
        this.other1 = other1;
        this.other2 = other2;
        this.other3 = other3;
    }

    /**
     * Parses the JSON text in data. Through the opt getters, missing keys give "" for strings and
     * 0 for numbers. Returns null when data is empty or on any exception, including invalid JSON
     * or a null item.
     */
    public static BoxPushMessage fromAgooMessage(AgooMessage item, String type, String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(data);
            String msgId = jsonObject.optString("msgId");
            String title = jsonObject.optString("title");
            String summary = jsonObject.optString("summary");
            String targetLocation = jsonObject.optString("targetLocation");
            String iconUrl = jsonObject.optString("imageUrl");
            int msgType = jsonObject.optInt("msgType");
            int showStyle = jsonObject.optInt("showStyle");
            int showPosition = jsonObject.optInt("showPosition");
            long startTime = jsonObject.optLong("startTime");
            // Positive times are divided by 1000 with truncation, so 1999 becomes 1, while 0 and
            // negative values pass through unchanged. These second values are what the database
            // queries compare with the current time in seconds.
            startTime = startTime > 0 ? startTime / 1000 : startTime;
            long endTime = jsonObject.optLong("endTime");
            endTime = endTime > 0 ? endTime / 1000 : endTime;
            long showStartTime = jsonObject.optLong("showStartTime");
            showStartTime = showStartTime > 0 ? showStartTime / 1000 : showStartTime;
            long showEndTime = jsonObject.optLong("showEndTime");
            showEndTime = showEndTime > 0 ? showEndTime / 1000 : showEndTime;
            String exts = jsonObject.optString("exts");
            // other1 joins the module and the channel type with no separator; for example, module
            // "box" and type "001" give "box001". other2 and other3 take item.tbMsgId and
            // item.tbMsgSource as they are.
            return new BoxPushMessage(msgId, title, summary, targetLocation, iconUrl, msgType,
                    showStyle, showPosition, startTime, endTime, showStartTime, showEndTime, exts,
                    String.format("%s%s", item.module, type), item.tbMsgId, item.tbMsgSource);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 推送消息实体转换成统计Map
     */
    public HashMap<String, String> toStatMap() {
        HashMap<String, String> statMap = new HashMap<>();
        statMap.put("k1", msgId);
        statMap.put("k2", other1);
        statMap.put("k7", String.valueOf(msgType));
        // startTime is held in seconds, so it is multiplied back by 1000 here. A parsed value of
        // 1999 was stored as 1 and is reported as 1000.
        statMap.put("k3", String.valueOf(startTime * 1000));
        statMap.put("k5", "from_box");
        statMap.put("k8", other2);
        statMap.put("k9", other3);
        return statMap;
    }
}
