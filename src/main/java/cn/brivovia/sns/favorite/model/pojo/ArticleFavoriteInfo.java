/*
 * Holds one article-type favorite. The shared fields come from the base class, and the article
 * fields (catalog id, name and logo, logo, source, resource link, tag) are read from a nested
 * "ext" object. A JSON array becomes a list by calling the single-object parse on each element,
 * and that parse wraps the JSON constructor. The Parcel constructor reads the fields back in the
 * same order writeToParcel writes them, after the base class's fields.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章收藏信息
 */
public class ArticleFavoriteInfo extends BaseFavoriteInfo {

    // ext info
    /**
     * 目录ID
     */
    public long cataId;
    /**
     * 目录名称
     */
    public String cataName;
    /**
     * 目录logo
     */
    public String cataLogoUrl;
    /**
     * logo
     */
    public String logoUrl;
    /**
     * 来源
     */
    public String from;
    /**
     * 资源链接
     */
    public String resourceUrl;
    /**
     * tag
     */
    public String tag;

    /**
     * 解析文章列表
     *
     * @param arr json array
     * @return parse result
     */
    public static ArrayList<ArticleFavoriteInfo> parse(JSONArray arr) {
        // A null or empty array returns null rather than an empty list, so callers must check for
        // null. Elements that give no object are skipped, so the list can be shorter than the
        // array.
        int length = arr != null ? arr.length() : 0;
        if (length == 0) {
            return null;
        }
        ArrayList<ArticleFavoriteInfo> infos = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            ArticleFavoriteInfo info = parse(DensityUtil.optJSONObject(arr, i));
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * 解析出Favorite对象
     *
     * @param obj json object
     * @return parse result
     */
    public static ArticleFavoriteInfo parse(JSONObject obj) {
        return obj == null ? null : new ArticleFavoriteInfo(obj);
    }

    /**
     * 构造方法
     *
     * @param obj json object
     */
    public ArticleFavoriteInfo(JSONObject obj) {
        super(obj);

        // Without an "ext" object the article fields keep their defaults, 0 and null. With one, a
        // missing key gives 0 from optLong and an empty string from optString.
        JSONObject ext = obj.optJSONObject("ext");
        if (ext != null) {
            cataId = ext.optLong("cataId");
            cataName = ext.optString("cataName");
            cataLogoUrl = ext.optString("cataLogoUrl");
            logoUrl = ext.optString("logoUrl");
            resourceUrl = ext.optString("resourceUrl");
            from = ext.optString("from");
            tag = ext.optString("tag");
        }
    }

    public ArticleFavoriteInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, and the order below is the format the Parcel
        // constructor reads. For example, swapping resourceUrl and from here would swap their
        // values after unparceling.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.cataId);
        dest.writeString(this.cataName);
        dest.writeString(this.cataLogoUrl);
        dest.writeString(this.logoUrl);
        dest.writeString(this.resourceUrl);
        dest.writeString(this.from);
        dest.writeString(this.tag);
    }

    protected ArticleFavoriteInfo(Parcel in) {
        super(in);
        this.cataId = in.readLong();
        this.cataName = in.readString();
        this.cataLogoUrl = in.readString();
        this.logoUrl = in.readString();
        this.resourceUrl = in.readString();
        this.from = in.readString();
        this.tag = in.readString();
    }

    public static final Creator<ArticleFavoriteInfo> CREATOR = new ArticleFavoriteInfoCreator();
}
