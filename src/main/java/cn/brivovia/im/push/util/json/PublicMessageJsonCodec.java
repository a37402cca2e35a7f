/*
 * Converts a public-account message between MessageInfo and JSON. The target id travels under the
 * key "pa_id". The two directions are not symmetric: toJson writes "from" but fromJson ignores it.
 * fromJson also reads "server_msg_id" and "server_msg_type", which toJson never writes, so those
 * come back as 0 after a round trip.
 */
package cn.brivovia.im.push.util.json;

import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公众号消息
 */
public class PublicMessageJsonCodec extends Marshaller<MessageInfo> {

    @Override
    public JSONObject toJson(MessageInfo data) {
        try {
            final JSONObject json = new JSONObject();

            json.put("uid", data.getUid());
            json.put("pa_id", data.getTargetId());
            json.put("content", data.getContent());
            json.put("content_type", data.getContentType());
            json.put("send_time", data.getTimestamp());
            json.put("from", data.getFromId());

            return json;
        } catch (JSONException e) {
            LogProxy.warn("MessageMarshaller", "Exception on marshalling MessageInfo", e);
        }

        return null;
    }

    @Override
    public MessageInfo fromJson(JSONObject json) {
        final MessageInfo info = new MessageInfo();
        info.setUid(json.optLong("uid"));
        info.setTargetId(json.optLong("pa_id"));
        info.setContent(json.optString("content"));
        info.setContentType(json.optInt("content_type"));
        info.setTimestamp(json.optLong("send_time"));
        info.setServerID(json.optLong("server_msg_id", 0));
        info.setServerMsgType(json.optInt("server_msg_type"));
        // Decoded messages always get state 1024 and owner false, marking them as received rather
        // than sent.
        info.setMessageState(1024);
        info.setOwner(false);
        return info;
    }

}
