/*
 * Holds the fields every favorite shares, and article and feed favorites extend it. Subclasses
 * call its JSON or Parcel constructor first and then read their own fields. The JSON constructor
 * fills the scalar fields, builds the photo list with parsePhotoList and builds the author through
 * AuthorInfo.parse. Its writeToParcel output comes before any subclass fields, because subclass
 * Parcel constructors read their own fields after calling this one.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基本收藏实体类
 */
public class BaseFavoriteInfo implements Parcelable {

    /**
     * 收藏唯一ID
     */
    public String favoriteId;

    /**
     * 资源类型
     */
    public int resourceType;

    /**
     * 资源唯一ID;
     */
    public String resourceId;

    /**
     * 收藏创建时间
     */
    public long createTime;

    /**
     * 标题
     */
    public String title;

    /**
     * 摘要
     */
    public String summary;

    /**
     * 图片列表
     */
    public List<String> photos;

    /**
     * 作者信息
     */
    public AuthorInfo authorInfo;

    /**
     * 获取图片列表
     *
     * @param obj json object
     * @return result photo list
     */
    public static ArrayList<String> parsePhotoList(JSONObject obj) {
        // obj must not be null. A missing or non-array "photos" value gives null, not an empty
        // list. Each element is taken with optString, so an array of two entries yields a two-item
        // list.
        JSONArray array = obj.optJSONArray("photos");
        ArrayList<String> list;
        if (array == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * 构造方法
     *
     * @param obj json object
     */
    public BaseFavoriteInfo(JSONObject obj) {
        favoriteId = obj.optString("favoriteId");
        resourceType = obj.optInt("resourceType");
        resourceId = obj.optString("resourceId");
        createTime = obj.optLong("createTime");
        title = obj.optString("title");
        summary = obj.optString("summary");
        photos = parsePhotoList(obj);
        // AuthorInfo.parse never returns null, so this constructor sets authorInfo even when
        // "authorInfo" is absent.
        authorInfo = AuthorInfo.parse(obj.optJSONObject("authorInfo"));
    }

    public BaseFavoriteInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favoriteId);
        dest.writeInt(this.resourceType);
        dest.writeString(this.resourceId);
        dest.writeLong(this.createTime);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        // A null list or a null author can be written here; createStringArrayList and
        // readParcelable below then read back null.
        dest.writeStringList(this.photos);
        dest.writeParcelable(this.authorInfo, 0);
    }

    protected BaseFavoriteInfo(Parcel in) {
        this.favoriteId = in.readString();
        this.resourceType = in.readInt();
        this.resourceId = in.readString();
        this.createTime = in.readLong();
        this.title = in.readString();
        this.summary = in.readString();
        this.photos = in.createStringArrayList();
        this.authorInfo = in.readParcelable(AuthorInfo.class.getClassLoader());
    }

    public static final Creator<BaseFavoriteInfo> CREATOR = new BaseFavoriteInfoCreator();
}
