/*
 * Video entry parsed from JSON for a web-cast or video layout and passed between components as a
 * Parcelable. The single-object parse fills the common fields and, for videos, also scans a media
 * array for a playable link. The array parse applies it to each element with one shared type.
 * Parcel writing and reading use one fixed field order, and the creator calls the Parcel
 * constructor.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameVideoInfo implements Parcelable {
    /**
     * 阿里云视频
     */
    public static final String ALIYUN_VIDEO = "aliyun_video";
    /**
     * 9game 视频
     */
    public static final String BRIVOVIA_VIDEO = "brivovia_video";

    /**
     * 网页直播
     */
    public static final int TYPE_WEB_CAST = 1;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 2;
    /**
     * 更多视频
     */
    public static final int TYPE_MORE = 3;

    public String imgUrl;
    public String title;
    public String url;
    public int type;
    public int id;
    /**
     * Link taken from the first media entry whose dataType is one of the two video constants; it
     * stays null when none match.
     */
    public String href;

    /**
     * Returns null only for a null object. Type 1 fills image, title and url; type 2 adds id and
     * href. Type 3 or any other value yields an object with every field at its default, including
     * type as 0.
     */
    public static GameVideoInfo parse(JSONObject obj, int type) {
        if (obj == null) {
            return null;
        }

        JSONObject mediaInfo;
        GameVideoInfo videoInfo = new GameVideoInfo();
        if (type == TYPE_WEB_CAST) {
            videoInfo.imgUrl = obj.optString("imgUrl");
            videoInfo.title = obj.optString("title");
            videoInfo.url = obj.optString("url");
            videoInfo.type = TYPE_WEB_CAST;
        } else if (type == TYPE_VIDEO) {
            videoInfo.imgUrl = obj.optString("imgUrl");
            videoInfo.title = obj.optString("title");
            videoInfo.url = obj.optString("url");
            videoInfo.id = obj.optInt("id");
            videoInfo.type = TYPE_VIDEO;


            // A missing or empty media array ends parsing here, leaving href null.
            JSONArray medias = obj.optJSONArray("medias");
            if (medias == null || medias.length() <= 0) {
                return videoInfo;
            }

            int mediaCnt = medias.length();
            // Entries that are not JSON objects are skipped. The first matching dataType wins, so
            // a later match never overwrites href.
            for (int j = 0; j < mediaCnt; j++) {
                mediaInfo = medias.optJSONObject(j);
                if (mediaInfo == null) {
                    continue;
                }
                String dataType = mediaInfo.optString("dataType");
                if (BRIVOVIA_VIDEO.equals(dataType)
                        || ALIYUN_VIDEO.equals(dataType)) {
                    videoInfo.href = mediaInfo.optString("href");
                    return videoInfo;
                }
            }
        }

        return videoInfo;
    }

    /**
     * Returns null rather than an empty list when the array is null or empty, or when no element
     * is a JSON object. The list is created only when the first item is parsed.
     */
    public static ArrayList<GameVideoInfo> parse(JSONArray array, int type) {
        if (array == null || array.length() == 0) {
            return null;
        }
        ArrayList<GameVideoInfo> parsedList = null;
        JSONObject obj;
        for (int i = 0; i < array.length(); i++) {
            obj = array.optJSONObject(i);
            GameVideoInfo item = GameVideoInfo.parse(obj, type);
            if (item != null) {
                if (parsedList == null) {
                    parsedList = new ArrayList<>();
                }
                parsedList.add(item);
            }
        }
        if (parsedList == null || parsedList.size() <= 0) {
            return null;
        }

        return parsedList;
    }

    public GameVideoInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, since values are read back by
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        dest.writeString(this.href);
    }

    protected GameVideoInfo(Parcel in) {
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.type = in.readInt();
        this.id = in.readInt();
        this.href = in.readString();
    }

    public static final Parcelable.Creator<GameVideoInfo> CREATOR = new GameVideoInfoCreator();
}
