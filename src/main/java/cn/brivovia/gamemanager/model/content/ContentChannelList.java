/*
 * Wraps a list of channels so it can travel as one Parcelable. The list is written as a typed list
 * and rebuilt with ContentChannel.CREATOR, and a null list is restored as null.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentChannelList implements Parcelable {
    public List<ContentChannel> list;

    public ContentChannelList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    protected ContentChannelList(Parcel in) {
        this.list = in.createTypedArrayList(ContentChannel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentChannelList> CREATOR = new Creator<ContentChannelList>() {
        @Override
        public ContentChannelList createFromParcel(Parcel source) {
            return new ContentChannelList(source);
        }

        @Override
        public ContentChannelList[] newArray(int size) {
            return new ContentChannelList[size];
        }
    };
}
