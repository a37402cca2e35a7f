/*
 * Describes one public account, with name, logo, authentication, subscription settings and
 * optional menu JSON, and moves it between server JSON, a field-by-field constructor and an
 * Android Parcel. parseJson builds an instance from a server object, falling back to TYPE_DEFAULT
 * when type is missing. writeToParcel and the Parcel constructor must handle the same values in
 * the same order, because a Parcel is a flat stream without field names.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class PublicAccountInfo implements Parcelable {

    /**
     * Marker annotation for type; it declares no members, so it does not itself limit which int
     * values type can hold.
     */
    @SuppressLint("UniqueConstants")
    public @interface PublicAccountType {

    }

    public long paId;
    public String name; // 公众帐号名称
    public String logoUrl;
    public String summary; // 描述信息
    @PublicAccountType
    public int type;
    public boolean isAuthenticated; // 是否认证
    public String authenticationName; // 认证名称

    public int receiveType; // 接收消息类型 1:全部消息
    public boolean isSubscribed; // 是否已订阅

    public long modifyTime;

    public int platform; //平台
    /**
     * An int flag rather than a boolean, read with optInt, so an absent key gives 0.
     */
    public int isCanCancel; //是否允许取消订阅
    public int subscribeType;

    /**
     * 游戏类型
     */
    public static final int TYPE_GAME = 1;

    /**
     * 官方账号账号
     */
    public static final int TYPE_OFFICIAL = 2;

    /**
     * 普通公众账号类型
     */
    public static final int TYPE_COMMON = 3;

    /**
     * Equal to TYPE_GAME, so a payload without a type key is parsed as a game account.
     */
    public static final int TYPE_DEFAULT = 1; //默认值

    @Nullable

    public String menuInfoJson;

    /**
     * Builds a fresh instance from one server object; absent numeric keys become 0 and absent
     * booleans false, except type, which falls back to TYPE_DEFAULT. modifyTime is not read here.
     */
    public static PublicAccountInfo parseJson(JSONObject json) {
        PublicAccountInfo info = new PublicAccountInfo();
        info.paId = json.optLong("paId");
        info.name = json.optString("name");
        info.type = json.optInt("type", TYPE_DEFAULT);
        info.summary = json.optString("summary");
        info.logoUrl = json.optString("logoUrl");
        info.isAuthenticated = json.optBoolean("isAuthenticated");
        info.authenticationName = json.optString("authenticationName");
        info.receiveType = json.optInt("receiveType");
        info.isSubscribed = json.optBoolean("isSubscribed");
        info.menuInfoJson = json.optString("menuInfoJson");
        info.platform = json.optInt("platform");
        info.isCanCancel = json.optInt("isCanCancel");
        info.subscribeType = json.optInt("subscribeType");
        return info;
    }

    /**
     * Lets Android rebuild instances through the protected Parcel constructor; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<PublicAccountInfo> CREATOR = new Parcelable.Creator<PublicAccountInfo>() {
        public PublicAccountInfo createFromParcel(Parcel source) {
            return new PublicAccountInfo(source);
        }

        public PublicAccountInfo[] newArray(int size) {
            return new PublicAccountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.paId);
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
        dest.writeString(this.summary);
        dest.writeInt(this.type);
        // Each boolean is written as one byte, 1 or 0; the Parcel constructor turns any non-zero
        // byte back into true.
        dest.writeByte(isAuthenticated ? (byte) 1 : (byte) 0);
        dest.writeString(this.authenticationName);
        dest.writeInt(this.receiveType);
        dest.writeByte(isSubscribed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isCanCancel);
        dest.writeInt(this.subscribeType);
    }

    public PublicAccountInfo() {
    }

    /**
     * Sets only the listed fields, so platform, isCanCancel and subscribeType stay 0.
     */
    public PublicAccountInfo(long paId, String name, String logoUrl, String summary, int type, boolean isAuthenticated, String authenticationName, int receiveType, boolean isSubscribed, long modifyTime, @Nullable String menuInfoJson) {
        this.paId = paId;
        this.name = name;
        this.logoUrl = logoUrl;
        this.summary = summary;
        this.type = type;
        this.isAuthenticated = isAuthenticated;
        this.authenticationName = authenticationName;
        this.receiveType = receiveType;
        this.isSubscribed = isSubscribed;
        this.modifyTime = modifyTime;
        this.menuInfoJson = menuInfoJson;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a value on one side only
     * shifts every later read.
     */
    protected PublicAccountInfo(Parcel in) {
        this.paId = in.readLong();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.summary = in.readString();
        this.type = in.readInt();
        this.isAuthenticated = in.readByte() != 0;
        this.authenticationName = in.readString();
        this.receiveType = in.readInt();
        this.isSubscribed = in.readByte() != 0;
        this.isCanCancel = in.readInt();
        this.subscribeType = in.readInt();
    }
}
