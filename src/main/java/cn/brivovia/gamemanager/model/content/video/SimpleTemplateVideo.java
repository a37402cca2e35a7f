/*
 * Carries a video template's id, name, logo URL and description and parcels them as four fields.
 * The Parcel constructor and writeToParcel must keep the same field order, because a parcel has no
 * field names and swapping two string writes would silently load values into the wrong fields.
 */
package cn.brivovia.gamemanager.model.content.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频模版信息
 *
 */
public class SimpleTemplateVideo implements Parcelable {
    public long templateVideoId;

    public String templateVideoName;

    public String logoUrl;

    public String templateVideoDesc;

    public SimpleTemplateVideo() {

    }

    protected SimpleTemplateVideo(Parcel in) {
        templateVideoId = in.readLong();
        templateVideoName = in.readString();
        logoUrl = in.readString();
        templateVideoDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(templateVideoId);
        dest.writeString(templateVideoName);
        dest.writeString(logoUrl);
        dest.writeString(templateVideoDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild instances; newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<SimpleTemplateVideo> CREATOR = new Creator<SimpleTemplateVideo>() {
        @Override
        public SimpleTemplateVideo createFromParcel(Parcel in) {
            return new SimpleTemplateVideo(in);
        }

        @Override
        public SimpleTemplateVideo[] newArray(int size) {
            return new SimpleTemplateVideo[size];
        }
    };
}
