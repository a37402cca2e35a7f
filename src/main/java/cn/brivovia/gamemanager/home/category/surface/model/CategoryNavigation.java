package cn.brivovia.gamemanager.home.category.surface.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entry of the category tab's left navigation: type 1 opens the recommend list, type 2 the
 * detail page of the category named by cateTag.
 */
public class CategoryNavigation implements Parcelable {
    public int type;
    public String name;
    public String cateTag;
    public int adpId;
    /**
     * Only the list state of the tab, not sent or parcelled.
     */
    public boolean isSelected;

    public CategoryNavigation() {
    }

    public static CategoryNavigation parse(JSONObject object) {
        CategoryNavigation navigation = new CategoryNavigation();
        navigation.type = object.optInt("type");
        navigation.name = object.optString("name");
        navigation.cateTag = object.optString("cateTag");
        navigation.adpId = object.optInt("adpId");
        return navigation;
    }

    protected CategoryNavigation(Parcel in) {
        type = in.readInt();
        name = in.readString();
        cateTag = in.readString();
        adpId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(cateTag);
        dest.writeInt(adpId);
    }

    public static final Creator<CategoryNavigation> CREATOR = new Creator<CategoryNavigation>() {
        @Override
        public CategoryNavigation createFromParcel(Parcel in) {
            return new CategoryNavigation(in);
        }

        @Override
        public CategoryNavigation[] newArray(int size) {
            return new CategoryNavigation[size];
        }
    };
}
