/*
 * Parcels seven string fields, written and read in one fixed order, with
 * GetRecommendMusicDTOCreator constructing instances through the Parcel constructor.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendMusicDTO implements Parcelable {
    public          String url;
    public          String image;
    public          String title;
    /**
     * duration and musicId are kept as strings, so any numeric conversion happens outside this
     * class.
     */
    public          String duration;
    public          String musicId;
    public          String source;
    public          String artistName;

    public RecommendMusicDTO() {
    }

    /**
     * Because every field is a string, a misordered read throws nothing and just stores one
     * field's value in another, such as title landing in image.
     */
    RecommendMusicDTO(Parcel in) {
        this.url = in.readString();
        this.image = in.readString();
        this.title = in.readString();
        this.duration = in.readString();
        this.musicId = in.readString();
        this.source = in.readString();
        this.artistName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeString(this.duration);
        dest.writeString(this.musicId);
        dest.writeString(this.source);
        dest.writeString(this.artistName);
    }

    public static final Creator<RecommendMusicDTO> CREATOR = new GetRecommendMusicDTOCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
