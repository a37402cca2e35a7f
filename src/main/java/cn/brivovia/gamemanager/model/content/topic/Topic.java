/*
 * Holds one topic area's display and count data and lets it travel between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them:
 * id, name, logo, description, tips URL, content count, view count. Android calls CREATOR to
 * rebuild single instances and arrays.
 */
package cn.brivovia.gamemanager.model.content.topic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 专区实体
 *
 */
public class Topic implements Parcelable {
    public String logoUrl;
    public String topicName;
    /**
     * 专区Id
     */
    public long topicId;
    /**
     * 专区描述
     */
    public String topicDesc;

    /**
     * 专区内容个数
     */
    public int topicContentCount;


    public String topicTipsWordUrl;


    public int topicViewCount;

    public int boardId;

    public String recId;

    public int index;


    public Topic() {

    }

    /**
     * Must read the same types in the same order as writeToParcel. boardId, recId and index are
     * not in the parcel, so a rebuilt copy holds 0 or null for them.
     */
    protected Topic(Parcel in) {
        topicId = in.readLong();
        topicName = in.readString();
        logoUrl = in.readString();
        topicDesc = in.readString();
        topicTipsWordUrl = in.readString();
        topicContentCount = in.readInt();
        topicViewCount = in.readInt();
    }

    @Override
    public String toString() {
        // Only id, name and logo are printed, not the description or the counts.
        return "BaseTopic{" +
                "topicId='" + topicId + '\'' +
                ", topicName='" + topicName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(topicId);
        dest.writeString(topicName);
        dest.writeString(logoUrl);
        dest.writeString(topicDesc);
        dest.writeString(topicTipsWordUrl);
        dest.writeInt(topicContentCount);
        dest.writeInt(topicViewCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    /**
     * Returns recId when it is non-null and non-empty, otherwise the literal string "recId", so
     * this getter never returns null.
     */
    public String getRecId() {
        if (!TextUtils.isEmpty(recId)) {
            return recId;
        }
        return "recId";
    }


}
