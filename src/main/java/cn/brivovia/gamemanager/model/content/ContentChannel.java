/*
 * Describes one content channel: its id, numeric type, display name, item count and sort options
 * with a default, and carries it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle six fields in the same order.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentChannel implements Parcelable {
    /**
     * 帖子频道类型
     */
    public static final int CHANNEL_TYPE_ALL = 1;
    /**
     * The CHANNEL_TYPE values from 1 to 7 are the possible values of channelType.
     */
    public static final int CHANNEL_TYPE_DIGEST = 2;
    public static final int CHANNEL_TYPE_OFFICAL = 3;
    public static final int CHANNEL_TYPE_ASK = 4;
    public static final int CHANNEL_TYPE_ACTIVITY = 5;
    public static final int CHANNEL_TYPE_TOPIC = 6;
    public static final int CHANNEL_TYPE_LABEL = 7;

    public String channelId;

    /**
     * 频道类型
     */
    public int channelType;

    /**
     * 频道名
     */
    public String channelName;

    /**
     * 帖子数量
     */
    public int contentCount;

    /**
     * 排序方式选项
     */
    public List<ContentSortType> sortTypeList;

    /**
     * 当前默认的排序方式
     */
    public int defaultSortType;

    public String statTag;

    public ContentChannel() {

    }

    /**
     * The write order must match the Parcel constructor. Sort options are written as a typed list
     * and restored with ContentSortType.CREATOR, and a null list comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeInt(this.channelType);
        dest.writeString(this.channelName);
        dest.writeInt(this.contentCount);
        dest.writeTypedList(this.sortTypeList);
        dest.writeInt(this.defaultSortType);
    }

    /**
     * Reads the six fields back in the order they were written.
     */
    protected ContentChannel(Parcel in) {
        this.channelId = in.readString();
        this.channelType = in.readInt();
        this.channelName = in.readString();
        this.contentCount = in.readInt();
        this.sortTypeList = in.createTypedArrayList(ContentSortType.CREATOR);
        this.defaultSortType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentChannel> CREATOR = new Creator<ContentChannel>() {
        @Override
        public ContentChannel createFromParcel(Parcel source) {
            return new ContentChannel(source);
        }

        @Override
        public ContentChannel[] newArray(int size) {
            return new ContentChannel[size];
        }
    };
}
