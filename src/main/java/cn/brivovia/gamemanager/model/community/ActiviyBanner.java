/*
 * Holds the image, jump link, title and activity id for one banner or activity entry, passed
 * between components as a Parcel. All four fields are strings, written and read in the same order.
 * Any added field must go into both the protected constructor and writeToParcel at the same
 * position.
 */
package cn.brivovia.gamemanager.model.community;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 圈子里面的活动和 轮播图都是这种数据结构
 */
public class ActiviyBanner implements Parcelable {
    public String imgUrl;// 图片地址
    public String jumpUrl;// 跳转地址
    public String title;// 标题
    public String activityId; // 活动ID

    public ActiviyBanner() {
    }

    /**
     * A field written as null reads back as null, so every field here may be null after
     * unparceling.
     */
    protected ActiviyBanner(Parcel in) {
        imgUrl = in.readString();
        jumpUrl = in.readString();
        title = in.readString();
        activityId = in.readString();
    }

    public static final Creator<ActiviyBanner> CREATOR = new Creator<ActiviyBanner>() {
        @Override
        public ActiviyBanner createFromParcel(Parcel in) {
            return new ActiviyBanner(in);
        }

        @Override
        public ActiviyBanner[] newArray(int size) {
            return new ActiviyBanner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(jumpUrl);
        dest.writeString(title);
        dest.writeString(activityId);
    }
}
