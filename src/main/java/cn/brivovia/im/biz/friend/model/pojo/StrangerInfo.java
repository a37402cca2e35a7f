/*
 * Carries one friend request's stranger data on top of BaseUserInfo, with int flags for
 * acceptance, who sent the request and read state. It can be written to a Parcel and rebuilt from
 * one.
 */
package cn.brivovia.im.biz.friend.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import java.util.List;

/**
 * 陌生人对象
 */
public class StrangerInfo extends BaseUserInfo implements Parcelable {
    public static final Creator<StrangerInfo> CREATOR = new Creator<StrangerInfo>() {
        @Override
        public StrangerInfo createFromParcel(Parcel source) {
            return new StrangerInfo(source);
        }

        @Override
        public StrangerInfo[] newArray(int size) {
            return new StrangerInfo[size];
        }
    };

    /**
     * Flag values for the int fields below. The default constructor sets isRequester to TRUE.
     */
    public static final int FALSE = 0;
    public static final int TRUE = 1;

    public String origin; //好友请求的来源

    public int isAccepted; //是否接受请求

    public int isRequester; //是否是请求者

    public int isReaded; // 是否标记已读

    public List<FriendMessage> messageList;

    public StrangerInfo() {
        isRequester = TRUE;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other mixes up the values. messageList isn't parcelled, so it is null after a round
     * trip, and isRequester comes from the parcel instead of the TRUE default.
     */
    private StrangerInfo(Parcel in) {
        origin = in.readString();
        isReaded = in.readInt();
        isAccepted = in.readInt();
        isRequester = in.readInt();
        ucid = in.readLong();
        name = in.readString();
        logoUrl = in.readString();
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(origin);
        dest.writeInt(isReaded);
        dest.writeInt(isAccepted);
        dest.writeInt(isRequester);
        dest.writeLong(ucid);
        dest.writeString(name);
        dest.writeString(logoUrl);
    }
}
