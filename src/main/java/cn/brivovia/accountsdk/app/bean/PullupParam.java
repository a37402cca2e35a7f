/*
 * Holds four request values (ch, a game id, a login type string and a package name) and carries
 * them between Android components as a Parcelable, while the annotated fields are also declared on
 * a JsonRequest subclass. writeToParcel and the Parcel constructor must handle the fields in the
 * same fixed order. CREATOR is the entry point Android uses to rebuild instances.
 */
package cn.brivovia.accountsdk.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class PullupParam extends JsonRequest implements Parcelable {

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public String getCh() {
        return ch;
    }

    /**
     * 设置渠道号
     *
     * @param ch 渠道号
     */
    public void setCh(String ch) {
        this.ch = ch;
    }

    @SerializedName(a = "ch")
    @Expose
    private String ch;

    /**
     * 获取游戏id
     *
     * @return 游戏id
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * 设置游戏id
     *
     * @param gameId 游戏id
     */
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @SerializedName(a = "gameId")
    @Expose
    private int gameId;

    /**
     * 获取账号类型
     *
     * @return 账号类型
     */
    public String getLoginType() {
        return loginType;
    }

    /**
     * 设置获取账号类型
     *
     * @param loginType 账号类型
     */
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @SerializedName(a = "loginType")
    @Expose
    private String loginType;

    /**
     * 获取包名
     *
     * @return 包名
     */
    public String getPkg() {
        return pkg;
    }

    /**
     * 设置包名
     *
     * @param pkg 包名
     */
    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    @SerializedName(a = "pkg")
    @Expose
    private String pkg;

    /**
     * The write order (ch, gameId, loginType, pkg) is the parcel layout, and the Parcel
     * constructor reads in exactly this order. Adding or reordering a field means changing both
     * places, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ch);
        dest.writeInt(this.gameId);
        dest.writeString(this.loginType);
        dest.writeString(this.pkg);
    }

    /**
     * Leaves the strings null and gameId 0 until the setters are called.
     */
    public PullupParam() {
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; a string written as null comes back
     * as null.
     */
    protected PullupParam(Parcel in) {
        this.ch = in.readString();
        this.gameId = in.readInt();
        this.loginType = in.readString();
        this.pkg = in.readString();
    }

    /**
     * Android finds this static field by name to unparcel the class; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<PullupParam> CREATOR = new Parcelable.Creator<PullupParam>() {
        @Override
        public PullupParam createFromParcel(Parcel source) {
            return new PullupParam(source);
        }

        @Override
        public PullupParam[] newArray(int size) {
            return new PullupParam[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
