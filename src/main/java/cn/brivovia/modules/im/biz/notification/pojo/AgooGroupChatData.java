/*
 * Carries a group chat push notification: the group's name and picture, a summary, the sender's
 * nickname and an isAt flag, with the group id held in the inherited senderId. It writes these
 * fields to JSON through buildJSONObject and reads them back through fillData. Two instances are
 * equal when group id and send time match.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class AgooGroupChatData extends BaseNotificationData {

    public static final String TAG = "TYPE_GROUP_CHAT";

    // 圈子头像
    private String groupPic;
    // 发送概要
    private String sendSummary;
    // 圈子名
    private String groupName;
    // 发送人昵称
    private String senderNickName;

    private int groupType;

    private boolean isAt;

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    /**
     * The group id has no field of its own: it lives in senderId, so getSenderId and getGroupId
     * return the same value and setGroupId overwrites the sender id.
     */
    public long getGroupId() {
        return senderId;
    }

    public void setGroupId(long groupId) {
        this.setSenderId(groupId);
    }

    public String getSendSummary() {
        return sendSummary;
    }

    public void setSendSummary(String sendSummary) {
        this.sendSummary = sendSummary;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public int getTypeId() {
        return TYPE_GROUP_CHAT;
    }

    @Override
    public String getTypeTag() {
        return TAG;
    }

    public boolean isAt() {
        return isAt;
    }

    public void setAt(boolean at) {
        isAt = at;
    }

    /**
     * Only group id (senderId) and sendTime are compared; groupName, isAt and the other fields are
     * ignored. The getClass check keeps other notification types from matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgooGroupChatData that = (AgooGroupChatData) o;

        if (senderId != that.senderId) return false;
        return sendTime == that.sendTime;

    }

    /**
     * Folds each long to an int by xoring its high and low halves. For example, sendTime
     * 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which truncates to 3. It uses the same
     * two fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = (int) (sendTime ^ (sendTime >>> 32));
        result = 31 * result + (int) (senderId ^ (senderId >>> 32));
        return result;
    }

    @Override
    public void fillData(JSONObject json) {
        super.fillData(json);

        if (json != null) {
            setSendTime(json.optLong("sendTime"));
            // The group id is read from "groupId"; a stashed copy, which buildJSONObject writes
            // with the group id only under the base "senderId", keeps the id read from there.
            setSenderId(json.optLong("groupId", senderId));
            groupName = json.optString("groupName");
            groupPic = json.optString("groupPic");
            sendSummary = json.optString("sendSummary");
            senderNickName = json.optString("senderNickName");
            // isAt travels as an int, and only exactly 1 counts as true, so a missing key (optInt
            // gives 0) or any other number gives false.
            isAt = json.optInt("isAt") == 1;
        }
    }

    @Override
    protected void buildJSONObject(JSONObject object) throws JSONException {
        super.buildJSONObject(object);
        object.put("groupName", groupName);
        object.put("groupPic", groupPic);
        object.put("sendSummary", sendSummary);
        object.put("senderNickName", senderNickName);
        // Written as 1 or 0 to match the int check in fillData.
        object.put("isAt", isAt ? 1 : 0);
    }
}
