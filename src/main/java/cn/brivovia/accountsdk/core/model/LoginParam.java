/*
 * Carries the inputs of one login request and is passed between components as a Parcelable. These
 * inputs are its type, whether the user started it, the credentials or service ticket, the package
 * and app names, and third-party values in extraParams. The extra-value accessors use the same
 * keys and empty-string defaults as LoginInfo. Serialization writes fields in a fixed order that
 * the Parcel constructor reads back identically.
 */
package cn.brivovia.accountsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求登录的信息
 */
public class LoginParam implements Parcelable {

    /**
     * 登录类型
     */
    public final LoginType loginType;

    /**
     * 是否是用户主动登录
     */
    public boolean isUserManual = false;

    /**
     * 额外信息。目前是第三方信息，token，code等
     */
    public Map<String, String> extraParams = new HashMap<>();

    /**
     * Not part of the parceled form, so it comes back null after a Parcel round trip.
     */
    @Nullable
    public LoginType lastLoginType;

    /**
     * 用户登录服务器的ticket
     */
    public String serviceTicket;

    /**
     * 用户手机号
     */
    public String account;

    /**
     * 用户密码
     */
    public String passwd;

    /**
     * 登录是用的包名
     */
    @NonNull
    public String loginPkgName;

    /**
     * 登录的端名字
     */
    @NonNull
    public String loginAppName;

    public static final String PARAM_KEY_CODE = "k_code";
    public static final String PARAM_KEY_TOKEN = "k_token";
    public static final String PARAM_KEY_OPEN_ID = "k_open_id";

    public void setExtraCode(String code) {
        extraParams.put(PARAM_KEY_CODE, code);
    }

    @NonNull
    public String getExtraCode() {
        String code = extraParams.get(PARAM_KEY_CODE);
        // Missing and null entries both read back as an empty string.
        return code == null ? "" : code;
    }

    public void setExtraToken(String token) {
        extraParams.put(PARAM_KEY_TOKEN, token);
    }

    @NonNull
    public String getExtraToken() {
        String token = extraParams.get(PARAM_KEY_TOKEN);
        return token == null ? "" : token;
    }

    public void setExtraOpenId(String openId) {
        extraParams.put(PARAM_KEY_OPEN_ID, openId);
    }

    @NonNull
    public String getExtraOpenId() {
        String openId = extraParams.get(PARAM_KEY_OPEN_ID);
        return openId == null ? "" : openId;
    }

    /**
     * loginType is fixed at construction, and callers set every other field directly afterwards.
     */
    public LoginParam(LoginType type) {
        this.loginType = type;
    }

    /**************************************************************************
     * Parcelable
     **************************************************************************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the type ordinal (or -1), the manual flag byte, the extras count and
        // pairs, then ticket, account, password, package name and app name. The Parcel constructor
        // must mirror this order.
        dest.writeInt(loginType == null ? -1 : loginType.ordinal());
        dest.writeByte((byte) (isUserManual ? 1 : 0));
        dest.writeInt(extraParams.size());
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(serviceTicket);
        dest.writeString(account);
        dest.writeString(passwd);
        dest.writeString(loginPkgName);
        dest.writeString(loginAppName);
    }

    protected LoginParam(Parcel in) {
        int tmpLoginType = in.readInt();
        // -1 means null, and any other value indexes LoginType.values(); for example, 1 becomes
        // PHONE.
        loginType = tmpLoginType == -1 ? null : LoginType.values()[tmpLoginType];
        isUserManual = in.readByte() != 0;
        int size = in.readInt();
        // The map is sized from the parceled count, and then that many key and value pairs are
        // read.
        extraParams = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            extraParams.put(key, value);
        }
        serviceTicket = in.readString();
        account = in.readString();
        passwd = in.readString();
        loginPkgName = in.readString();
        loginAppName = in.readString();
    }

    public static final Creator<LoginParam> CREATOR = new Creator<LoginParam>() {
        @Override
        public LoginParam createFromParcel(Parcel source) {
            return new LoginParam(source);
        }

        @Override
        public LoginParam[] newArray(int size) {
            return new LoginParam[size];
        }
    };
}
