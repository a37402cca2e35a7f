/*
 * Holds a list of hot search words and a slot id, and carries them between Android components as a
 * Parcelable; the Parcel constructor reads back exactly what writeToParcel wrote, in the same
 * order.
 */
package cn.brivovia.search.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索关键词列表
 */
public class PopularQueries implements Parcelable {

    /**
     * Elements must be HotWord instances, because the Parcel constructor rebuilds them with
     * HotWord's class loader.
     */
    public List<HotWord> list;
    
    public String slotId;

    public PopularQueries() {
    }

    protected PopularQueries(Parcel in) {
        this.list = new ArrayList<HotWord>();
        // The class loader comes from HotWord.class, so HotWord elements can be rebuilt
        // by Parcel.readList with that loader.
        in.readList(this.list, HotWord.class.getClassLoader());
        this.slotId = in.readString();
    }

    public static final Parcelable.Creator<PopularQueries> CREATOR = new Parcelable.Creator<PopularQueries>() {
        public PopularQueries createFromParcel(Parcel source) {
            return new PopularQueries(source);
        }

        public PopularQueries[] newArray(int size) {
            return new PopularQueries[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must be written before slotId because the Parcel constructor reads the two
        // fields in that same sequence.
        dest.writeList(this.list);
        dest.writeString(this.slotId);
    }
}
