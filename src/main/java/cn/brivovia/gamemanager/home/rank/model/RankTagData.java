/*
 * Holds one rank tab's data, including a list of category filters, built from a JSON object by
 * parse and passed between Android components as a Parcelable. parse reads each key with opt*
 * calls, so a missing key leaves 0 or an empty string rather than throwing. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, so the two must always change
 * together.
 */
package cn.brivovia.gamemanager.home.rank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rank 的 tag 数据
 *
 */
public class RankTagData implements Parcelable {

    public int orderId;

    public String name;

    public String tag;

    public String iconUrl;

    public String fullName;

    public String description;

    /** 行为统计用的广告 ID */
    public String statAdId;

    /** 榜单下的分类筛选项，可为空 */
    public ArrayList<Category> cateList = new ArrayList<>();

    /**
     * A category filter of the rank: its tag for the request and its shown name.
     */
    public static class Category implements Parcelable {
        public String cateTag;
        public String cateName;

        public Category(String cateTag, String cateName) {
            this.cateTag = cateTag;
            this.cateName = cateName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // cateTag is written before cateName, and createFromParcel reads them back in that
            // same order.
            dest.writeString(cateTag);
            dest.writeString(cateName);
        }

        public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel in) {
                // Java evaluates constructor arguments left to right, so the first readString goes
                // to cateTag, matching the write order above.
                return new Category(in.readString(), in.readString());
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };
    }

    /**
     * 解析数据
     * @param data
     */
    public static RankTagData parse(JSONObject data) {
        RankTagData rankTagData;
        // A null input gives a bare instance: orderId 0, every string null (not empty) and an
        // empty cateList.
        if (data == null) {
            rankTagData = new RankTagData();
        } else {
            rankTagData = new RankTagData();
            rankTagData.orderId = data.optInt("orderId");
            rankTagData.name = data.optString("name");
            rankTagData.tag = data.optString("tag");
            rankTagData.iconUrl = data.optString("iconUrl");
            rankTagData.fullName = data.optString("fullName");
            rankTagData.description = data.optString("description");
            rankTagData.statAdId = data.optString("statAdId");
            JSONArray cates = data.optJSONArray("cateList");
            // A missing or non-array cateList leaves cates null, so the loop never runs and
            // cateList stays empty.
            for (int i = 0; cates != null && i < cates.length(); i++) {
                JSONObject cate = cates.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so cateList may be shorter than
                // the JSON array.
                if (cate != null) {
                    rankTagData.cateList.add(new Category(cate.optString("cateTag"), cate.optString("cateName")));
                }
            }
        }
        return rankTagData;
    }

    public RankTagData() {
    }

    protected RankTagData(Parcel in) {
        // Reads int, six strings, then the typed list, the same sequence writeToParcel uses.
        orderId = in.readInt();
        name = in.readString();
        tag = in.readString();
        iconUrl = in.readString();
        fullName = in.readString();
        description = in.readString();
        statAdId = in.readString();
        // This replaces the list set by the field initializer with one rebuilt through
        // Category.CREATOR.
        cateList = in.createTypedArrayList(Category.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(name);
        dest.writeString(tag);
        dest.writeString(iconUrl);
        dest.writeString(fullName);
        dest.writeString(description);
        dest.writeString(statAdId);
        // Pairs with createTypedArrayList in the Parcel constructor; each Category is written
        // through its own writeToParcel.
        dest.writeTypedList(cateList);
    }

    public static final Parcelable.Creator<RankTagData> CREATOR = new Parcelable.Creator<RankTagData>() {
        @Override
        public RankTagData createFromParcel(Parcel in) {
            return new RankTagData(in);
        }

        @Override
        public RankTagData[] newArray(int size) {
            return new RankTagData[size];
        }
    };
}
