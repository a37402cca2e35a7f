/*
 * Holds a category and its sub-categories, built from JSON by parse, copied by the copy
 * constructor, or rebuilt from a Parcel; the nested SubCategory carries each sub-category's id,
 * name and tag. parse never sets selectSubCateFlag, so it stays null until something assigns it.
 * Write and read orders must match: id, name, icon url, tag, typed sub-category list, then the
 * selected tag.
 */
package cn.brivovia.gamemanager.home.category.surface.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A category with its sub-categories, as the category pages list them; statFlag is the category
 * tag and selectSubCateFlag the tag of the sub-category shown.
 */
public class CategorySelectItemData implements Parcelable {
    public int cateId;
    public String name;
    public String iconUrl;
    public String statFlag;
    public ArrayList<SubCategory> subCategorys;
    public String selectSubCateFlag;

    public CategorySelectItemData() {
    }

    /**
     * A copy with its own sub-category list, so the page can add entries without changing the
     * source.
     */
    public CategorySelectItemData(CategorySelectItemData other) {
        this.cateId = other.cateId;
        this.name = other.name;
        this.iconUrl = other.iconUrl;
        this.statFlag = other.statFlag;
        // Copies the list but not its elements, so both objects share the same SubCategory
        // instances; a null list stays null.
        this.subCategorys = other.subCategorys != null ? new ArrayList<>(other.subCategorys) : null;
        this.selectSubCateFlag = other.selectSubCateFlag;
    }

    /**
     * Always creates a non-null sub-category list, even when "subCategorys" is missing, so parsed
     * items can be iterated without a null check. Non-object elements are skipped. The object
     * itself must be non-null.
     */
    public static CategorySelectItemData parse(JSONObject object) {
        CategorySelectItemData data = new CategorySelectItemData();
        data.cateId = object.optInt("cateId");
        data.name = object.optString("name");
        data.iconUrl = object.optString("iconUrl");
        data.statFlag = object.optString("statFlag");
        data.subCategorys = new ArrayList<>();
        JSONArray array = object.optJSONArray("subCategorys");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject sub = array.optJSONObject(i);
                if (sub != null) {
                    data.subCategorys.add(SubCategory.parse(sub));
                }
            }
        }
        return data;
    }

    protected CategorySelectItemData(Parcel in) {
        cateId = in.readInt();
        name = in.readString();
        iconUrl = in.readString();
        statFlag = in.readString();
        // createTypedArrayList gives back null when a null list was written, so an item without a
        // list still has none after a Parcel round trip.
        subCategorys = in.createTypedArrayList(SubCategory.CREATOR);
        selectSubCateFlag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cateId);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(statFlag);
        dest.writeTypedList(subCategorys);
        dest.writeString(selectSubCateFlag);
    }

    public static final Creator<CategorySelectItemData> CREATOR = new Creator<CategorySelectItemData>() {
        @Override
        public CategorySelectItemData createFromParcel(Parcel in) {
            return new CategorySelectItemData(in);
        }

        @Override
        public CategorySelectItemData[] newArray(int size) {
            return new CategorySelectItemData[size];
        }
    };

    /**
     * A sub-category; statFlag is its tag.
     */
    public static class SubCategory implements Parcelable {
        public int cateId;
        public String name;
        public String statFlag;

        public SubCategory() {
        }

        /**
         * Missing keys give 0 for the id and empty strings for the name and tag; the object must
         * be non-null.
         */
        public static SubCategory parse(JSONObject object) {
            SubCategory sub = new SubCategory();
            sub.cateId = object.optInt("cateId");
            sub.name = object.optString("name");
            sub.statFlag = object.optString("statFlag");
            return sub;
        }

        /**
         * Reads in the order writeToParcel writes: id, name, tag.
         */
        protected SubCategory(Parcel in) {
            cateId = in.readInt();
            name = in.readString();
            statFlag = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cateId);
            dest.writeString(name);
            dest.writeString(statFlag);
        }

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
}
