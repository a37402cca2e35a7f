/*
 * Holds the account state produced by a successful login and moves it between components, either
 * as a Parcelable or inside a Bundle. The third-party code, token and open id live in extraParams
 * under fixed keys, and their getters turn a missing entry into an empty string. toBundle writes a
 * few flat keys plus the whole object as a parcelable, and toObject prefers that parcelable,
 * reading the flat keys only when it is absent. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package cn.brivovia.accountsdk.core.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录成功后的账号信息
 */
public class LoginInfo implements Parcelable {

    /**
     * 用户的ucid
     */
    public long ucid = 0;

    /**
     * 用户的手机号
     */
    public String account;

    /**
     * 用户登录方式
     */
    public LoginType loginType;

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

    /**
     * 用户ticket
     */
    public String serviceTicket;

    /**
     * 是否是新账号
     */
    public boolean isNewAccount;

    /**
     * 登录时间
     */
    public long loginTime;

    /**
     * 第三方登录额外信息。包含了第三方返回的code、token、openId
     */
    public Map<String, String> extraParams = new HashMap<>();

    /**
     * LoginParam defines the same three key strings for its own extraParams.
     */
    public static final String PARAM_KEY_CODE = "k_code";
    public static final String PARAM_KEY_TOKEN = "k_token";
    public static final String PARAM_KEY_OPEN_ID = "k_open_id";

    public void setExtraCode(String code) {
        extraParams.put(PARAM_KEY_CODE, code);
    }

    @NonNull
    public String getExtraCode() {
        String code = extraParams.get(PARAM_KEY_CODE);
        // An absent key and a key stored with null both yield an empty string, so callers cannot
        // tell the two apart.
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
     * True only for a new account whose type is WECHAT or QQ; a null loginType yields false.
     */
    public boolean isNewThirdPartyLogin() {
        return isNewAccount && (loginType == LoginType.WECHAT || loginType == LoginType.QQ);
    }

    /**
     * loginType must be non-null here because typeName() is called on it. The flat entries
     * duplicate values that the parcelable under loginInfo already holds.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        bundle.putString("serviceTicket", serviceTicket);
        bundle.putBoolean("isNewAccount", isNewAccount);
        bundle.putString("accountType", loginType.typeName());
        bundle.putParcelable("loginInfo", this);
        return bundle;
    }

    /**
     * A null bundle gives a fresh default instance. When the bundle holds loginInfo, that
     * parcelable is returned as is. Only otherwise are the flat keys read, and there a missing or
     * unknown accountType becomes UC through toLoginType.
     */
    public static LoginInfo toObject(Bundle bundle) {
        LoginInfo info = new LoginInfo();
        if (bundle == null) {
            return info;
        }
        if (bundle.containsKey("loginInfo")) {
            info = bundle.getParcelable("loginInfo");
            return info;
        }
        info.ucid = bundle.getLong("ucid");
        info.serviceTicket = bundle.getString("serviceTicket");
        info.isNewAccount = bundle.getBoolean("isNewAccount");
        info.loginType = LoginType.toLoginType(bundle.getString("accountType"));
        return info;
    }

    @Override
    public String toString() {
        // Only ucid, serviceTicket and isNewAccount appear in the text.
        return "ucid:" + String.valueOf(ucid)
                + ", serviceTicket:" + serviceTicket
                + ", isNewAccount:" + isNewAccount;
    }

    /**************************************************************************
     * Parcelable
     **************************************************************************/
    public LoginInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. The login type travels as its ordinal, with -1
     * for null, so reordering the LoginType constants changes what a parceled value decodes to;
     * for example, ordinal 4 currently decodes to WECHAT.
     */
    protected LoginInfo(Parcel in) {
        ucid = in.readLong();
        account = in.readString();
        int tmpLoginType = in.readInt();
        loginType = tmpLoginType == -1 ? null : LoginType.values()[tmpLoginType];
        loginPkgName = in.readString();
        loginAppName = in.readString();
        serviceTicket = in.readString();
        isNewAccount = in.readByte() != 0;
        loginTime = in.readLong();
        // The entry count comes first, then that many key and value string pairs, matching the
        // loop in writeToParcel.
        int size = in.readInt();
        extraParams = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            extraParams.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ucid);
        dest.writeString(account);
        dest.writeInt(loginType == null ? -1 : loginType.ordinal());
        dest.writeString(loginPkgName);
        dest.writeString(loginAppName);
        dest.writeString(serviceTicket);
        // The boolean is stored as one byte, 1 or 0, and read back with any nonzero value meaning
        // true.
        dest.writeByte((byte) (isNewAccount ? 1 : 0));
        dest.writeLong(loginTime);
        dest.writeInt(extraParams.size());
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Used by the Parcelable machinery, including bundle.getParcelable in toObject, to rebuild
     * instances through the protected Parcel constructor.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
