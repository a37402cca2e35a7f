/*
 * Builds the category block of the single-game page from JSON and carries it across parcels. parse
 * fills the shared header fields, then operateMode and one SubCategory for each object in
 * data.list. writeToParcel writes the base fields, then operateMode, then the sub category list,
 * and the Parcel constructor reads them back in that order.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.category.surface.model.pojo.SubCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category block of the single-game page: a grid of sub categories (icon and name, opened by their
 * statFlag), with a "more" link when operateMode is 1.
 */
public class SingleGameRecommendCategoryData extends SingleGameRecommendBaseData {

    public int operateMode;
    public List<SubCategory> subCategories = new ArrayList<>();

    public SingleGameRecommendCategoryData() {
    }

    public static SingleGameRecommendCategoryData parse(JSONObject object) {
        SingleGameRecommendCategoryData data = new SingleGameRecommendCategoryData();
        // The type is fixed to CATEGORY rather than read from the JSON; index is 0 when it is
        // absent or not a number.
        data.type = CATEGORY;
        data.title = object.optString("title");
        data.index = object.optInt("index");
        data.stat = object.optString("stat");
        JSONObject dataObj = object.optJSONObject("data");
        // Without a data object, operateMode stays 0 and subCategories stays empty.
        if (dataObj != null) {
            data.operateMode = dataObj.optInt("operateMode");
            JSONArray list = dataObj.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    // Only name, iconUrl and statFlag are filled, each as an empty string when its
                    // key is absent; other SubCategory fields keep their defaults.
                    SubCategory sub = new SubCategory();
                    sub.name = item.optString("name");
                    sub.iconUrl = item.optString("iconUrl");
                    sub.statFlag = item.optString("statFlag");
                    data.subCategories.add(sub);
                }
            }
        }
        return data;
    }

    protected SingleGameRecommendCategoryData(Parcel in) {
        super(in);
        // operateMode must be read before the list because writeToParcel writes it first.
        this.operateMode = in.readInt();
        this.subCategories = in.createTypedArrayList(SubCategory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.operateMode);
        dest.writeTypedList(this.subCategories);
    }

    public static final Parcelable.Creator<SingleGameRecommendCategoryData> CREATOR = new Parcelable.Creator<SingleGameRecommendCategoryData>() {
        @Override
        public SingleGameRecommendCategoryData createFromParcel(Parcel in) {
            return new SingleGameRecommendCategoryData(in);
        }

        @Override
        public SingleGameRecommendCategoryData[] newArray(int size) {
            return new SingleGameRecommendCategoryData[size];
        }
    };
}
