/*
 * Base list-item model carrying a view type and three id strings. It parcels them in a fixed
 * order: viewType, statId, slotId, sceneId. Subclasses write their own fields after calling super,
 * and supply the CREATOR this class lacks.
 */
package cn.brivovia.moneyshield.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AbsItemData implements Parcelable {

    /**
     * Values for viewType; the subclasses shown preset TYPE_TITLE or TYPE_EXPANDABLE_GAME_ITEM.
     */
    public static final int TYPE_EXTEND_1 = 1001;
    public static final int TYPE_TITLE = 10001;
    public static final int TYPE_EXPANDABLE_GAME_ITEM = 10002;
    public static final int TYPE_TITLE_EX = 10003;
    public static final int TYPE_EMPTY = 901;
    public static final int TYPE_END = 902;
    public static final int TYPE_TIME = 900;


    public String sceneId;
    public String slotId;
    public String statId;
    public int viewType;

    public AbsItemData() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewType);
        dest.writeString(this.statId);
        dest.writeString(this.slotId);
        dest.writeString(this.sceneId);
    }

    /**
     * Must read the fields in the same order writeToParcel writes them, or every later field,
     * including subclass ones, is misread.
     */
    protected AbsItemData(Parcel in) {
        this.viewType = in.readInt();
        this.statId = in.readString();
        this.slotId = in.readString();
        this.sceneId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
