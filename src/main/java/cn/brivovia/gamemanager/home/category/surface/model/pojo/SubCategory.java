/*
 * Holds a recommended category's display and stat fields as six strings and moves them through a
 * Parcel. The Parcel constructor reads them in exactly the order writeToParcel writes them (name,
 * icon url, desc, url, tag, statAdmId). Reordering one side scrambles every later field.
 */
package cn.brivovia.gamemanager.home.category.surface.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recommended category (an ad of the category tab): icon, name and description, and the page
 * it opens. statFlag is the category tag.
 */
public class SubCategory implements Parcelable {
    public String name;
    public String iconUrl;
    public String desc;
    public String url;
    public String statFlag;
    public String statAdmId;

    public SubCategory() {
    }

    protected SubCategory(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        desc = in.readString();
        url = in.readString();
        statFlag = in.readString();
        statAdmId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeString(statFlag);
        dest.writeString(statAdmId);
    }

    /**
     * RecommendCategoryItem's Parcel constructor passes this CREATOR to createTypedArrayList to
     * rebuild each element of its subCategorys list.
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
