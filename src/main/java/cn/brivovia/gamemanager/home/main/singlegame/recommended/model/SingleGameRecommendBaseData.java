/*
 * Holds the fields shared by every block of the single-game recommend page and picks the block
 * subclass from a JSON object's type. Parcels carry type, index, stat and title in that order, and
 * subclasses call super first so their own fields follow these four.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SingleGameRecommendBaseData implements Parcelable {
    /** 竖排的游戏列表 */
    public static final int VERTICAL_GAMELIST = 1;
    /** 横排的游戏列表 */
    public static final int HORIZONTAL_GAMELIST = 2;
    /** 游戏列表 */
    public static final int GAMELIST = 5;
    /** 分类 */
    public static final int CATEGORY = 15;
    /** 大厂 */
    public static final int BIG_FACTORY = 16;
    /** 数据类型 */
    public int type;
    /** 位置索引 */
    public int index;
    /** 统计 */
    public String stat;
	/** 标题 */
	public String title;

    public static final Parcelable.Creator<SingleGameRecommendBaseData> CREATOR = new SingleGameRecommendBaseDataCreator();

    public SingleGameRecommendBaseData() {
    }

    /**
     * Reads must follow the exact order of writeToParcel, or every later field shifts.
     */
    protected SingleGameRecommendBaseData(Parcel in) {
        this.type = in.readInt();
        this.index = in.readInt();
        this.stat = in.readString();
	    this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.index);
        dest.writeString(this.stat);
	    dest.writeString(this.title);
    }

	public static SingleGameRecommendBaseData parse(JSONObject jsonObject) {
		// A missing type reads as 0, which falls to the default branch.
		int type = jsonObject.optInt("type");
		switch (type) {
			// Only 5, 15 and 16 pick a subclass; the list types 1 and 2 are set later from the
			// block's display mode, not read here.
			case GAMELIST:
				return SingleGameRecommendBlockData.parse(jsonObject);
			case CATEGORY:
				return SingleGameRecommendCategoryData.parse(jsonObject);
			case BIG_FACTORY:
				return SingleGameRecommendBigFactoryData.parse(jsonObject);
			default:
				// Any other type yields an empty base object with type 0 and null strings.
				return new SingleGameRecommendBaseData();
		}
	}
}
