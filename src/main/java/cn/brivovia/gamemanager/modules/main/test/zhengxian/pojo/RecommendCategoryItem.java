/*
 * A recommended category that is built from a JSON object by parse and passed between components
 * as a Parcelable. parse reads scalar fields with optString and optInt, so a missing key gives ""
 * or 0 instead of an exception. Nested arrays are handed to SubCategory.parse and Game.parse.
 * writeToParcel and the Parcel constructor must read and write fields in exactly the same order,
 * or the values shift into the wrong fields.
 */
package cn.brivovia.gamemanager.modules.main.test.zhengxian.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.WorkerThread;

import cn.brivovia.gamemanager.model.game.Game;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendCategoryItem implements Parcelable {
    public String name;
    public int cateId;
    public int cateType;
    public String statFlag;
    public String statAdpId;
    public String url;
    /**
     * Both lists start empty so a default-constructed item can be iterated at once; parse and the
     * Parcel constructor replace them.
     */
    public List<SubCategory> subCategorys = new ArrayList<>();
    public List<Game> subGameList = new ArrayList<>();

    public RecommendCategoryItem() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so any new field has to be added
     * to both.
     */
    protected RecommendCategoryItem(Parcel in) {
        name = in.readString();
        cateId = in.readInt();
        cateType = in.readInt();
        statFlag = in.readString();
        statAdpId = in.readString();
        url = in.readString();
        // Each element is rebuilt through SubCategory.CREATOR, matching the writeTypedList call.
        subCategorys = in.createTypedArrayList(SubCategory.CREATOR);
        subGameList = in.createTypedArrayList(Game.CREATOR);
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

    /**
     * Marked for a worker thread, so lint flags calls made from the main thread.
     */
    @WorkerThread
    public static RecommendCategoryItem parse(JSONObject src) {
        // A null source returns null, not an empty item, so callers must check the result.
        RecommendCategoryItem category = null;
        if (null != src) {
            category = new RecommendCategoryItem();
            category.name = src.optString("name");
            // optInt also converts numeric strings, so "cateId":"7" gives 7, while a missing or
            // non-numeric value gives 0.
            category.cateId = src.optInt("cateId");
            category.cateType = src.optInt("cateType");
            category.url = src.optString("url");
            category.statFlag = src.optString("statFlag");
            category.statAdpId = src.optString("statAdpId");

            // SubCategory.parse returns an empty list for a missing array, never null.
            category.subCategorys = SubCategory.parse(src.optJSONArray("subCategorys"));

            category.subGameList = Game.parse(src.optJSONArray("subGameList"));
        }
        return category;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(cateId);
        dest.writeInt(cateType);
        dest.writeString(statFlag);
        dest.writeString(statAdpId);
        dest.writeString(url);
        dest.writeTypedList(subCategorys);
        dest.writeTypedList(subGameList);
    }
}
