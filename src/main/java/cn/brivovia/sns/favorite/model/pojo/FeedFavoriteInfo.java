/*
 * Holds one feed-type favorite: the base favorite fields plus a publish type, video links, a guide
 * link and share info taken from a nested "ext" object. Array parsing sends each element through
 * the single-object parse, which wraps the JSON constructor. The Parcel constructor reads the
 * fields in the order writeToParcel writes them, after the base fields.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;

import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicShareInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedFavoriteInfo extends BaseFavoriteInfo {

    // ext info

    /**
     * 内容发布类型
     */
    public int publishType;

    /**
     * 视频URL
     */
    public String videoUrl;

    /**
     * 视频远程地址
     */
    public String videoRemoteUrl;

    /**
     * 引导链接
     */
    public String guideUrl;

    /**
     * 分享信息
     */
    public TopicShareInfo shareInfo;

    /**
     * 解析收藏信息列表
     *
     * @param arr json array
     * @return parse result
     */
    public static ArrayList<FeedFavoriteInfo> parse(JSONArray arr) {
        // Returns null for a null or empty array, and drops elements that give no object.
        int length = arr != null ? arr.length() : 0;
        if (length == 0) {
            return null;
        }
        ArrayList<FeedFavoriteInfo> infos = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            FeedFavoriteInfo info = parse(DensityUtil.optJSONObject(arr, i));
            if (info != null) infos.add(info);
        }
        return infos;
    }

    /**
     * 解析收藏信息
     *
     * @param obj json object
     * @return parse result
     */
    public static FeedFavoriteInfo parse(JSONObject obj) {
        return obj == null ? null : new FeedFavoriteInfo(obj);
    }

    /**
     * 构造方法
     *
     * @param obj json object
     */
    public FeedFavoriteInfo(JSONObject obj) {
        super(obj);
        // If "ext" is missing, the constructor returns early, leaving publishType 0 and the other
        // feed fields null. A missing "shareInfo" inside "ext" is passed on to
        // TopicShareInfo.parseJson as null.
        JSONObject extObj = obj.optJSONObject("ext");
        if (extObj == null) {
            return;
        }
        publishType = extObj.optInt("publishType");
        videoUrl = extObj.optString("videoUrl");
        videoRemoteUrl = extObj.optString("videoRemoteUrl");
        guideUrl = extObj.optString("guideUrl");
        shareInfo = TopicShareInfo.parseJson(extObj.optJSONObject("shareInfo"));
    }

    public FeedFavoriteInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.publishType);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoRemoteUrl);
        dest.writeString(this.guideUrl);
        // shareInfo is written as a parcelable and read back with TopicShareInfo's class loader.
        // Its position here must match the read order in the Parcel constructor.
        dest.writeParcelable(this.shareInfo, 0);
    }

    protected FeedFavoriteInfo(Parcel in) {
        super(in);
        this.publishType = in.readInt();
        this.videoUrl = in.readString();
        this.videoRemoteUrl = in.readString();
        this.guideUrl = in.readString();
        this.shareInfo = in.readParcelable(TopicShareInfo.class.getClassLoader());
    }

    public static final Creator<FeedFavoriteInfo> CREATOR = new FeedFavoriteInfoCreator();
}
