/*
 * Converts a private chat message between MessageInfo and JSON. toJson writes the sender, target,
 * content, type fields and send time, and returns null after logging a JSONException. fromJson
 * reads those fields back into a new MessageInfo and falls back to 0 for absent numbers. It then
 * marks every decoded message as received, with owner false and a fixed state of 1024.
 */
package cn.brivovia.im.push.util.json;

import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateMessageJsonCodec extends Marshaller<MessageInfo> {

    @Override
    public JSONObject toJson(MessageInfo data) {
        try {
            final JSONObject json = new JSONObject();

            json.put("target_id", data.getTargetId());
            json.put("uid", data.getUid());
            json.put("uid_type", data.getUidType());
            json.put("content", data.getContent());
            json.put("type", data.getContentType());
            json.put("msg_type", data.getMessageType());
            json.put("send_time", data.getTimestamp());
            // The target id type is written as the constant 1 whatever the MessageInfo holds, and
            // fromJson never reads it back.
            json.put("target_id_type", 1);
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
        info.setUidType(json.optInt("uid_type"));
        info.setTimestamp(json.optLong("send_time"));
        info.setContent(json.optString("content"));
        info.setMessageType(json.optInt("msg_type"));
        info.setContentType(json.optInt("type"));
        info.setTargetId(json.optLong("target_id"));
        // Every decoded message gets the same state value and is flagged as not owned, whatever
        // the JSON says.
        info.setMessageState(1024);
        info.setOwner(false);
        // An absent "from" becomes 1, not 0. An absent "server_msg_id" becomes 0, and toJson never
        // writes that key, so a toJson/fromJson round trip always yields server id 0.
        info.setFromId(json.optInt("from", 1));
        info.setServerID(json.optLong("server_msg_id", 0));
        return info;
    }

}
