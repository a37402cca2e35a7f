/*
 * Holds the user's coupon count and the page address to open for coupons. It is parcelable and
 * compares by value over both fields.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 *
 */
public class UserCouponInfo implements Parcelable {

    public static final String KEY_PROPERTY_COUPON = "voucherCount";
    public static final String KEY_PROPERTY_URL = "redirectUrl";

    public int count = 0;
    /**
     * A fixed default address, kept unless a caller assigns another.
     */
    public String redirectUrl = "https://coupon.example/view/myVoucher.htm";

    public UserCouponInfo() {
    }

    UserCouponInfo(Parcel in) {
        // Reads count then redirectUrl, matching writeToParcel.
        count = in.readInt();
        redirectUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(count);
        out.writeString(redirectUrl);
    }

    public static final Parcelable.Creator<UserCouponInfo> CREATOR = new UserCouponInfoCreator();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserCouponInfo that = (UserCouponInfo) o;

        if (count != that.count) return false;
        // Null-safe comparison: two null redirectUrl values count as equal.
        if (redirectUrl != null ? !redirectUrl.equals(that.redirectUrl) : that.redirectUrl != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects hash alike; a null
        // URL contributes 0.
        int result = count;
        result = 31 * result + (redirectUrl != null ? redirectUrl.hashCode() : 0);

        return result;
    }
}
