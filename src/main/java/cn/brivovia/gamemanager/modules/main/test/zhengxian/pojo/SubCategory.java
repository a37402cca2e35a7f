/*
 * A child category that can be parsed from one JSON object or from a whole array, and can be
 * passed as a Parcelable. The array form calls the object form for each element and keeps only the
 * results that are not null. The parcel order is name, desc, cateId, cateType, iconUrl, url,
 * statFlag, statAdmId. writeToParcel and the Parcel constructor both follow it and must stay in
 * step.
 */
package cn.brivovia.gamemanager.modules.main.test.zhengxian.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategory implements Parcelable {
    public int cateId;

    public String name;

    public String desc;
    public String iconUrl;

    public int cateType;

    public String statFlag;

    public String statAdmId;

    public String url;

    public SubCategory() {

    }

    /**
     * Returns null for a null object; missing string keys become "" and a missing cateId becomes
     * 0.
     */
    public static SubCategory parse(JSONObject src) {
        SubCategory subCategory = null;
        if (null != src) {
            subCategory = new SubCategory();
            subCategory.cateId = src.optInt("cateId");
            subCategory.name = src.optString("name");
            subCategory.desc = src.optString("desc");
            subCategory.iconUrl = src.optString("iconUrl");
            subCategory.url = src.optString("url");
            subCategory.statFlag = src.optString("statFlag");
            subCategory.statAdmId = src.optString("statAdmId");

        }
        return subCategory;
    }

    /**
     * Always returns a list, never null. For example, [{"name":"a"}, 5, null] gives one element,
     * because optJSONObject returns null for 5 and for null, and those entries are skipped.
     */
    public static ArrayList<SubCategory> parse(JSONArray srcArray) {
        ArrayList<SubCategory> subCategoryArrayList = new ArrayList<>();
        if (null != srcArray) {
            for (int i = 0; i < srcArray.length(); i++) {
                SubCategory subCategory = SubCategory.parse(srcArray.optJSONObject(i));
                if (null != subCategory) {
                    subCategoryArrayList.add(subCategory);
                }
            }
        }
        return subCategoryArrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(cateId);
        dest.writeInt(cateType);
        dest.writeString(iconUrl);
        dest.writeString(url);
        dest.writeString(statFlag);
        dest.writeString(statAdmId);
    }

    /**
     * Mirrors writeToParcel field by field.
     */
    protected SubCategory(Parcel in) {
        name = in.readString();
        desc = in.readString();
        cateId = in.readInt();
        cateType = in.readInt();
        iconUrl = in.readString();
        url = in.readString();
        statFlag = in.readString();
        statAdmId = in.readString();
    }

    /**
     * RecommendCategoryItem uses this creator to rebuild its subCategorys list from a parcel.
     */
    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
}
