/*
 * Represents a content tag as an ID string and a value string. It parcels them in ID-then-value
 * order, and toString quotes both for logging.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

//内容的标签
public class ContentTag implements Parcelable {

    public String tagId;
    public String tagValue;

    public ContentTag() {

    }

    /**
     * Sets only tagValue; tagId stays null until it is assigned and is parceled as null.
     */
    public ContentTag(String tag) {
        this.tagValue = tag;
    }

    public static final Parcelable.Creator<ContentTag> CREATOR = new Parcelable.Creator<ContentTag>() {
        @Override
        public ContentTag createFromParcel(Parcel source) {
            return new ContentTag(source);
        }

        @Override
        public ContentTag[] newArray(int size) {
            return new ContentTag[size];
        }
    };

    /**
     * The field order must match writeToParcel: tagId first, then tagValue.
     */
    protected ContentTag(Parcel in) {
        this.tagId = in.readString();
        this.tagValue = in.readString();
    }


    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example tagId='null'.
        return "ContentTag{" +
                "tagId='" + tagId + '\'' +
                ", tagValue='" + tagValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagId);
        dest.writeString(this.tagValue);
    }
}
