/*
 * Holds a request to join a group that awaits the creator's approval, as notification data with
 * type id 4, and maps it to and from JSON. fillData reads each field from a JSON object,
 * defaulting missing strings to "" and numbers to 0, and buildJSONObject writes the same keys, so
 * the two methods must be kept in step when a field is added.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加群申请，需要创建者审核
 */
public class GroupVerificationData extends BaseNotificationData {
    public static final String TAG = "TYPE_GROUP_VERIFICATION";
    private String senderNickName;// 申请人昵称
    private String senderPic;
    private long groupId;
    private int groupType;
    private String groupPic;
    private String groupName;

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

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    @Override
    public void fillData(JSONObject jsonObj) {
        super.fillData(jsonObj);
        //一下属性在baseObj，直接在这里获取
        setSendTime(jsonObj.optLong("sendTime"));
        setSenderId(jsonObj.optLong("senderId"));

        senderNickName = jsonObj.optString("senderNickName");
        senderPic = jsonObj.optString("senderPic");
        groupType = jsonObj.optInt("groupType");
        groupId = jsonObj.optLong("groupId");
        // Unlike the group-join data, groupPic has no "avatar" fallback here.
        groupPic = jsonObj.optString("groupPic");
        groupName = jsonObj.optString("groupName");
    }

    @Override
    protected void buildJSONObject(JSONObject jsonObj) throws JSONException {
        super.buildJSONObject(jsonObj);
        // A null field writes nothing, since JSONObject.put with a null value removes the key, and
        // fillData then reads it back as "".
        jsonObj.put("senderNickName", senderNickName);
        jsonObj.put("senderPic", senderPic);
        jsonObj.put("groupType", groupType);
        jsonObj.put("groupId", groupId);
        jsonObj.put("groupPic", groupPic);
        jsonObj.put("groupName", groupName);
    }

    @Override
    public int getTypeId() {
        return 4;
    }

    @Override
    public String getTypeTag() {
        return TAG;
    }
}
