/*
 * Models one filter condition with its options, parsed from JSON or passed between components in a
 * Parcel; the nested Option class carries each choice. writeToParcel and the Parcel constructor
 * must use the same order: title, condition flag, chosen option flag, then the typed option list.
 * Option writes its name before its flag.
 */
package cn.brivovia.gamemanager.home.category.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One filter condition of a category's game list (for example size or network): its title, its
 * flag, its options, and the flag of the option chosen ("" or null for none).
 */
public class CategoryStatementItemData implements Parcelable {

    /**
     * One choice of a condition: the shown name and the flag sent with the list request.
     */
    public static class Option implements Parcelable {
        public String name;
        public String flag;

        public Option(String name, String flag) {
            this.name = name;
            this.flag = flag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(flag);
        }

        public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first readString fills the name
                // and the second the flag, matching the order of writeToParcel.
                return new Option(in.readString(), in.readString());
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

    public String title;
    public String conditionFlag;
    public String optionFlag;
    /**
     * Starts empty so parse can add to it; the Parcel constructor replaces it with the list read
     * back.
     */
    public List<Option> options = new ArrayList<>();

    public CategoryStatementItemData() {
    }

    /**
     * Never returns null. A null object gives an item with null text fields and no options. With
     * an object, missing keys give empty strings.
     */
    public static CategoryStatementItemData parse(JSONObject json) {
        CategoryStatementItemData item = new CategoryStatementItemData();
        if (json == null) {
            return item;
        }
        item.title = json.optString("title");
        item.conditionFlag = json.optString("conditionFlag");
        item.optionFlag = json.optString("optionFlag");
        JSONArray options = json.optJSONArray("options");
        // A missing "options" array skips the loop. Non-object elements are dropped, so an
        // option's index can differ from its index in the JSON array; with a non-object second
        // element, the JSON's third element becomes option 1.
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            if (option != null) {
                item.options.add(new Option(option.optString("name"), option.optString("flag")));
            }
        }
        return item;
    }

    protected CategoryStatementItemData(Parcel in) {
        title = in.readString();
        conditionFlag = in.readString();
        optionFlag = in.readString();
        options = in.createTypedArrayList(Option.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(conditionFlag);
        dest.writeString(optionFlag);
        dest.writeTypedList(options);
    }

    public static final Parcelable.Creator<CategoryStatementItemData> CREATOR = new Parcelable.Creator<CategoryStatementItemData>() {
        @Override
        public CategoryStatementItemData createFromParcel(Parcel in) {
            return new CategoryStatementItemData(in);
        }

        @Override
        public CategoryStatementItemData[] newArray(int size) {
            return new CategoryStatementItemData[size];
        }
    };
}
