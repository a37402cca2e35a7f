/*
 * Carries a notification from a public account: the sender's name, picture and summary on top of
 * the base send time and sender id. Equality and hashCode use only sendTime and senderId.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公众号通知
 */
public class AgooPublicAccountData extends BaseNotificationData {

    public static String TAG = "TYPE_PUBLIC_ACCOUNT";

    // 公众号名
    private String senderName;

    // 公众号图片地址
    private String senderPic;

    // 发送概要
    private String sendSummary;

    public AgooPublicAccountData() {
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPic() {
        return senderPic;
    }

    public void setSenderPic(String senderPic) {
        this.senderPic = senderPic;
    }

    public String getSendSummary() {
        return sendSummary;
    }

    public void setSendSummary(String sendSummary) {
        this.sendSummary = sendSummary;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgooPublicAccountData that = (AgooPublicAccountData) o;

        if (sendTime != that.sendTime) return false;
        return senderId == that.senderId;

    }

    /**
     * Built from the same two fields as equals, so equal notifications hash alike; each long is
     * folded to an int by xoring its high and low halves.
     */
    @Override
    public int hashCode() {
        int result = (int) (sendTime ^ (sendTime >>> 32));
        result = 31 * result + (int) (senderId ^ (senderId >>> 32));
        return result;
    }

    @Override
    public int getTypeId() {
        return TYPE_PUBLIC_ACCOUNT;
    }

    @Override
    public String getTypeTag() {
        return TAG;
    }

    @Override
    public void fillData(JSONObject json) {
        super.fillData(json);

        if (json != null) {
            // Reads exactly the keys buildJSONObject writes, so toJSONObject output passed to
            // fillData restores every field. sendTime and senderId are read here too, so fillData
            // works without buildFromJSONObject setting them first.
            setSendTime(json.optLong("sendTime"));
            sendSummary = json.optString("sendSummary");
            senderId = json.optLong("senderId");
            senderName = json.optString("senderName");
            senderPic = json.optString("senderPic");
        }
    }

    @Override
    protected void buildJSONObject(JSONObject object) throws JSONException {
        super.buildJSONObject(object);
        object.put("sendSummary", sendSummary);
        // The base class already put senderId; putting it again replaces that entry with the same
        // value.
        object.put("senderId", senderId);
        object.put("senderName", senderName);
        object.put("senderPic", senderPic);
    }
}
