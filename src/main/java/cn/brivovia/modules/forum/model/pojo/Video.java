/*
 * Describes a thread's video, with URLs, size, format and optional HTTP headers, parsed from JSON
 * and passed through Parcels. parse returns null without a JSON object, which Theme.hasVideo and
 * the video getters rely on. The headers arrive as an array of key/value objects and are flattened
 * into a map. The Parcel writer and reader handle videoUrl, posterUrl, height, width, format and
 * header in one shared order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Video implements Parcelable {
    public String title;
    public String videoUrl;
    public String posterUrl;
    public int height;
    public int width;
    public String format;
    public HashMap<String, String> header;

    /**
     * Returns null when json is null, and otherwise a Video whose missing string keys become empty
     * strings.
     */
    public static Video parse(JSONObject json) {
        Video video = null;

        if (json != null) {
            video = new Video();
            video.title = json.optString("title");
            video.videoUrl = json.optString("videoUrl");
            video.posterUrl = json.optString("posterUrl");
            video.format = json.optString("format");
            video.height = json.optInt("height");
            video.width = json.optInt("width");
            // The header map is created only when a "headers" array exists, so header stays null
            // otherwise. Elements that are not objects are skipped.
            JSONArray optJSONArray = json.optJSONArray("headers");
            if (optJSONArray != null) {
                video.header = new HashMap<String, String>(2);
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject object  = optJSONArray.optJSONObject(i);
                    if (object!= null) {
                        object.optString("key");
                        object.optString("value");
                        // Each entry maps "key" to "value". A repeated key keeps the last value,
                        // for example two entries with key "Referer" store only the second one.
                        video.header.put(object.optString("key"), object.optString("value"));
                    }
                }
            }
        }

        return video;
    }

    public Video() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeString(this.posterUrl);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.format);
        dest.writeSerializable(header);
    }

    protected Video(Parcel in) {
        this.videoUrl = in.readString();
        this.posterUrl = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
        this.format = in.readString();
        // The cast is unchecked: whatever serialized object was written in this slot is treated as
        // a String map.
        this.header = (HashMap<String,String>)in.readSerializable();
    }

    public static final Creator<Video> CREATOR = new VideoCreator();
}
