/*
 * Wraps a list of Topic so it can be parceled as one object. The list is written with
 * writeTypedList and rebuilt through Topic.CREATOR, so each element uses Topic's own parcel
 * format.
 */
package cn.brivovia.gamemanager.model.content.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicList implements Parcelable {
    public List<Topic> list;

    public TopicList() {

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected TopicList(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        list = in.createTypedArrayList(Topic.CREATOR);
    }

    public static final Creator<TopicList> CREATOR = new Creator<TopicList>() {
        @Override
        public TopicList createFromParcel(Parcel in) {
            return new TopicList(in);
        }

        @Override
        public TopicList[] newArray(int size) {
            return new TopicList[size];
        }
    };
}
