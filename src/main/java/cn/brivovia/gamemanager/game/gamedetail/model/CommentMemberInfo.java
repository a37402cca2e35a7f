/*
 * Holds a comment author's member data, which parse reads from JSON and which is passed between
 * components as a Parcelable.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CommentMemberInfo implements Parcelable {
    public int uid;//用户id
    public int status;//评论有礼状态
    public int grade;//用户等级

    public CommentMemberInfo(){}


    /**
     * Returns null for a null object. The uid field is filled from the "ucid" key, and any missing
     * key leaves 0.
     */
    public static CommentMemberInfo parse(JSONObject rawGame) {
        CommentMemberInfo commentMemberInfo;
        if (rawGame == null) {
            commentMemberInfo = null;
        } else {
            commentMemberInfo = new CommentMemberInfo();
            commentMemberInfo.uid = rawGame.optInt("ucid");
            commentMemberInfo.status = rawGame.optInt("status",0);
            commentMemberInfo.grade = rawGame.optInt("grade",0);
        }
        return commentMemberInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order uid, status, grade must match the reads in the Parcel constructor,
        // because a Parcel is read by position.
        dest.writeInt(this.uid);
        dest.writeInt(this.status);
        dest.writeInt(this.grade);
    }

    protected CommentMemberInfo(Parcel in) {
        this.uid = in.readInt();
        this.status = in.readInt();
        this.grade = in.readInt();
    }

    public static final Creator<CommentMemberInfo> CREATOR = new Creator<CommentMemberInfo>() {
        @Override
        public CommentMemberInfo createFromParcel(Parcel source) {
            return new CommentMemberInfo(source);
        }

        @Override
        public CommentMemberInfo[] newArray(int size) {
            return new CommentMemberInfo[size];
        }
    };
}
