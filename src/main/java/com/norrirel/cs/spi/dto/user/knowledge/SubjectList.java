/*
 * Parcelable bundle of subject-area display strings plus a list of VideoSubject entries. The
 * Parcel constructor and writeToParcel handle the same five fields in the same order, with the
 * list between the two leading strings and the two trailing ones.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubjectList
        implements Parcelable {
    public static final Creator<SubjectList> CREATOR = new SubjectListCreator();
    /**
     * IOS背景图下方文字
     */
    public String enterText4IOS;
    /**
     * 专区地址
     */
    public String subjectHomePageUrl;
    /**
     * Starts as an empty ArrayList so the Parcel constructor can fill it in place with readList
     * instead of replacing it.
     */
    public List<VideoSubject> list = new ArrayList<VideoSubject>();
    /**
     * IOS标题图
     */
    public String titleUrl4IOS;
    /**
     * IOS背景图
     */
    public String iconUrl4IOS;


    /**
     * constructor
     */
    public SubjectList() {
    }


    /**
     * constructor
     */
    SubjectList(final Parcel in) {
        this.enterText4IOS = in.readString();
        this.subjectHomePageUrl = in.readString();
        // readList appends to the existing list and rebuilds each element with VideoSubject's
        // class loader; it must come after the two strings and before the two strings below,
        // matching the write order.
        in.readList(this.list,
                    VideoSubject.class.getClassLoader());
        this.titleUrl4IOS = in.readString();
        this.iconUrl4IOS = in.readString();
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
        dest.writeString(this.enterText4IOS);
        dest.writeString(this.subjectHomePageUrl);
        // written with type info so that readList can read it back
        dest.writeList(this.list);
        dest.writeString(this.titleUrl4IOS);
        dest.writeString(this.iconUrl4IOS);
    }
}
