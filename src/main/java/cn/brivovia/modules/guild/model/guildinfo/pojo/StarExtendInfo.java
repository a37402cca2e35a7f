/*
 * Holds a star's photo address and its position in the star list, and carries them across Android
 * parcels and out of server JSON. parse builds an instance from a JSON object, while the Parcel
 * constructor and writeToParcel must handle the two fields in the same order.
 */
package cn.brivovia.modules.guild.model.guildinfo.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 明星的扩展信息
 */
public class StarExtendInfo implements Parcelable {

    public String photoUrl;// 头像地址

    public int starOrderNo;// 明星列表的排列序号

    /**
     * Reads photoUrl first, then starOrderNo, matching writeToParcel; swapping either side would
     * misread the parcel.
     */
    protected StarExtendInfo(Parcel in) {
        photoUrl = in.readString();
        starOrderNo = in.readInt();
    }


    public StarExtendInfo() {
    }

    public static final Creator<StarExtendInfo> CREATOR = new Creator<StarExtendInfo>() {
        @Override
        public StarExtendInfo createFromParcel(Parcel in) {
            return new StarExtendInfo(in);
        }

        @Override
        public StarExtendInfo[] newArray(int size) {
            return new StarExtendInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoUrl);
        dest.writeInt(starOrderNo);

    }

    /**
     * Missing keys fall back to "" and 0, so {"starOrderNo":3} gives an info with an empty
     * photoUrl, while {} or null input returns null.
     */
    public static StarExtendInfo parse(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        String photoUrl = jsonObject.optString("photoUrl");
        int starOrderNo = jsonObject.optInt("starOrderNo");

        if (TextUtils.isEmpty(photoUrl) && starOrderNo == 0) {
            return null;
        }

        StarExtendInfo info = new StarExtendInfo();
        info.photoUrl = photoUrl;
        info.starOrderNo = starOrderNo;
        return info;
    }
}
