/*
 * Converts owner text content, an ownerId and the two strings toOwner and toOther, to and from a
 * flat JSON object.
 */
package cn.brivovia.im.base.chat.serializer;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnerTextSerializer extends JsonSerializer {

    @Override
    public JSONObject toJson(@NonNull Object content) {
        // Casts the argument, so only OwnerTextContent is accepted.
        return toOwnerTextJson((OwnerTextContent) content);
    }

    @Override
    public Object fromJson(@NonNull JSONObject data) {
        return fromOwnerTextJson(data);
    }

    public JSONObject toOwnerTextJson(@NonNull OwnerTextContent content) {
        JSONObject data = new JSONObject();
        try {
            data.put("ownerId", content.ownerId);
            data.put("toOwner", content.toOwner);
            data.put("toOther", content.toOther);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public OwnerTextContent fromOwnerTextJson(@NonNull JSONObject data) {
        OwnerTextContent content = new OwnerTextContent();
        // Absent keys give ownerId 0 and empty strings, matching the field defaults of a no-arg
        // instance.
        content.ownerId = data.optLong("ownerId");
        content.toOwner = data.optString("toOwner");
        content.toOther = data.optString("toOther");
        return content;
    }

    public static class OwnerTextContent extends BaseContent {
        public long ownerId;
        /**
         * With non-null defaults, a no-arg instance still writes both string keys.
         */
        public String toOwner = "";
        public String toOther = "";

        public OwnerTextContent(long ownerId, String toOwner, String toOther) {
            this.ownerId = ownerId;
            this.toOwner = toOwner;
            this.toOther = toOther;
        }

        public OwnerTextContent() {
        }
    }
}
