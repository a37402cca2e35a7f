/*
 * Holds one activity entry's title, subtitle and image and page URLs, and passes it between
 * Android components as a Parcelable.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoveryActivity implements Parcelable {

    public String title;
    public String subTitle;
    public String imgUrl;
    public String btnImgUrl;
    public String activityUrl;

    public String statFlag;

    public DiscoveryActivity() {
    }

    /**
     * Reads must follow writeToParcel's order: title, subTitle, imgUrl, btnImgUrl, activityUrl. A
     * new field has to go in at the same position in both methods, or every later string lands in
     * the wrong field.
     */
    protected DiscoveryActivity(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        imgUrl = in.readString();
        btnImgUrl = in.readString();
        activityUrl = in.readString();
    }

    @Override
    public String toString() {
        return "DiscoveryActivity{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", btnImgUrl='" + btnImgUrl + '\'' +
                ", activityUrl='" + activityUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(imgUrl);
        dest.writeString(btnImgUrl);
        dest.writeString(activityUrl);
    }

    /**
     * Parcel finds this public static field by its name CREATOR when it rebuilds the object, so it
     * must keep that name.
     */
    public static final Creator<DiscoveryActivity> CREATOR = new Creator<DiscoveryActivity>() {
        @Override
        public DiscoveryActivity createFromParcel(Parcel in) {
            return new DiscoveryActivity(in);
        }

        @Override
        public DiscoveryActivity[] newArray(int size) {
            return new DiscoveryActivity[size];
        }
    };
}
