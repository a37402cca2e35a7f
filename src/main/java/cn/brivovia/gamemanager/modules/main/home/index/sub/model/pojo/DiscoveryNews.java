/*
 * Describes one news post and parcels it: its kind as one of the TYPE constants, id, view count,
 * title, cover URL and tag id.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoveryNews implements Parcelable {
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_CONTENT = 2;

    /**
     * tagId is a String field, so these tag constants are strings, and comparisons against them
     * must use equals rather than ==.
     */
    public static final String TYPE_TAG_HOT = "1";
    public static final String TYPE_TAG_BOOM = "2";
    public static final String TYPE_TAG_NEW = "3";

    /**
     * 帖子类型：1 讨论帖，2 文章
     */
    public int type;
    /**
     * 帖子id
     */
    public String id;
    /**
     * 浏览数
     */
    public int viewCount;
    /**
     * 标题
     */
    public String title;

    public String coverUrl;
    /**
     * 标签id，1热门，2爆，3新
     */
    public String tagId;

    public DiscoveryNews() {
    }

    protected DiscoveryNews(Parcel in) {
        // Reads follow writeToParcel: type, id, viewCount, title, tagId. type and viewCount travel
        // as boxed Integers through writeValue. If the order slipped, readValue would return a
        // String, and the Integer cast would throw ClassCastException.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        id = in.readString();
        viewCount = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        tagId = in.readString();
    }

    @Override
    public String toString() {
        return "DiscoveryNews{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", viewCount=" + viewCount +
                ", title='" + title + '\'' +
                ", tagId='" + tagId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeString(id);
        dest.writeValue(viewCount);
        dest.writeString(title);
        dest.writeString(tagId);
    }

    public static final Creator<DiscoveryNews> CREATOR = new Creator<DiscoveryNews>() {
        @Override
        public DiscoveryNews createFromParcel(Parcel in) {
            return new DiscoveryNews(in);
        }

        @Override
        public DiscoveryNews[] newArray(int size) {
            return new DiscoveryNews[size];
        }
    };
}
