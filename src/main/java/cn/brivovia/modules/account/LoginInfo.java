/*
 * Describes one login request: where it came from, how the prompt should look, which account to
 * prefill, a service ticket, a cluster code and statistics info. The constructor takes only the
 * source, and setters fill in the rest. Parcelable lets the whole request travel between
 * components, so writeToParcel and the Parcel constructor must stay in step field by field.
 */
package cn.brivovia.modules.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.stat.StatInfo;

import org.json.JSONObject;

/**
 * 登录的时候需要带的参数
 */
public class LoginInfo implements Parcelable {
    public final static String ACCOUNT_TYPE_UC = "uc";

    public final static String ACCOUNT_TYPE_MOBILE = "mobile";

    /**
     * 登录弹出选项，通过type提供
     */
    public static final String DIALOG_LOGIN = "floatview";
    public static final String NORMAL_LOGIN = "slidepage";

    public static final int LOGIN_FROM_CLIENT = 1;//客户端调起登录
    public static final int LOGIN_FROM_H5 = 2;//H5调起登录

    /**
     * 登录来源
     */
    private int loginFrom;
    /**
     * Returns whatever was passed to the constructor, normally LOGIN_FROM_CLIENT or LOGIN_FROM_H5;
     * the constructor does not check the value.
     */
    public int getLoginFrom(){
        return this.loginFrom;
    }

    /**
     * 标签
     */
    private String tag;
    public String getTag(){
        return tag;
    }

    /**
     * 类型参数，如floatview
     */
    private String type;
    public String getType(){
        return type;
    }

    /**
     * 登录提示标题，为空时使用默认标题
     */
    private String title;

    /**
     * A null title and an empty title both fall back to the default label, so callers never get
     * null; setTitle("") followed by getTitle() returns "登录".
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "登录";
        }
        return title;
    }

    /**
     * 登录浮层显示文案
     */
    private String content;


    public String getContent() {
        return content;
    }

    /**
     * 账户类型，如uc、mobile
     */
    private String accountType = "";

    public String getAccountType() {
        return accountType;
    }

    /**
     * 账户名
     */
    private String account = "";

    public String getAccount() {
        return account;
    }

    /**
     * 统计信息
     */
    private StatInfo statInfo;
    public StatInfo getStatInfo(){
        return statInfo;
    }
    /**
     * Returns an empty string instead of throwing when no StatInfo has been set.
     */
    public String getStatInfoA1(){
        return statInfo!=null?statInfo.a1:"";
    }

    /**
     * 从JSON参数中读取统计信息
     */
    public StatInfo getStatInfo(JSONObject params){
        // Builds a new StatInfo from params and leaves this object's statInfo field untouched. A
        // missing "a1" key gives an empty string because optString is used; a null params throws
        // NullPointerException.
        StatInfo statInfo = new StatInfo();
        statInfo.a1 = params.optString("a1");
        return statInfo;
    }

    /**
     * Only the source is set here. accountType, account, serviceTicket and clusterCode start as
     * empty strings, needGetUserName starts as false, and the remaining fields start as null.
     */
    public LoginInfo(int loginFrom){
        this.loginFrom = loginFrom;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is loginFrom, tag, type, title, content, accountType, account,
        // serviceTicket, clusterCode, statInfo, needGetUserName; the Parcel constructor depends on
        // exactly this order.
        dest.writeInt(this.loginFrom);
        dest.writeString(this.tag);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.accountType);
        dest.writeString(this.account);
        dest.writeString(this.serviceTicket);
        dest.writeString(this.clusterCode);
        dest.writeParcelable(this.statInfo, flags);
        // The boolean is written as a single byte, 1 or 0.
        dest.writeByte(this.needGetUserName ? (byte) 1 : (byte) 0);
    }
    protected LoginInfo(Parcel in) {
        this.loginFrom = in.readInt();
        this.tag = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.accountType = in.readString();
        this.account = in.readString();
        this.serviceTicket = in.readString();
        this.clusterCode = in.readString();
        // StatInfo's own class loader is passed so the nested Parcelable can be resolved when it
        // is read back.
        this.statInfo = in.readParcelable(cn.brivovia.library.stat.StatInfo.class.getClassLoader());
        // Any nonzero byte reads back as true.
        this.needGetUserName = in.readByte() != 0;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    /**
     * 是不是需要去拿用户真正的昵称
     */
    private boolean needGetUserName = false;

    public boolean isNeedGetUserName() {
        return needGetUserName;
    }

    public void setNeedGetUserName(boolean needGetUserName) {
        this.needGetUserName = needGetUserName;
    }

    private String serviceTicket = "";//服务用 ticket

    public String getServiceTicket() {
        return serviceTicket;
    }

    public void setServiceTicket(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }

    private String clusterCode = "";

    public String getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(String clusterCode) {
        this.clusterCode = clusterCode;
    }
}
