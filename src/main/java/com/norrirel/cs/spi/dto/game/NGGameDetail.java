/*
 * Parcels four strings in the fixed order description, lang, readme, supportInfo, and reads them
 * back the same way. Since every field is a string, a swapped order would not fail; it would
 * silently put each text in the wrong field. CREATOR is an anonymous Creator that calls the
 * package-private constructor.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Game detail texts, copied field by field into the app's Detail.
 */
public class NGGameDetail implements Parcelable {

    public String description;
    public String lang;
    public String readme;
    public String supportInfo;

    public NGGameDetail() {
    }

    NGGameDetail(Parcel in) {
        description = in.readString();
        lang = in.readString();
        readme = in.readString();
        supportInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(lang);
        dest.writeString(readme);
        dest.writeString(supportInfo);
    }

    public static final Creator<NGGameDetail> CREATOR = new Creator<NGGameDetail>() {
        @Override
        public NGGameDetail createFromParcel(Parcel source) {
            return new NGGameDetail(source);
        }

        @Override
        public NGGameDetail[] newArray(int size) {
            return new NGGameDetail[size];
        }
    };
}
