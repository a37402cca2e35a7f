/*
 * Carries a channel activity's title, redirect link and three icon URLs, built from server JSON by
 * parse and passed between components as a Parcelable.
 */
package cn.brivovia.gamemanager.game.gamedetail.active;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 收藏游戏后渠道活动信息
 */
public class ActiveInfo implements Parcelable {
    /**
     * 活动名称
     */
    public String title;
    /**
     * 跳转链接
     */
    public String redirectUrl;
    /**
     * 活动图标
     */
    public String iconUrl;
    /**
     * iconfloat图标
     */
    public String floatIconUrl;
    /**
     * 列表'活动'区块图标
     */
    public String columnIconUrl;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the private Parcel constructor, because the
        // five strings are positional and have no keys.
        dest.writeString(this.title);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.floatIconUrl);
        dest.writeString(this.columnIconUrl);
    }

    public ActiveInfo() {
    }

    private ActiveInfo(Parcel in) {
        this.title = in.readString();
        this.redirectUrl = in.readString();
        this.iconUrl = in.readString();
        this.floatIconUrl = in.readString();
        this.columnIconUrl = in.readString();
    }

    public static ActiveInfo parse(JSONObject activeInfoBean) {
        // Without an iconUrl key the object counts as absent and null is returned, so callers must
        // handle null; a null argument also gives null.
        if (activeInfoBean == null || !activeInfoBean.has("iconUrl")) {//iconUrl为必有字段
            return null;
        }

        ActiveInfo activeInfo = new ActiveInfo();
        // Keys that are absent become empty strings rather than null.
        activeInfo.title = activeInfoBean.optString("title");
        activeInfo.redirectUrl = activeInfoBean.optString("redirectUrl");
        activeInfo.iconUrl = activeInfoBean.optString("iconUrl");
        activeInfo.floatIconUrl = activeInfoBean.optString("floatIconUrl");
        activeInfo.columnIconUrl = activeInfoBean.optString("columnIconUrl");

        return activeInfo;
    }

    public static final Parcelable.Creator<ActiveInfo> CREATOR = new Parcelable.Creator<ActiveInfo>() {
        public ActiveInfo createFromParcel(Parcel source) {
            return new ActiveInfo(source);
        }

        public ActiveInfo[] newArray(int size) {
            return new ActiveInfo[size];
        }
    };
}
