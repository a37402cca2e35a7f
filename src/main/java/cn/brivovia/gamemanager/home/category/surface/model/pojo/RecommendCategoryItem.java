/*
 * Carries one recommend block between components through a Parcel; this class does no JSON
 * parsing, only the Parcel constructor, writeToParcel and CREATOR. Fields go out and come back in
 * one fixed order, with the SubCategory list before the Game list. A new field must be added at
 * the same place in both methods.
 */
package cn.brivovia.gamemanager.home.category.surface.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of the recommend list of the category tab ("/api/game.category.getInfoV4"): cateType
 * 1 shows two recommended categories, 2 a row of games of the category statFlag.
 */
public class RecommendCategoryItem implements Parcelable {
    public int cateType;
    public String name;
    public String statFlag;
    public String statAdpId;
    /**
     * Starts empty for blocks built in code, but a Parcel round trip replaces it with the list
     * read back.
     */
    public List<SubCategory> subCategorys = new ArrayList<>();
    /**
     * Has no initial value, so it is null until set. createTypedArrayList gives null back when
     * null was written, so that state survives a Parcel round trip.
     */
    public List<Game> subGameList;
    /**
     * Page the "more" entry opens; empty means the native category detail page.
     */
    public String url;

    public RecommendCategoryItem() {
    }

    protected RecommendCategoryItem(Parcel in) {
        cateType = in.readInt();
        name = in.readString();
        statFlag = in.readString();
        statAdpId = in.readString();
        subCategorys = in.createTypedArrayList(SubCategory.CREATOR);
        subGameList = in.createTypedArrayList(Game.CREATOR);
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cateType);
        dest.writeString(name);
        dest.writeString(statFlag);
        dest.writeString(statAdpId);
        dest.writeTypedList(subCategorys);
        dest.writeTypedList(subGameList);
        dest.writeString(url);
    }

    public static final Creator<RecommendCategoryItem> CREATOR = new Creator<RecommendCategoryItem>() {
        @Override
        public RecommendCategoryItem createFromParcel(Parcel in) {
            return new RecommendCategoryItem(in);
        }

        @Override
        public RecommendCategoryItem[] newArray(int size) {
            return new RecommendCategoryItem[size];
        }
    };
}
