/*
 * Describes one filter tab of the comment list, with its type code, label, comment count,
 * selection flag and a statistics tag, and can be passed through a Parcel.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 游戏评论分类
 */
public class GameCommentCategory implements Parcelable {
    /**
     * 推荐种类：0，全部，1，推荐，2，不推荐 3、玩过此游戏的人
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_RECOMMENT = 1;
    public static final int TYPE_NOT_RECOMMENT = 2;
    public static final int TYPE_PLAYED_GAME = 3;

    public int type;
    public String name;
    public int count;
    /**
     * 是否选中该类目
     */
    public boolean selected;
    //统计用
    public String stat;

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof GameCommentCategory) {
            GameCommentCategory otherItem = (GameCommentCategory) obj;
            return !TextUtils.isEmpty(this.name) && TextUtils.equals(this.name, otherItem.name) && this.type == otherItem.type;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five values back in this same order; selected is
        // stored as a byte, 1 for true.
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.stat);
    }

    public GameCommentCategory() {
    }

    protected GameCommentCategory(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.count = in.readInt();
        this.selected = in.readByte() != 0;
        this.stat = in.readString();
    }

    public static final Creator<GameCommentCategory> CREATOR = new Creator<GameCommentCategory>() {
        @Override
        public GameCommentCategory createFromParcel(Parcel source) {
            return new GameCommentCategory(source);
        }

        @Override
        public GameCommentCategory[] newArray(int size) {
            return new GameCommentCategory[size];
        }
    };
}
