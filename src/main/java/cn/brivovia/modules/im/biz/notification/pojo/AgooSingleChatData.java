/*
 * Carries a one-to-one chat notification: the friend's nickname, picture and message summary on
 * top of the base send time and sender id. JSON reading and writing use the same keys, and
 * equality is defined by sendTime and senderId.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class AgooSingleChatData extends BaseNotificationData {

    public static final String TAG = "TYPE_SINGLE_CHAT";

    // 好友头像
    private String senderPic;
    // 消息概要
    private String sendSummary;
    // 好友昵称
    private String senderNickName;

    public AgooSingleChatData() {
        super();
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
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

    /**
     * Only sendTime and senderId are compared, so two notifications from the same sender at the
     * same time are equal even if their summaries differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgooSingleChatData that = (AgooSingleChatData) o;

        if (sendTime != that.sendTime) return false;
        return senderId == that.senderId;

    }

    @Override
    public int hashCode() {
        int result = (int) (sendTime ^ (sendTime >>> 32));
        result = 31 * result + (int) (senderId ^ (senderId >>> 32));
        return result;
    }

    @Override
    public int getTypeId() {
        return TYPE_SINGLE_CHAT;
    }

    @Override
    public String getTypeTag() {
        return TAG;
    }

    @Override
    public void fillData(JSONObject json) {
        super.fillData(json);

        if (json != null) {
            setSendTime(json.optLong("sendTime"));
            sendSummary = json.optString("sendSummary");
            senderId = json.optLong("senderId");
            // A null string field is not stored by put, and optString then yields "", so a null
            // nickname comes back as an empty string after a round trip.
            senderNickName = json.optString("senderNickName");
            senderPic = json.optString("senderPic");
        }
    }

    @Override
    protected void buildJSONObject(JSONObject object) throws JSONException {
        super.buildJSONObject(object);
        object.put("sendSummary", sendSummary);
        object.put("senderId", senderId);
        object.put("senderNickName", senderNickName);
        object.put("senderPic", senderPic);
    }
}
