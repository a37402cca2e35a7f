/*
 * Describes one playable rendition of a video (resolution label, format, URL and pixel size),
 * built from JSON or from a Parcel. parseList turns a JSON array into the list Video.parse stores.
 * Video's selection methods match on the resolution field and read videoUrl.
 */
package cn.brivovia.gamemanager.model.content.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频资源
 * <p/>
 * 该实体是视频实体的一部分，表示不同的清晰度的视频资源
 */
public class VideoResource implements Parcelable {
    /**
     * 清晰度，如 normal、high、super
     */
    public String resolution;
    public String format;
    public String videoUrl;

    public int width;
    public int height;


    public VideoResource() {

    }

    @Override
    public String toString() {
        return "VideoResource{" +
                "resolution='" + resolution + '\'' +
                ", format='" + format + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resolution);
        dest.writeString(format);
        dest.writeString(videoUrl);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Reads resolution, format, URL, width and height in the same order writeToParcel writes them.
     */
    protected VideoResource(Parcel in) {
        resolution = in.readString();
        format = in.readString();
        videoUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null for null input. Absent keys give 0 for width and height and an empty string for
     * the text fields, so videoUrl can be empty but not null.
     */
    public static VideoResource parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        VideoResource resource = new VideoResource();
        resource.height = json.optInt("height");
        resource.width = json.optInt("width");
        resource.resolution = json.optString("resolution");
        resource.videoUrl = json.optString("videoUrl");
        resource.format = json.optString("format");

        return resource;
    }

    public  static List<VideoResource > parseList(JSONArray jsonArray) {
        // Never returns null: a null or empty array gives a new empty list. Entries that are not
        // JSON objects are dropped because parse returns null for them, e.g. [{...}, 5, {...}]
        // yields two items.
        if(jsonArray == null || jsonArray.length() == 0) {
            return new ArrayList<VideoResource >();
        }
        List<VideoResource > list = new ArrayList<VideoResource>();
        int len = jsonArray.length();
        for(int i = 0; i < len; i++) {
            VideoResource item = parse(jsonArray.optJSONObject(i));
            if(item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public static final Creator<VideoResource> CREATOR = new Creator<VideoResource>() {
        @Override
        public VideoResource createFromParcel(Parcel in) {
            return new VideoResource(in);
        }

        @Override
        public VideoResource[] newArray(int size) {
            return new VideoResource[size];
        }
    };
    /**
     * 视频是否是横屏的视频
     * @return
     */
    public boolean isHorizontalVideo(){
        // True only when strictly wider than tall: 1920x1080 is horizontal, while a square 720x720
        // or an unset 0x0 is not.
        return width > height;
    }
}
