/*
 * Holds the version, update time and support text for a game, parcelled in field order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import elritia.wk.R;

/**
 * 游戏相关信息
 */
public class GameRelatedInfo implements Parcelable {

    public String version;// 版本
    public String updateTime;// 更新时间
    public String supportInfo;// 支持信息

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.updateTime);
        dest.writeString(this.supportInfo);
    }

    public GameRelatedInfo() {
    }

    public String getSupportInfo(Context context) {
        // Both null and empty support text fall back to the txt_empty_info string resource, so
        // callers always get display text. The Context is used only for that fallback.
        return !TextUtils.isEmpty(supportInfo) ? supportInfo : context.getString(R.string.txt_empty_info);
    }

    protected GameRelatedInfo(Parcel in) {
        this.version = in.readString();
        this.updateTime = in.readString();
        this.supportInfo = in.readString();
    }

    public static final Creator<GameRelatedInfo> CREATOR = new GameRelatedInfoCreator();
}
