/*
 * Carries a group invitation notification: the group's name and picture plus a sender nickname, on
 * top of the base send time and sender id. fillData reads the keys buildJSONObject writes, so a
 * toJSONObject result fed back through buildFromJSONObject rebuilds the object under type id 6.
 * Equality is the inherited identity check.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被邀请加入圈子的消息
 */
public class GroupInviteData extends BaseNotificationData {

    public static final String TAG = "TYPE_GROUP_INVITE";

    // 创建人昵称
    private String senderNickName;
    // 圈子头像
    private String groupPic;
    // 圈子名
    private String groupName;

    public GroupInviteData() {
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void fillData(JSONObject json) {
        super.fillData(json);

        if (json != null) {
            // senderId and sendTime are read again even though buildFromJSONObject has already set
            // them, so fillData can be used on its own.
            setSenderId(json.optLong("senderId"));
            setSendTime(json.optLong("sendTime"));
            groupName = json.optString("groupName");
            groupPic = json.optString("groupPic");
            senderNickName = json.optString("senderNickName");
        }
    }

    @Override
    protected void buildJSONObject(JSONObject object) throws JSONException {
        super.buildJSONObject(object);
        object.put("groupName", groupName);
        object.put("groupPic", groupPic);
        object.put("senderNickName", senderNickName);
    }

    @Override
    public int getTypeId() {
        return TYPE_GROUP_INVITE;
    }

    @Override
    public String getTypeTag() {
        return TAG;
    }
}
