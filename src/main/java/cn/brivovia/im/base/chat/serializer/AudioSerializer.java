/*
 * Converts audio message content, a URL and an int length, to and from a flat JSON object with
 * keys url and length.
 */
package cn.brivovia.im.base.chat.serializer;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioSerializer extends JsonSerializer {
    @Override
    public JSONObject toJson(Object content) {
        return toAudioJson((AudioContent) content);
    }

    @Override
    public Object fromJson(JSONObject data) {
        return fromAudioJson(data);
    }

    public JSONObject toAudioJson(AudioContent content) {
        JSONObject data = new JSONObject();
        try {
            // content must not be null, since its fields are read directly.
            data.put("length", content.length);
            data.put("url", content.url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public AudioContent fromAudioJson(JSONObject data) {
        AudioContent content = new AudioContent();
        // Missing keys give length 0 and an empty url instead of failing, so a malformed payload
        // still yields an AudioContent.
        content.length = data.optInt("length");
        content.url = data.optString("url");
        return content;
    }

    public static class AudioContent extends BaseContent {
        public String url;
        public int length;

        public AudioContent(String url, int length) {
            this.url = url;
            this.length = length;
        }

        public AudioContent() {
        }
    }
}
