/*
 * Base row data for the expandable game list. It holds a view type constant that selects how the
 * row is drawn, plus statistics ids, and parcels them in declaration order.
 */
package cn.brivovia.gamemanager.game.newgame.expandable.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.StatInfo;

/**
 * 基本的item类型
 *
 */
public class AbsItemData implements Parcelable {
    /**
     * Row view types. Subclasses set viewType in their constructors; for example, GameItemData
     * uses TYPE_EXPANDABLE_GAME_ITEM.
     */
    public static final int TYPE_TITLE = 10001;         //标题
    public static final int TYPE_EXPANDABLE_GAME_ITEM = 10002;      //可展开的游戏item
    public static final int TYPE_TITLE_EX = 10003;

    public static final int TYPE_EXTEND_1 = 1001;

    /*视图类型*/
    public int viewType;

    /*数据统计*/
    public String statId;
    public String slotId;
    public String sceneId;
    public StatInfo acStatInfo; // 统计信息

    public AbsItemData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses write their own fields after calling this, and their Parcel constructors call
        // the Parcel constructor below first, so these four values lead the parcel.
        dest.writeInt(this.viewType);
        dest.writeString(this.statId);
        dest.writeString(this.slotId);
        dest.writeString(this.sceneId);
    }

    public AbsItemData(Parcel in) {
        this.viewType = in.readInt();
        this.statId = in.readString();
        this.slotId = in.readString();
        this.sceneId = in.readString();
    }

    public static final Parcelable.Creator<AbsItemData> CREATOR = new AbsItemDataCreator();
}
