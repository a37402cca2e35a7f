/*
 * Wraps a list of replies with the total count sent alongside it, and can be passed through a
 * Parcel.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GameCommentReplyList implements Parcelable {
    public int total;//总数
    public List<GameCommentReply> list;//列表

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GameCommentReply> getList() {
        return list;
    }

    public void setList(List<GameCommentReply> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        // writeList records each element's class, so reading back needs GameCommentReply's class
        // loader to rebuild the replies.
        dest.writeList(this.list);
    }

    public GameCommentReplyList() {
    }

    protected GameCommentReplyList(Parcel in) {
        this.total = in.readInt();
        // The list is created here and filled in place. A null list written earlier comes back as
        // an empty list, not null.
        this.list = new ArrayList<GameCommentReply>();
        in.readList(this.list, GameCommentReply.class.getClassLoader());
    }

    public static final Creator<GameCommentReplyList> CREATOR = new Creator<GameCommentReplyList>() {
        @Override
        public GameCommentReplyList createFromParcel(Parcel source) {
            return new GameCommentReplyList(source);
        }

        @Override
        public GameCommentReplyList[] newArray(int size) {
            return new GameCommentReplyList[size];
        }
    };
}
