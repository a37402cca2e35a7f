/*
 * Collects content-tracking fields (action, ids, page, position and extra key/value pairs) through
 * chained setters that return this, and carries them between components as a Parcelable. Copies go
 * through fill, which gives the copy its own extra map. The parcel holds the fixed fields in one
 * order, then the extra-map size and its key/value pairs. commit has an empty body, so nothing
 * here sends the record.
 */
package cn.brivovia.gamemanager.modules.community.home.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 内容体系 埋点数据格式
 */
public class ContentRecStat implements Parcelable {
    public String action;
    public String recId;
    public String itemId;
    public String page;
    public String trackId;
    public String itemType;
    public String from;
    public String itemSource;
    public String actionItem;
    public String actionItemType;
    public String operationType;
    /**
     * -1 is the default for a position never set; create(JSONObject) gives 0 instead when the key
     * is missing, because optInt falls back to 0.
     */
    public int position = -1;
    /**
     * Stays null until putAn accepts a first pair, or until the object is written to or read from
     * a parcel.
     */
    private Map<String, String> extraMap;

    public ContentRecStat() {}

    public ContentRecStat(ContentRecStat orig) {
        fill(orig);
    }

    public ContentRecStat(String action) {
        this.action = action;
    }

    /**
     * Copies every field from orig and returns this; the extra map goes into a new HashMap so
     * later puts stay separate, and when orig has none this object's own map is left as it was.
     */
    public ContentRecStat fill(ContentRecStat orig) {
        action = orig.action;
        recId = orig.recId;
        itemId = orig.itemId;
        page = orig.page;

        trackId = orig.trackId;
        itemType = orig.itemType;

        from = orig.from;
        itemSource = orig.itemSource;

        actionItem = orig.actionItem;
        actionItemType = orig.actionItemType;

        position = orig.position;
        operationType = orig.operationType;

        if (orig.extraMap != null) {
            extraMap = new HashMap<>(orig.extraMap);
        }
        return this;
    }

    @Deprecated
    public static ContentRecStat make() {
        return new ContentRecStat();
    }

    @Deprecated
    public static ContentRecStat make(String action) {
        return new ContentRecStat(action);
    }

    @Deprecated
    public static ContentRecStat make(ContentRecStat orig) {
        return new ContentRecStat(orig);
    }

    public static ContentRecStat create() {
        return new ContentRecStat();
    }

    public static ContentRecStat create(String action) {
        return new ContentRecStat(action);
    }

    public static ContentRecStat create(ContentRecStat orig) {
        return new ContentRecStat(orig);
    }

    /**
     * Reads a fixed set of keys with the opt getters, so missing keys give empty strings or zero,
     * not exceptions; a missing itemId becomes "0", and an actionItem of 3 becomes "3".
     */
    public static ContentRecStat create(@NonNull JSONObject jsonObject) {
        ContentRecStat contentRecStatBean = ContentRecStat.create();
        contentRecStatBean.setRecId(jsonObject.optString("recId"));
        contentRecStatBean.setItemId(jsonObject.optLong("itemId"));
        contentRecStatBean.setTrackId(jsonObject.optString("trackId"));
        contentRecStatBean.setItemType(jsonObject.optString("itemType"));
        contentRecStatBean.setPage(jsonObject.optString("page"));
        contentRecStatBean.setItemSource(jsonObject.optString("itemSource"));
        contentRecStatBean.setPosition(jsonObject.optInt("position"));
        contentRecStatBean.setActionItem(jsonObject.optInt("actionItem"));
        return contentRecStatBean;
    }

    public ContentRecStat setFrom(String from) {
        return this;
    }

    public ContentRecStat setPage(String page) {
        return this;
    }

    public ContentRecStat setAction(String action) {
        this.action = action;
        return this;
    }

    public ContentRecStat setRecId(String recId) {
        this.recId = recId;
        return this;
    }

    public ContentRecStat setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * Stores the number as a decimal string, e.g. 42 becomes "42"; the long overloads of
     * setItemSource and setActionItem work the same way.
     */
    public ContentRecStat setItemId(long itemId) {
        return setItemId(String.valueOf(itemId));
    }

