/*
 * Describes one channel tab: its id, its type as one of the three CHANNEL_TYPE constants, name,
 * web URL, stat tag and selected and unselected icon URLs. All seven fields are parcelled in a
 * fixed order.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexChannelTab implements Parcelable {

    /**
     * ChannelTabFragmentProvider maps 1 to a game feed page, 2 to a content list page and 3 to a
     * web view page. Any other value gives no page.
     */
    public static final int CHANNEL_TYPE_REC = 1;
    public static final int CHANNEL_TYPE_OTHER = 2;
    public static final int CHANNEL_TYPE_H5 = 3;

    public int channelId;
    public int type;
    public String channelName;
    public String h5Url;

    /**
     * These three default to empty strings. The four-argument constructor keeps the icon defaults
     * but replaces stat with its argument, which may be null.
     */
    public String stat = "";
    public String selectImage = "";
    public String unSelectImage = "";

    public IndexChannelTab() {

    }

    public IndexChannelTab(int type, String channelName, int channelId, String stat) {
        this.type = type;
        this.channelName = channelName;
        this.channelId = channelId;
        this.stat = stat;
    }


    /**
     * Reads in writeToParcel's order. A string that was null when written reads back as null,
     * replacing the empty-string defaults.
     */
    protected IndexChannelTab(Parcel in) {
        channelId = in.readInt();
        type = in.readInt();
        channelName = in.readString();
        h5Url = in.readString();
        stat = in.readString();
        selectImage = in.readString();
        unSelectImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channelId);
        dest.writeInt(type);
        dest.writeString(channelName);
        dest.writeString(h5Url);
        dest.writeString(stat);
        dest.writeString(selectImage);
        dest.writeString(unSelectImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IndexChannelTab> CREATOR = new Creator<IndexChannelTab>() {
        @Override
        public IndexChannelTab createFromParcel(Parcel in) {
            return new IndexChannelTab(in);
        }

        @Override
        public IndexChannelTab[] newArray(int size) {
            return new IndexChannelTab[size];
        }
    };
}
