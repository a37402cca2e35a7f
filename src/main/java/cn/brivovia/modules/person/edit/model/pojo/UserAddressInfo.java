/*
 * Holds a user's province and city, each as a numeric ID and a display name, and lets the pair
 * travel as a Parcelable. The private Parcel constructor and writeToParcel must read and write the
 * four fields in the same order, because Parcel data carries no field names. equals and hashCode
 * both use all four fields, so two instances with the same IDs and names match in hash-based
 * collections.
 */
package cn.brivovia.modules.person.edit.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAddressInfo implements Parcelable {
    public static final String KEY_PROPERTY_PROVINCEID = "provinceId";
    public static final String KEY_PROPERTY_PROVINCE = "province";
    public static final String KEY_PROPERTY_CITYID = "cityId";
    public static final String KEY_PROPERTY_CITY = "city";

    public int provinceId; // 省ID
    public String province; // 省名称
    public int cityId; // 城市Id
    public String city; // 城市名称

    /**
     * The read order must match writeToParcel exactly (int, string, int, string); changing either
     * side alone makes the restored fields come back wrong.
     */
    private UserAddressInfo(Parcel in) {
        this.provinceId = in.readInt();
        this.province = in.readString();
        this.cityId = in.readInt();
        this.city = in.readString();
    }

    public UserAddressInfo() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.provinceId);
        dest.writeString(this.province);
        dest.writeInt(this.cityId);
        dest.writeString(this.city);
    }

    /**
     * Two addresses are equal only when both IDs match and each name is either equal or null on
     * both sides; the cheap int comparisons run before the string ones.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            UserAddressInfo that = (UserAddressInfo) o;
            if (this.cityId != that.cityId) {
                return false;
            } else if (this.provinceId != that.provinceId) {
                return false;
            } else {
                // A null city matches only another null city, so null and "" count as different.
                if (this.city != null) {
                    if (!this.city.equals(that.city)) {
                        return false;
                    }
                } else if (that.city != null) {
                    return false;
                }

                if (this.province != null) {
                    if (!this.province.equals(that.province)) {
                        return false;
                    }
                } else if (that.province != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Mixes the same four fields that equals compares with the usual 31 multiplier, and null names
     * add 0; e.g. provinceId 1, cityId 2 and both names null give 1, then 31, then 31*31+2 = 963,
     * then 31*963 = 29853.
     */
    public int hashCode() {
        int result = this.provinceId;
        result = 31 * result + (this.province != null ? this.province.hashCode() : 0);
        result = 31 * result + this.cityId;
        result = 31 * result + (this.city != null ? this.city.hashCode() : 0);
        return result;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances, and it delegates to
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator<UserAddressInfo> CREATOR = new Parcelable.Creator<UserAddressInfo>() {
        public UserAddressInfo createFromParcel(Parcel source) {
            return new UserAddressInfo(source);
        }

        public UserAddressInfo[] newArray(int size) {
            return new UserAddressInfo[size];
        }
    };
}
