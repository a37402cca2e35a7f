/*
 * Carries a send-failure notification: the failed item's id and its business type. fillData reads
 * them from JSON after the base fields. buildJSONObject writes them under the same keys, so a
 * built object can be fed back through fillData.
 */
package cn.brivovia.modules.im.biz.notification.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send-failure notification: the id of the message (or conversation) that failed and its biz
 * type.
 */
public class SendFailData extends BaseNotificationData {

    /**
     * Returned by getTypeTag as the tag of this notification type.
     */
    public static final String TAG = "TYPE_SEND_MESSAGE_FAIL";

    // 发送失败的消息ID
    private long id;
    // 业务类型
    private int bizType;

    public SendFailData() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    @Override
    public void fillData(JSONObject json) {
        // The base fields are filled first, then this class's own fields.
        super.fillData(json);
        // A null object leaves id and bizType at their current values.
        if (json != null) {
            // Missing keys read as 0.
            id = json.optLong("id");
            bizType = json.optInt("bizType");
        }
    }

    @Override
    protected void buildJSONObject(JSONObject object) throws JSONException {
        super.buildJSONObject(object);
        // These keys are the ones fillData reads, so the JSON round trip keeps both values.
        object.put("id", id);
        object.put("bizType", bizType);
    }

    @Override
    public int getTypeId() {
        // The type id is the inherited TYPE_SEND_MESSAGE_FAIL constant, paired with TAG.
        return TYPE_SEND_MESSAGE_FAIL;
    }

    @Override
    public String getTypeTag() {
        return TAG;
    }
}
