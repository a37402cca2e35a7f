/*
 * Holds a user's profile fields, which start as empty strings and fixed default numbers, and
 * carries them between Android components through a Parcel. The Parcel constructor and
 * writeToParcel handle all eighteen fields in the same order and with the same types, so a new
 * field has to be added to both in step, and also to equals and hashCode. getUserAvatarUrl,
 * getUserGender and getLocationString build display values from these fields without changing
 * them.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import elritia.wk.R;

public class UserInfo implements Parcelable {

    /**
     * String keys named after the profile properties; getUserAvatarUrl also uses
     * KEY_PROPERTY_AVATAR_MODIFY_TIME as the name of the query parameter it appends.
     */
    public static final String KEY_PROPERTY_USERNAME = "userName";
    public static final String KEY_PROPERTY_USER_NAME_AUDIT_STATUS = "userNameAuditStatus";
    public static final String KEY_PROPERTY_ISCLOSED = "isSignClosed";
    public static final String KEY_PROPERTY_SIGNAUDITSTATUS = "signAuditStatus";
    public static final String KEY_PROPERTY_SIGN = "sign";
    public static final String KEY_PROPERTY_GENDER = "gender";
    public static final String KEY_PROPERTY_ORIGINAL_AVATAR = "originalAvatar";
    public static final String KEY_PROPERTY_AVATAR_MODIFY_TIME = "avatarModifyTime";
    public static final String KEY_PROPERTY_CUSTOMAVATAR = "customAvatar";
    public static final String KEY_PROPERTY_BIRTHDAY = "birthday";
    public static final String KEY_PROPERTY_CITY = "city";
    public static final String KEY_PROPERTY_CITYID = "cityId";
    public static final String KEY_PROPERTY_PROVINCE = "province";
    public static final String KEY_PROPERTY_PROVINCEID = "provinceId";
    public static final String KEY_PROPERTY_UCID_REG_TIME = "ucidRegTime";
    public static final String KEY_PROPERTY_BIGGIE_QUALIFIER = "biggieQualifier";
    public static final String KEY_PROPERTY_BIGGIE_GOTO_URL = "biggieGotoUrl";
    /**
     * The key value is "kol", while the matching field is named isKOL.
     */
    public static final String KEY_PROPERTY_IS_KOL = "kol"; 

    /**
     * Parcelable requires this public static CREATOR field, which the platform uses to rebuild
     * instances from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new UserInfoCreator();
    public String userName = "";
    public int userNameAuditStatus = 1;
    public String customAvatar = "";
    public String originalAvatar = "";
    public String sign = "";

    public int signAuditStatus = 1;

    public boolean isSignClosed = false;

    /**
     * 0表示女，1表示男
     */
    public int gender = 2; //默认个人信息中均不显示性别
    public String birthday = "";
    public String avatarModifyTime = "";
    /**
     * Ids start at -1 and names start empty, so getLocationString returns an empty string for a
     * new object.
     */
    public int provinceId = -1;
    public String province = "";
    public int cityId = -1;
    public String city = "";
    public String ucidRegTime = "";
    public String biggieQualifier = "";
    public String biggieGotoUrl = "";
    public boolean isKOL;


    /**
     * Reads the fields in the same order and with the same types that writeToParcel writes them;
     * each boolean comes back as a byte, and any non-zero byte means true. Reading out of order
     * would shift every later value.
     */
    UserInfo(Parcel in) {
        userName = in.readString();
        userNameAuditStatus = in.readInt();
        customAvatar = in.readString();
        originalAvatar = in.readString();
        sign = in.readString();
        signAuditStatus = in.readInt();
        isSignClosed = in.readByte() != 0;
        gender = in.readInt();
        birthday = in.readString();
        avatarModifyTime = in.readString();
        provinceId = in.readInt();
        province = in.readString();
        cityId = in.readInt();
        city = in.readString();
        ucidRegTime = in.readString();
        biggieQualifier = in.readString();
        biggieGotoUrl = in.readString();
        isKOL = in.readByte() != 0;
    }

    public UserInfo() {
    }

    /**
     * 获得用户头像地址，并附加头像修改时间参数；无自定义头像时返回空串。
     */
    public String getUserAvatarUrl() {
        StringBuilder sb = new StringBuilder();
        // With a null or empty custom avatar the builder stays empty, so the method returns "".
        if (!TextUtils.isEmpty(customAvatar)) {
            if (customAvatar.contains("?")) {
                sb.append(customAvatar).append("&").append(KEY_PROPERTY_AVATAR_MODIFY_TIME).append("=")
                        .append(avatarModifyTime);
            } else {
                sb.append(customAvatar).append("?").append(KEY_PROPERTY_AVATAR_MODIFY_TIME).append("=")
                        .append(avatarModifyTime);
            }
            // Removes every space from the whole result, including spaces inside the avatar URL or
            // the time value.
            return sb.toString().replace(" ", "");
        }
        return sb.toString();
    }

    /**
     * Maps 0 and 1 to localized strings; the default 2, or any other value, gives an empty string,
     * so no gender is shown.
     */
    public String getUserGender(Context context) {
        String gender = "";
        if (this.gender == 0) {
            gender = context.getString(R.string.txt_gender_girl);
        } else if (this.gender == 1) {
            gender = context.getString(R.string.txt_gender_boy);
        }
        return gender;
    }

    /**
     * Returns null when province is null and "" when it is empty. Otherwise it returns province
     * and city joined with no separator, so "A" and "B" give "AB"; city itself is not checked
     * here.
     */
    public String getLocationString() {
        if (province != null) {
            if ("".equals(province)) {
                return "";
            } else {
                return province + city;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field.
        dest.writeString(userName);
        dest.writeInt(userNameAuditStatus);
        dest.writeString(customAvatar);
        dest.writeString(originalAvatar);
        dest.writeString(sign);
        dest.writeInt(signAuditStatus);
        // Booleans are written as the bytes 1 or 0, which the constructor's non-zero test reads
        // back.
        dest.writeByte((byte) (isSignClosed ? 1 : 0));
        dest.writeInt(gender);
        dest.writeString(birthday);
        dest.writeString(avatarModifyTime);
        dest.writeInt(provinceId);
        dest.writeString(province);
        dest.writeInt(cityId);
        dest.writeString(city);
        dest.writeString(ucidRegTime);
        dest.writeString(biggieQualifier);
        dest.writeString(biggieGotoUrl);
        dest.writeByte((byte) (isKOL ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        // Compares every field, and compares the string fields null-safely, so two nulls count as
        // equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInfo that = (UserInfo) o;

        if (cityId != that.cityId) return false;
        if (gender != that.gender) return false;
        if (isSignClosed != that.isSignClosed) return false;
        if (provinceId != that.provinceId) return false;
        if (signAuditStatus != that.signAuditStatus) return false;
        if (userNameAuditStatus != that.userNameAuditStatus) return false;
        if (avatarModifyTime != null ? !avatarModifyTime.equals(that.avatarModifyTime) : that.avatarModifyTime != null)
            return false;
        if (birthday != null ? !birthday.equals(that.birthday) : that.birthday != null) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (customAvatar != null ? !customAvatar.equals(that.customAvatar) : that.customAvatar != null)
            return false;
        if (originalAvatar != null ? !originalAvatar.equals(that.originalAvatar) : that.originalAvatar != null)
            return false;
        if (province != null ? !province.equals(that.province) : that.province != null) return false;
        if (sign != null ? !sign.equals(that.sign) : that.sign != null) return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
        if (ucidRegTime != null ? !ucidRegTime.equals(that.ucidRegTime) : that.ucidRegTime != null) return false;
        if (biggieQualifier != null ? !biggieQualifier.equals(that.biggieQualifier) : that.biggieQualifier != null)
            return false;
        if (biggieGotoUrl != null ? !biggieGotoUrl.equals(that.biggieGotoUrl) : that.biggieGotoUrl != null)
            return false;
        return isKOL == that.isKOL;
    }

    @Override
    public int hashCode() {
        // Folds the fields together with the usual multiplier of 31. originalAvatar is left out;
        // equal objects still get equal hashes, because equals checks all of the fields used here.
        int result = userName != null ? userName.hashCode() : 0;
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
        result = 31 * result + (biggieQualifier != null ? biggieQualifier.hashCode() : 0);
        result = 31 * result + (biggieGotoUrl != null ? biggieGotoUrl.hashCode() : 0);
        result = 31 * result + (isKOL ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the name, its audit status and the two avatar fields.
        return "UserInfo{" +
                "userName='" + userName + '\'' +
                ", userNameAuditStatus=" + userNameAuditStatus +
                ", customAvatar='" + customAvatar + '\'' +
                ", originalAvatar='" + originalAvatar + '\'' +
                '}';
    }
}
