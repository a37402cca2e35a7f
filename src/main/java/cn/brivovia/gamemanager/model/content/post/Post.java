/*
 * Holds a post's summary and its image list, gives the first image's link for display, and copies
 * both fields into an Android Parcel and back through CREATOR.
 */
package cn.brivovia.gamemanager.model.content.post;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.common.Image;

import java.util.List;

/**
 * 资讯基类
 */
public class Post implements Parcelable {

    /**
     * 标题
     */
    public String summary;

    /**
     * 图片列表
     */
    public List<Image> imageList;

    /**
     * 获得图片链接
     */
    public String getImageUrl() {
        // Gives the first image's url. When the list is null or empty it gives an empty string,
        // not null, so callers can use the result without a null check.
        return imageList != null && !imageList.isEmpty() ? imageList.get(0).url : "";
    }

    @Override
    public String toString() {
        return "BasePost{" +
                ", summary='" + summary + '\'' +
                ", imageList=" + imageList +
                '}';
    }

    public Post() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The summary is written before the list, and the Parcel constructor reads them in that
        // same order. A null list comes back as null.
        dest.writeString(this.summary);
        dest.writeTypedList(this.imageList);
    }

    protected Post(Parcel in) {
        this.summary = in.readString();
        this.imageList = in.createTypedArrayList(Image.CREATOR);
    }

    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
