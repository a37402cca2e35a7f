/*
 * Parcelable grouping of one VideoSubject, its pagination data and a VideoList. Each of the three
 * is written as a nested Parcelable and read back in the same order, each with its own class
 * loader.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

public class SubjectVideoList
        implements Parcelable {
    public static final Creator<SubjectVideoList> CREATOR = new SubjectVideoListCreator();
    public VideoSubject subjectInfo;
    public NGPagination page;
    public VideoList videoList;


    /**
     * constructor
     */
    public SubjectVideoList() {
    }


    /**
     * constructor
     */
    SubjectVideoList(final Parcel in) {
        // Any of the three may be null; writeParcelable records the null and readParcelable
        // returns it as null here.
        this.subjectInfo = in.readParcelable(VideoSubject.class.getClassLoader());
        this.page = in.readParcelable(NGPagination.class.getClassLoader());
        this.videoList = in.readParcelable(VideoList.class.getClassLoader());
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
        dest.writeParcelable(this.subjectInfo,
                             flags);
        dest.writeParcelable(this.page,
                             flags);
        dest.writeParcelable(this.videoList,
                             flags);
    }
}
