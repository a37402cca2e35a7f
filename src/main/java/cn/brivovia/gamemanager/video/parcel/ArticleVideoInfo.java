/*
 * Parses an article video JSON into a title, player settings and a list of VideoInfo, one per
 * resolution. It copies the first entry's fragments, duration and resolution into its own
 * inherited fields, so it plays that video directly. The raw JSON string is kept, so the object
 * can be parcelled as that text plus the current fragment index and rebuilt by parsing it again.
 */
package cn.brivovia.gamemanager.video.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章视频的解析结果（/api/article.video.parseInfo 的 info，或 AppNavigator.buildVideoInfo 生成）：
 * 标题、播放器 UA 和设置、各清晰度的视频。本身代表第一个视频，播放它的分段。
 */
public class ArticleVideoInfo extends VideoInfo implements Parcelable {

    private final String json;
    private String title;
    private String apolloUA;
    private String apolloSetting;
    private VideoInfo[] videoList = new VideoInfo[0];

    public ArticleVideoInfo(String json) throws JSONException {
        this.json = json;
        JSONObject object = new JSONObject(json);
        title = object.optString("title", null);
        apolloUA = object.optString("apolloUA", null);
        apolloSetting = object.optString("apolloSetting", null);
        // A missing videoList leaves the empty array, so getVideoList does not return null after
        // construction.
        JSONArray array = object.optJSONArray("videoList");
        if (array != null) {
            videoList = new VideoInfo[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // A non-object entry still gets an empty VideoInfo, so indexes match the JSON
                // array.
                videoList[i] = item != null ? new VideoInfo(item) : new VideoInfo();
            }
        }
        if (videoList.length > 0) {
            fragments = videoList[0].fragments;
            duration = videoList[0].duration;
            resolution = videoList[0].resolution;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getApolloUA() {
        return apolloUA;
    }

    public String getApolloSetting() {
        return apolloSetting;
    }

    public VideoInfo[] getVideoList() {
        return videoList;
    }

    /**
     * 视频提供的清晰度键（normal/high/super），按 videoList 的顺序
     */
    public String[] getResolutionList() {
        List<String> list = new ArrayList<>();
        for (VideoInfo info : videoList) {
            // Skips null, empty and repeated keys while keeping first-seen order: normal, high,
            // normal gives [normal, high].
            if (info.resolution != null && info.resolution.length() > 0 && !list.contains(info.resolution)) {
                list.add(info.resolution);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        dest.writeInt(getCurFragmentIndex());
    }

    public static final Creator<ArticleVideoInfo> CREATOR = new Creator<ArticleVideoInfo>() {
        @Override
        public ArticleVideoInfo createFromParcel(Parcel source) {
            try {
                ArticleVideoInfo info = new ArticleVideoInfo(source.readString());
                // The index is applied after parsing and points into the first video's fragments.
                info.setCurFragmentIndex(source.readInt());
                return info;
            } catch (JSONException e) {
                // A parcel whose JSON does not parse becomes an unchecked exception, because
                // createFromParcel cannot throw JSONException.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ArticleVideoInfo[] newArray(int size) {
            return new ArticleVideoInfo[size];
        }
    };
}
