/*
 * One visitor entry: avatar, name, visit time, whether the visitor follows the viewed user, an id,
 * a VIP flag and gender. parseUserGuest fills it from a single JSON object, and the Parcelable
 * methods move it between components. equals and hashCode cover all nine fields, so entries can be
 * matched and deduplicated in collections.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class UserGuest implements Parcelable {
    public String customAvatar;

    public String avatarModifyTime;

    public String userName;

    public int userNameAuditStatus;

    public String visitTime;

    /**
     * 访问人是否关注该用户
     */
    public boolean isLike;

    public String ucid;

    /**
     * 是否贵宾 true 贵宾 false
     */
    public boolean isBiggie;

    /**
     * 贵宾的的性别
     */
    public int gender;

    /**
     * Sets every string field to an empty string. A guest built here and never filled therefore
     * compares and hashes equal to one parsed from a JSON object with all keys absent, since the
     * parser also yields "", 0 and false in that case.
     */
    public UserGuest() {
        this.customAvatar = "";
        this.avatarModifyTime = "";
        this.userName = "";
        this.visitTime = "";
        this.ucid = "";
        this.isBiggie = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customAvatar);
        dest.writeString(avatarModifyTime);
        dest.writeString(userName);
        dest.writeInt(userNameAuditStatus);
        dest.writeString(visitTime);
        // Booleans go out as one byte, 1 for true and 0 for false; the Parcel constructor turns
        // any non-zero byte back into true.
        dest.writeByte(isLike ? (byte) 1 : (byte) 0);
        dest.writeString(ucid);
        dest.writeByte((byte) (isBiggie ? 1 : 0));
        dest.writeInt(gender);
    }

    public static final Creator<UserGuest> CREATOR = new UserGuestCreator();

    /**
     * The empty-string defaults are overwritten at once by the parcel reads. These follow
     * writeToParcel's order exactly: strings interleaved with an int, two flag bytes and a final
     * int. Any mismatch shifts every later field.
     */
    UserGuest(Parcel in) {
        this.customAvatar = "";
        this.avatarModifyTime = "";
        this.userName = "";
        this.visitTime = "";
        this.ucid = "";
        this.isBiggie = false;
        this.customAvatar = in.readString();
        this.avatarModifyTime = in.readString();
        this.userName = in.readString();
        this.userNameAuditStatus = in.readInt();
        this.visitTime = in.readString();
        this.isLike = in.readByte() != 0;
        this.ucid = in.readString();
        this.isBiggie = in.readByte() != 0;
        this.gender = in.readInt();
    }

    public static final String KEY_PROPERTY_GUEST_CUSTOMAVATAR = "customAvatar";
    public static final String KEY_PROPERTY_GUEST_AVATARMODIFYTIME = "avatarModifyTime";
    public static final String KEY_PROPERTY_GUEST_USERNAME = "userName";
    public static final String KEY_PROPERTY_GUEST_VISITTIME = "visitTime";
    public static final String KEY_PROPERTY_GUEST_ISLIKE = "isLike";
    public static final String KEY_PROPERTY_GUEST_UCID = "ucid";
    public static final String KEY_PROPERTY_GUEST_USERNAMEAUDITSTATUS = "userNameAuditStatus";
    public static final String KEY_PROPERKY_GUSET_BIGGIEQUALIFIER = "biggieQualifier";
    public static final String KEY_PROPERKEY_GEUEST_GENDER = "gender";

    /**
     * Returns null only for null input. Missing string keys become empty strings, missing numbers
     * 0 and missing flags false through the opt methods, so this path never leaves a string field
     * null.
     */
    public static UserGuest parseUserGuest(JSONObject dataJsonObj) {
        UserGuest userGuest = null;
        if (dataJsonObj != null) {
            userGuest = new UserGuest();
            userGuest.customAvatar = dataJsonObj.optString(KEY_PROPERTY_GUEST_CUSTOMAVATAR);
            userGuest.avatarModifyTime = dataJsonObj.optString(KEY_PROPERTY_GUEST_AVATARMODIFYTIME);
            userGuest.userName = dataJsonObj.optString(KEY_PROPERTY_GUEST_USERNAME);
            userGuest.userNameAuditStatus = dataJsonObj.optInt(KEY_PROPERTY_GUEST_USERNAMEAUDITSTATUS);
            userGuest.visitTime = dataJsonObj.optString(KEY_PROPERTY_GUEST_VISITTIME);
            userGuest.isLike = dataJsonObj.optBoolean(KEY_PROPERTY_GUEST_ISLIKE);
            userGuest.ucid = dataJsonObj.optString(KEY_PROPERTY_GUEST_UCID);
            // The VIP flag is derived rather than read: any non-empty biggieQualifier value makes
            // it true. For "biggieQualifier":"gold" the flag is true; when the key is absent,
            // optString gives "" and the flag is false.
            userGuest.isBiggie = !TextUtils.isEmpty(dataJsonObj.optString(KEY_PROPERKY_GUSET_BIGGIEQUALIFIER));
            userGuest.gender = dataJsonObj.optInt(KEY_PROPERKEY_GEUEST_GENDER);
        }
        return userGuest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserGuest userGuest = (UserGuest) o;

        if (userNameAuditStatus != userGuest.userNameAuditStatus) return false;
        if (isLike != userGuest.isLike) return false;
        if (isBiggie != userGuest.isBiggie) return false;
        if (gender != userGuest.gender) return false;
        if (customAvatar != null ? !customAvatar.equals(userGuest.customAvatar) : userGuest.customAvatar != null)
            return false;
        if (avatarModifyTime != null ? !avatarModifyTime.equals(userGuest.avatarModifyTime) : userGuest.avatarModifyTime != null)
            return false;
        if (userName != null ? !userName.equals(userGuest.userName) : userGuest.userName != null)
            return false;
        if (visitTime != null ? !visitTime.equals(userGuest.visitTime) : userGuest.visitTime != null)
            return false;
        return ucid != null ? ucid.equals(userGuest.ucid) : userGuest.ucid == null;
    }

    @Override
    public int hashCode() {
        int result = customAvatar != null ? customAvatar.hashCode() : 0;
        result = 31 * result + (avatarModifyTime != null ? avatarModifyTime.hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + userNameAuditStatus;
        result = 31 * result + (visitTime != null ? visitTime.hashCode() : 0);
        result = 31 * result + (isLike ? 1 : 0);
        result = 31 * result + (ucid != null ? ucid.hashCode() : 0);
        result = 31 * result + (isBiggie ? 1 : 0);
        result = 31 * result + gender;
        return result;
    }
}
