/*
 * Parcelable page of VideoItem entries with its pagination info. writeToParcel sends the page
 * first and the list second, and the Parcel constructor reads them back in that order.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

import java.util.ArrayList;
import java.util.List;

public class VideoList
        implements Parcelable {
    public static final Creator<VideoList> CREATOR = new VideoListCreator();
    public NGPagination page;
    /**
     * Initialised to an empty ArrayList so the Parcel constructor can fill it in place with
     * readList.
     */
    public List<VideoItem> list = new ArrayList<VideoItem>();


    /**
     * constructor
     */
    public VideoList() {
    }


    /**
     * constructor
     */
    VideoList(final Parcel in) {
        this.page = in.readParcelable(NGPagination.class.getClassLoader());
        // Each element is rebuilt with VideoItem's class loader, using the type info that
        // writeList stored with it.
        in.readList(this.list,
                    VideoItem.class.getClassLoader());
    }


    /**
     * @return describe contents
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * writeToParcel
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(this.page,
                             flags);
        // written with type info so that readList can read it back
        dest.writeList(this.list);
    }
}