    public ContentRecStat setScene(String scene) {
        return setPage(scene);
    }

    public ContentRecStat setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    public ContentRecStat setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public ContentRecStat setItemSource(String itemSource) {
        this.itemSource = itemSource;
        return this;
    }

    public ContentRecStat setItemSource(long itemSource) {
        return setItemSource(String.valueOf(itemSource));
    }

    public ContentRecStat setActionItem(String actionItem) {
        this.actionItem = actionItem;
        return this;
    }

    public ContentRecStat setActionItem(long actionItem) {
        return setActionItem(String.valueOf(actionItem));
    }

    public ContentRecStat setActionItemType(String actionItemType) {
        this.actionItemType = actionItemType;
        return this;
    }

    public ContentRecStat setPosition(int position) {
        this.position = position;
        return this;
    }

    public ContentRecStat setOperationType(String operationType) {
        this.operationType = operationType;
        return this;
    }

    /**
     * Writes the millisecond count as a decimal string into operationType, replacing any value set
     * by setOperationType; 1500 becomes "1500".
     */
    public ContentRecStat setDuration(long durationMillis) {
        this.operationType = String.valueOf(durationMillis);
        return this;
    }

    /**
     * Stores each value under k1, k2 and so on, in argument order, through putAn; empty or null
     * values are skipped but still use up their number, so putKn("a", null, "c") stores only k1
     * and k3.
     */
    public ContentRecStat putKn(String... k) {
        if (k != null && k.length > 0) {
            for (int i = 0; i < k.length; i++) {
                putAn("k" + (i + 1), k[i]);
            }
        }
        return this;
    }

    /**
     * Pairs with a null or empty key or value are dropped without notice; the map is created on
     * the first accepted pair, and a repeated key replaces the earlier value.
     */
    public ContentRecStat putAn(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (extraMap == null) {
                extraMap = new HashMap<>(9);
            }
            extraMap.put(key, value);
        }
        return this;
    }

    /**
     * Returns the internal map itself, not a copy, and null when no extra pair was ever stored.
     */
    public Map<String, String> buildAnMap() {
        return extraMap;
    }

    public ContentRecStat copy() {
        return new ContentRecStat(this);
    }

    public void commit() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.recId);
        dest.writeString(this.itemId);
        dest.writeString(this.page);
        dest.writeString(this.trackId);

        dest.writeString(this.itemType);

        dest.writeString(this.from);
        dest.writeString(this.itemSource);

        dest.writeString(this.actionItem);
        dest.writeString(this.actionItemType);

        dest.writeInt(this.position);
        dest.writeString(this.operationType);

        // Replaces a null map with an empty one on this object, so once written, buildAnMap
        // returns an empty map instead of null.
        if (this.extraMap == null) {
            this.extraMap = new HashMap<>(0);
        }
        // The pair count goes first so the parcel constructor knows how many key/value strings
        // follow.
        dest.writeInt(this.extraMap.size());
        for (Map.Entry<String, String> entry : this.extraMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes, since a change to one side alone shifts
     * every later value; the extra map here is never null, only empty for a count of 0.
     */
    protected ContentRecStat(Parcel in) {
        this.action = in.readString();
        this.recId = in.readString();
        this.itemId = in.readString();
        this.page = in.readString();
        this.trackId = in.readString();

        this.itemType = in.readString();

        this.from = in.readString();
        this.itemSource = in.readString();

        this.actionItem = in.readString();
        this.actionItemType = in.readString();

        this.position = in.readInt();
        this.operationType = in.readString();

        int extraSize = in.readInt();
        this.extraMap = new HashMap<>(extraSize);
        for (int i = 0; i < extraSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.extraMap.put(key, value);
        }
    }

    public static final Creator<ContentRecStat> CREATOR = new Creator<ContentRecStat>() {
        @Override
        public ContentRecStat createFromParcel(Parcel source) {
            return new ContentRecStat(source);
        }

        @Override
        public ContentRecStat[] newArray(int size) {
            return new ContentRecStat[size];
        }
    };
}
