/*
 * Membership data of a comment author: parse fills it from the JSON "member" object, and it
 * crosses a Parcel as two ints, status then grade.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 评论用户的会员信息（member）
 */
public class CommentMember implements Parcelable {

    public int status; // 1 为有效会员
    public int grade; // 会员等级

    public CommentMember() {
    }

    /**
     * Reads status before grade, the same order writeToParcel uses.
     */
    protected CommentMember(Parcel in) {
        this.status = in.readInt();
        this.grade = in.readInt();
    }

    /**
     * A null object gives null, which leaves UserSimpleInfo.memberInfo null; missing keys give 0
     * for both fields.
     */
    public static CommentMember parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        CommentMember member = new CommentMember();
        member.status = object.optInt("status");
        member.grade = object.optInt("grade");
        return member;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.grade);
    }

    public static final Creator<CommentMember> CREATOR = new Creator<CommentMember>() {
        @Override
        public CommentMember createFromParcel(Parcel source) {
            return new CommentMember(source);
        }

        @Override
        public CommentMember[] newArray(int size) {
            return new CommentMember[size];
        }
    };
}
