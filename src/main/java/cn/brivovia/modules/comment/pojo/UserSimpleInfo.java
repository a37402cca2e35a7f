/*
 * Summary of a comment or reply author: ucid, name, avatar URL, membership and honors. parse
 * builds it from a "user" JSON object, passing membership to CommentMember and honors to
 * HonourInfo. The Parcel constructor mirrors writeToParcel field by field.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 评论/回复作者的简要信息（user）
 */
public class UserSimpleInfo implements Parcelable {

    public int ucid;
    public String name;
    public String logoUrl;
    public CommentMember memberInfo;
    public ArrayList<HonourInfo> honorInfos;

    public UserSimpleInfo() {
    }

    protected UserSimpleInfo(Parcel in) {
        this.ucid = in.readInt();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.memberInfo = in.readParcelable(CommentMember.class.getClassLoader());
        this.honorInfos = in.createTypedArrayList(HonourInfo.CREATOR);
    }

    /**
     * A null object gives null; ucid defaults to 0 when missing, and CommentEntry never treats 0
     * as the signed-in user.
     */
    public static UserSimpleInfo parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        UserSimpleInfo info = new UserSimpleInfo();
        info.ucid = object.optInt("ucid");
        info.name = object.optString("name");
        info.logoUrl = object.optString("logoUrl");
        info.memberInfo = CommentMember.parse(object.optJSONObject("member"));
        // honorInfos stays null when the JSON has no honorInfos array.
        info.honorInfos = HonourInfo.parse(object.optJSONArray("honorInfos"));
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ucid);
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
        dest.writeParcelable(this.memberInfo, flags);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns that
        // marker back into null, so a null honorInfos survives the round trip.
        dest.writeTypedList(this.honorInfos);
    }

    public static final Creator<UserSimpleInfo> CREATOR = new Creator<UserSimpleInfo>() {
        @Override
        public UserSimpleInfo createFromParcel(Parcel source) {
            return new UserSimpleInfo(source);
        }

        @Override
        public UserSimpleInfo[] newArray(int size) {
            return new UserSimpleInfo[size];
        }
    };
}
