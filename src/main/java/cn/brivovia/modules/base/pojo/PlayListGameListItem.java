/*
 * Game list item with a nested KolUserInfo. It is created from JSON by parse, copied by reverse,
 * and passed between components as a Parcelable. The single-object parse fills every field, using
 * org.json defaults (0 or empty text) for missing keys. The array parse runs it over each element.
 */
package cn.brivovia.modules.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩单（KOL 推荐的游戏清单）列表中的一项
 */
public class PlayListGameListItem implements Parcelable {

    public int id;
    public String name;
    public String iconUrl;
    public String mediumBannerUrl;
    public int likeCount;
    /**
     * Null when the JSON has no kolUserInfo object.
     */
    public KolUserInfo kolUserInfo;

    public PlayListGameListItem() {
    }

    /**
     * The read order must match writeToParcel exactly: id, name, iconUrl, mediumBannerUrl,
     * likeCount, then kolUserInfo. Swapping any two would misread every field after them.
     */
    protected PlayListGameListItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.iconUrl = in.readString();
        this.mediumBannerUrl = in.readString();
        this.likeCount = in.readInt();
        this.kolUserInfo = in.readParcelable(KolUserInfo.class.getClassLoader());
    }

    public static PlayListGameListItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PlayListGameListItem item = new PlayListGameListItem();
        item.id = json.optInt("id");
        item.name = json.optString("name");
        item.iconUrl = json.optString("iconUrl");
        item.mediumBannerUrl = json.optString("mediumBannerUrl");
        item.likeCount = json.optInt("likeCount");
        item.kolUserInfo = KolUserInfo.parse(json.optJSONObject("kolUserInfo"));
        return item;
    }

    public static List<PlayListGameListItem> parse(JSONArray array) {
        // A null array gives an empty list, never null.
        List<PlayListGameListItem> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the loop
                // skips it; for example, [{...}, 5, {...}] yields two items.
                PlayListGameListItem item = parse(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * A copy of the item for another list, so that changes there (likes) do not touch the source.
     */
    public static PlayListGameListItem reverse(PlayListGameListItem source) {
        if (source == null) {
            return null;
        }
        PlayListGameListItem item = new PlayListGameListItem();
        item.id = source.id;
        item.name = source.name;
        item.iconUrl = source.iconUrl;
        item.mediumBannerUrl = source.mediumBannerUrl;
        item.likeCount = source.likeCount;
        // kolUserInfo is shared by reference with the source; only the top-level fields become
        // independent in the copy.
        item.kolUserInfo = source.kolUserInfo;
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        dest.writeString(this.mediumBannerUrl);
        dest.writeInt(this.likeCount);
        // The flags are passed on so the nested parcelable is written under the same conditions as
        // this item.
        dest.writeParcelable(this.kolUserInfo, flags);
    }

    /**
     * Parcelable requires this CREATOR; newArray serves typed arrays of items.
     */
    public static final Creator<PlayListGameListItem> CREATOR = new Creator<PlayListGameListItem>() {
        @Override
        public PlayListGameListItem createFromParcel(Parcel source) {
            return new PlayListGameListItem(source);
        }

        @Override
        public PlayListGameListItem[] newArray(int size) {
            return new PlayListGameListItem[size];
        }
    };
}
