/*
 * Holds a user's profile fields (name, avatar, signature, gender, birthday, region and
 * registration time) and passes them between Android components as a Parcelable. String fields
 * default to empty rather than null. The Parcel constructor and writeToParcel form a pair that
 * must read and write the same fields in the same order. Three helpers derive display values from
 * the stored fields: an avatar URL with the modify time appended, a localized gender label and a
 * region string. equals and hashCode give the class value semantics.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.AppResources;

/**
 * 用户基础信息
 */
public class UserInfo implements Parcelable {

    /**
     * Property-name keys kept as string constants; most of them match the field names declared
     * below.
     */
    public static final String KEY_PROPERTY_ISCLOSED = "isSignClosed";
    public static final String KEY_PROPERTY_SIGNAUDITSTATUS = "signAuditStatus";                    // 签名的审核状态
    public static final String KEY_PROPERTY_GENDER = "gender";                                      // 用户性别
    public static final String KEY_PROPERTY_ORIGINAL_AVATAR = "originalAvatar";
    public static final String KEY_PROPERTY_CUSTOMAVATAR = "customAvatar";
    public static final String KEY_PROPERTY_USERNAME = "userName";
    public static final String KEY_PROPERTY_SIGN = "sign";                                          // 用户签名
    public static final String KEY_PROPERTY_PROVINCE = "province";                                  // 地理信息：省
    public static final String KEY_PROPERTY_CITY = "city";                                          // 地理信息：市
    public static final String KEY_PROPERTY_BIRTHDAY = "birthday";                                  // 生日
    public static final String KEY_PROPERTY_PROVINCEID = "provinceId";
    public static final String KEY_PROPERTY_CITYID = "cityId";
    public static final String KEY_PROPERTY_AVATAR_MODIFY_TIME = "avatarModifyTime";                // 头像修改时间
    public static final String KEY_PROPERTY_USER_NAME_AUDIT_STATUS = "userNameAuditStatus";
    public static final String KEY_PROPERTY_BIGGIE_QUALIFIER = "biggieQualifier";
    public static final String KEY_PROPERTY_BIGGIE_GOTO_URL = "biggieGotoUrl";
    public static final String KEY_PROPERTY_UCID_REG_TIME = "ucidRegTime";
    public static final String KEY_PROPERTY_IS_KOL = "kol";

    /**
     * The audit statuses start at 1. Strings start empty, so the helpers below work on a freshly
     * built instance.
     */
    public String userName = "";
    public int userNameAuditStatus = 1;
    public String customAvatar = "";                    // 自定义头像的url，可能已带参数
    public String originalAvatar = "";
    public String sign = "";
    public int signAuditStatus = 1;
    public boolean isSignClosed = false;
    /**
     * The default 2 is neither of the two listed codes.
     */
    public int gender = 2;                              // 0：女；1：男；
    public String birthday = "";                        // yyyy-MM-dd
    public String avatarModifyTime = "";

    /**
     * Ids default to -1 and names default to empty; getLocationString looks only at the names,
     * never the ids.
     */
    public int provinceId = -1;
    public String province = "";
    public int cityId = -1;
    public String city = "";

    public String ucidRegTime = "";

