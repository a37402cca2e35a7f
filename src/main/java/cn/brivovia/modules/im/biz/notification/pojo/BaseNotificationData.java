/*
 * Base for the notification payloads. It holds send time, sender id, an optional unique id, an
 * unread count and the channel a notification arrived from, and defines the type ids, channel
 * values and error codes the notification code shares. toJSONObject writes the base keys and lets
 * subclasses add theirs through buildJSONObject. buildFromJSONObject reverses this: it picks a
 * subclass from the "type" key, sets the base fields, then calls that subclass's fillData.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNotificationData {

    /**
     * Written under "type" from getTypeId by buildJSONObject, and read back by the switch in
     * buildFromJSONObject to choose a subclass.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SINGLE_CHAT = 1;
    public static final int TYPE_GROUP_CHAT = 2;
    public static final int TYPE_FRIEND_VERIFICATION = 3; // 好友验证消息
    public static final int TYPE_GROUP_VERIFICATION = 4; // 群验证消息
    public static final int TYPE_SEND_MESSAGE_FAIL = 5; // 发送消息失败
    public static final int TYPE_GROUP_INVITE = 6;
    public static final int TYPE_PUBLIC_ACCOUNT = 7; // 公众号消息
    public static final int TYPE_GROUP_JOIN = 8; // 群已加入通知

    //从哪个通道过来的消息
    public static final int FROM_ON_LINE = 1; // 在线
    public static final int FROM_OFF_LINE = 2; // 离线
    public static final int FROM_STASH = 3; // 从文件中恢复到内存中的

    // 当前Activity在前台
    public static final int ERROR_IM_STILL_FOREGROUND = 1;
    // 当前用户已退出
    public static final int ERROR_ACCOUNT_LOGOUT = 2;
    // 免打扰
    public static final int ERROR_DISTURB_BLOCK = 3;
    // 无法创建Notification实例
    public static final int ERROR_NOTIF_EXCEPTION = 4;
    // 重复提示
    public static final int ERROR_DUPLICATE = 5;
    // 图片加载失败
    public static final int ERROR_IMAGE_LOAD_FAIL = 6;
    // 图片访问失败
    public static final int ERROR_IMAGE_LOCK_FAIL = 7;
    // 图片未初始化
    public static final int ERROR_IMAGE_NOT_INITED = 8;
    // 图片为空
    public static final int ERROR_IMAGE_NULL = 9;
    // 没有参数，无法处理
    public static final int ERROR_NO_PARAM = 10;
    // 频控
    public static final int ERROR_FREQUENCY_CONTROL = 11;
    // 放弃Pending消息
    public static final int ERROR_ABANDON_PENDING = 12;
    // 放弃Stash消息
    public static final int ERROR_ABANDON_STASH = 13;

    protected long sendTime;
    protected long senderId;
    protected String ndId; // 消息唯一标识
    private int count; // 未读次数

    /**
     * New objects start on the online channel. buildFromJSONObject overwrites this with the stored
     * "from" value, which becomes 0 (matching no FROM_ constant) when the key is absent.
     */
    private int from = FROM_ON_LINE;

    public BaseNotificationData() {
    }

    public void setNdId(String ndId) {
        this.ndId = ndId;
    }

    public String getNdId() {
        return ndId;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A JSONException is logged rather than thrown, and the object is returned with whatever keys
     * were put before the failure, so callers always get a non-null object.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            buildJSONObject(object);
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        return object;
    }

    protected void buildJSONObject(JSONObject object) throws JSONException {
        object.put("sendTime", sendTime);
        object.put("senderId", senderId);
        object.put("count", count);
        object.put("type", getTypeId());
        object.put("from", from);
        // ndId is written only when set. On reading, optString turns a missing key into an empty
        // string, so a null ndId comes back as "".
        if (ndId != null) {
            object.put("ndId", ndId);
        }
    }

    public static BaseNotificationData buildFromJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        int type = jsonObject.optInt("type");
        BaseNotificationData data = null;
        // Only the six types listed here map to a class. Any other value, including 0 when "type"
        // is missing, leaves data null and the method returns null.
        switch (type) {
            case BaseNotificationData.TYPE_SINGLE_CHAT:
                data = new AgooSingleChatData();
                break;
            case BaseNotificationData.TYPE_GROUP_CHAT:
                data = new AgooGroupChatData();
                break;
            case BaseNotificationData.TYPE_FRIEND_VERIFICATION:
                data = new FriendVerificationData();
                break;
            case BaseNotificationData.TYPE_GROUP_VERIFICATION:
                data = new GroupVerificationData();
                break;
            case BaseNotificationData.TYPE_SEND_MESSAGE_FAIL:
                data = new SendFailData();
                break;
            case BaseNotificationData.TYPE_GROUP_INVITE:
                data = new GroupInviteData();
                break;
            default:
                break;
        }

        if (data != null) {
            // Base fields are set before fillData so a subclass can override them, as
            // AgooGroupChatData does when it reads "groupId" into senderId.
            data.setSendTime(jsonObject.optLong("sendTime"));
            data.setSenderId(jsonObject.optLong("senderId"));
            data.setCount(jsonObject.optInt("count"));
            data.setFrom(jsonObject.optInt("from"));
            data.setNdId(jsonObject.optString("ndId"));
            data.fillData(jsonObject);
        }
        return data;
    }

    /**
     * 子类需要自行实现
     * 填充数据源
     *
     * @param json json对象
     */
    public void fillData(JSONObject json) {

    }

    /**
     * @return 类型id
     */
    public abstract int getTypeId();

    /**
     * @return 类型标记
     */
    public abstract String getTypeTag();

}
