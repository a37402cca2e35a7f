/*
 * Carries one game's ranking entry, made of a list tag, list name, position and description,
 * parsed from JSON and passed between components as a Parcelable.
 */
package cn.brivovia.gamemanager.model.game.rank;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * @desc:
 * cateTag	String	游戏的榜单类型
 * name	String	游戏的榜单名称
 * rank	int	游戏的榜单排名
 * desc	String	游戏的榜单描述
 */
public class RankInfo implements Parcelable {
    public String cateTag;
    public String name;
    public int rank;
    public String desc;

    public RankInfo() {
    }

    /**
     * The argument must be non-null because it is dereferenced at once. Missing string keys become
     * empty strings, and a missing rank becomes 0.
     */
    public static RankInfo parse(JSONObject jsonObject) {
        RankInfo rankInfo = new RankInfo();
        rankInfo.cateTag = jsonObject.optString("cateTag");
        rankInfo.name = jsonObject.optString("name");
        rankInfo.rank = jsonObject.optInt("rank");
        rankInfo.desc = jsonObject.optString("desc");
        return rankInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and the Parcel constructor reads them in the same
        // order, so swapping two lines in only one of the two places would misread every later
        // field.
        dest.writeString(this.cateTag);
        dest.writeString(this.name);
        dest.writeInt(this.rank);
        dest.writeString(this.desc);
    }

    protected RankInfo(Parcel in) {
        this.cateTag = in.readString();
        this.name = in.readString();
        this.rank = in.readInt();
        this.desc = in.readString();
    }

    public static final Creator<RankInfo> CREATOR = new Creator<RankInfo>() {
        @Override
        public RankInfo createFromParcel(Parcel source) {
            return new RankInfo(source);
        }

        @Override
        public RankInfo[] newArray(int size) {
            return new RankInfo[size];
        }
    };
}