    public UserInfo() {

    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them. If a field is added, removed
     * or moved, both methods must change in step, or every later value is read from the wrong
     * slot.
     */
    protected UserInfo(Parcel in) {
        userName = in.readString();
        userNameAuditStatus = in.readInt();
        customAvatar = in.readString();
        originalAvatar = in.readString();
        sign = in.readString();
        signAuditStatus = in.readInt();
        // The boolean travels as a single byte, 1 for true and 0 for false.
        isSignClosed = in.readByte() != 0;
        gender = in.readInt();
        birthday = in.readString();
        avatarModifyTime = in.readString();
        provinceId = in.readInt();
        province = in.readString();
        cityId = in.readInt();
        city = in.readString();
        ucidRegTime = in.readString();
    }

    /**
     * Returns empty when there is no custom avatar, otherwise appends avatarModifyTime as a query
     * parameter. For example, "img/a.png" with modify time "1700" gives
     * "img/a.png?avatarModifyTime=1700", and "img/a.png?w=80" gives
     * "img/a.png?w=80&avatarModifyTime=1700".
     */
    public String getUserAvatarUrl() {
        if (TextUtils.isEmpty(customAvatar))
            return "";
        String url = customAvatar;
        // 已带参数时用&追加修改时间，否则用?
        boolean contains = url.contains("?");
        if (contains) {
            url += "&avatarModifyTime=" + avatarModifyTime;
        } else {
            url += "?avatarModifyTime=" + avatarModifyTime;
        }
        // Strips spaces from the whole URL, including any inside customAvatar, not only from the
        // appended part.
        return url.replace(" ", "");
    }

    /**
     * Maps 0 and 1 to labels from the app string resources. Any other value, including the default
     * 2, yields an empty string.
     */
    public String getUserGender(Context context) {
        String gend = "";
        if (gender == 0)
            gend = context.getString(AppResources.AppStrings.mine_txt_gender_girl);
        else if (gender == 1)
            gend = context.getString(AppResources.AppStrings.mine_txt_gender_boy);
        return gend;
    }

    /**
     * A null province returns null and an empty one returns empty, whatever city holds. Otherwise
     * province and city are joined with no separator, so "Hunan" and "Changsha" give
     * "HunanChangsha".
     */
    public String getLocationString() {
        if (province == null) {
            return null;
        } else if ("".equals(province)) {
            return "";
        } else {
            return province + city;
        }
    }


    @Override

    public String toString() {
        // Prints only the name, the name audit status and both avatar fields, not the whole
        // profile.
        return "UserInfo{" +
                "userName='" + userName + '\'' +
                ", userNameAuditStatus=" + userNameAuditStatus +
                ", customAvatar='" + customAvatar + '\'' +
                ", originalAvatar='" + originalAvatar + '\'' +
                '}';
    }

    /**
     * Entry point that the Parcelable mechanism uses to rebuild instances through the protected
     * constructor and to allocate typed arrays.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeInt(userNameAuditStatus);
        dest.writeString(customAvatar);
        dest.writeString(originalAvatar);
        dest.writeString(sign);
        dest.writeInt(signAuditStatus);
        dest.writeByte((byte) (isSignClosed ? 1 : 0));
        dest.writeInt(gender);
        dest.writeString(birthday);
        dest.writeString(avatarModifyTime);
        dest.writeInt(provinceId);
        dest.writeString(province);
        dest.writeInt(cityId);
        dest.writeString(city);
        dest.writeString(ucidRegTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInfo userInfo = (UserInfo) o;

        if (cityId != userInfo.cityId) return false;
        if (gender != userInfo.gender) return false;
        if (isSignClosed != userInfo.isSignClosed) return false;
        if (provinceId != userInfo.provinceId) return false;
        if (signAuditStatus != userInfo.signAuditStatus) return false;
        if (userNameAuditStatus != userInfo.userNameAuditStatus) return false;
        if (avatarModifyTime != null ? !avatarModifyTime.equals(userInfo.avatarModifyTime) : userInfo.avatarModifyTime != null)
            return false;
        if (birthday != null ? !birthday.equals(userInfo.birthday) : userInfo.birthday != null)
            return false;
        if (city != null ? !city.equals(userInfo.city) : userInfo.city != null) return false;
        if (customAvatar != null ? !customAvatar.equals(userInfo.customAvatar) : userInfo.customAvatar != null)
            return false;
        if (originalAvatar != null ? !originalAvatar.equals(userInfo.originalAvatar) : userInfo.originalAvatar != null)
            return false;
        if (province != null ? !province.equals(userInfo.province) : userInfo.province != null)
            return false;
        if (sign != null ? !sign.equals(userInfo.sign) : userInfo.sign != null) return false;
        if (userName != null ? !userName.equals(userInfo.userName) : userInfo.userName != null)
            return false;
        if (userName != null ? !userName.equals(userInfo.userName) : userInfo.userName != null)
            return false;
        return !(ucidRegTime != null ? !ucidRegTime.equals(userInfo.ucidRegTime) : userInfo.ucidRegTime != null);

    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual 31 multiplier. originalAvatar is left out, which stays
        // consistent with equals, because equal objects still agree on every field that is folded
        // in.
        int result = (userName != null ? userName.hashCode() : 0);
        result = 31 * result + userNameAuditStatus;
        result = 31 * result + (customAvatar != null ? customAvatar.hashCode() : 0);
        result = 31 * result + (sign != null ? sign.hashCode() : 0);
        result = 31 * result + signAuditStatus;
        result = 31 * result + (isSignClosed ? 1 : 0);
        result = 31 * result + gender;
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (avatarModifyTime != null ? avatarModifyTime.hashCode() : 0);
        result = 31 * result + provinceId;
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + cityId;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (ucidRegTime != null ? ucidRegTime.hashCode() : 0);
        return result;
    }
}
