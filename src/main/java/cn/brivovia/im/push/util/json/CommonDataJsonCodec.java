/*
 * Converts a pass-through data message to and from JSON. Send time, target id, target id type and
 * server message id sit at the top level, and the message type and payload are nested in an inner
 * "data" object. toJson returns null after logging if the org.json library rejects a value.
 * fromJson never throws on absent keys: missing numbers become 0.
 */
package cn.brivovia.im.push.util.json;

import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用透传消息
 */
public class CommonDataJsonCodec extends Marshaller<CommonDataInfo> {

    @Override
    public JSONObject toJson(CommonDataInfo data) {
        try {
            final JSONObject json = new JSONObject();

            json.put("send_time", data.getTimestamp());
            json.put("target_id", data.getTargetId());
            json.put("target_id_type", data.getTargetIdType());
            json.put("server_msg_id", data.getServerId());

            final JSONObject realData = new JSONObject();

            realData.put("type", data.getType());
            realData.put("data", data.getData());

            json.put("data", realData);

            return json;
        } catch (JSONException e) {
            LogProxy.warn("CommonDataMarshaller", "Exception on marshalling CommonDataInfo", e);
        }

        return null;
    }

    @Override
    public CommonDataInfo fromJson(JSONObject json) {
        CommonDataInfo info = new CommonDataInfo();
        info.setTimestamp(json.optLong("send_time"));
        info.setTargetId(json.optLong("target_id"));
        info.setServerId(json.optInt("server_msg_id"));
        info.setTargetIdType(json.optInt("target_id_type"));

        // If "data" is missing or is not an object, type and payload are left at CommonDataInfo's
        // own defaults rather than "unknown".
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            info.setType(data.optString("type", "unknown"));
            info.setData(data.optJSONObject("data"));
        }

        return info;
    }

}
