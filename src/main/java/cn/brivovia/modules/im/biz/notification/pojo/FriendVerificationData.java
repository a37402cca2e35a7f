/*
 * Carries a friend verification notification: the sender's picture and nickname on top of the base
 * fields, written and read under the same JSON keys. It does not override equals, so two instances
 * are equal only when they are the same object.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendVerificationData extends BaseNotificationData {

    public static final String TAG = "TYPE_FRIEND_VERIFICATION";

    // 好友头像
    private String senderPic;
    // 好友昵称
    private String senderNickName;

    public FriendVerificationData() {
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

    @Override
    public void fillData(JSONObject json) {
        super.fillData(json);

        if (json != null) {
            // Re-reads senderId and sendTime, which buildFromJSONObject has already set, so
            // fillData used alone also fills them.
            setSenderId(json.optLong("senderId"));
            setSendTime(json.optLong("sendTime"));
            senderPic = json.optString("senderPic");
            senderNickName = json.optString("senderNickName");
        }
    }

    @Override
    protected void buildJSONObject(JSONObject object) throws JSONException {
        super.buildJSONObject(object);
        object.put("senderPic", senderPic);
        object.put("senderNickName", senderNickName);
    }

    @Override
    public int getTypeId() {
        return TYPE_FRIEND_VERIFICATION;
    }

    @Override
    public String getTypeTag() {
        return TAG;
    }
}
