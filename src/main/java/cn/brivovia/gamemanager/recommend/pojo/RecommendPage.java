/*
 * Describes where one recommendation column sits on a page: its page position, its column id, how
 * many columns the page shows and how many games the column shows. It travels between components
 * as a Parcelable.
 */
package cn.brivovia.gamemanager.recommend.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendPage implements Parcelable {
    public int columnPage; // 页面位置
    public String columnId; // 栏目ID
    public int columnSize; // 该页展示栏目数
    public int itemSize; // 该栏位展示的游戏个数


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnPage);
        dest.writeString(columnId);
        dest.writeInt(columnSize);
        dest.writeInt(itemSize);
    }

    /**
     * Leaves every number at 0 and the column id null.
     */
    public RecommendPage(){
    }

    public RecommendPage(int columnPage, String columnId, int columnSize, int itemSize){
        this.columnPage = columnPage;
        this.columnId = columnId;
        this.columnSize = columnSize;
        this.itemSize = itemSize;
    }

    protected RecommendPage(Parcel in) {
        columnPage = in.readInt();
        columnId = in.readString();
        columnSize = in.readInt();
        itemSize = in.readInt();
    }

    /**
     * The static creator the Parcelable framework needs in order to rebuild single pages and typed
     * arrays.
     */
    public static final Creator<RecommendPage> CREATOR = new Creator<RecommendPage>() {
        @Override
        public RecommendPage createFromParcel(Parcel in) {
            return new RecommendPage(in);
        }

        @Override
        public RecommendPage[] newArray(int size) {
            return new RecommendPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
