/*
 * Holds a list of Content posts and parcels it as one typed list, written and read through
 * Content.CREATOR.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 帖子列表
 */
public class ContentList implements Parcelable {

    public List<Content> list;

    public static final Parcelable.Creator<ContentList> CREATOR = new Parcelable.Creator<ContentList>() {
        @Override
        public ContentList createFromParcel(Parcel source) {
            return new ContentList(source);
        }

        @Override
        public ContentList[] newArray(int size) {
            return new ContentList[size];
        }
    };

    public ContentList() {
    }

    protected ContentList(Parcel in) {
        // A null list comes back as null, while an empty list comes back as an empty ArrayList.
        this.list = in.createTypedArrayList(Content.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
