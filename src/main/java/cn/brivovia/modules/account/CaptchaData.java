/*
 * Carries a captcha id and the code the user entered, and implements Parcelable so both strings
 * can be passed between Android components.
 */
package cn.brivovia.modules.account;

import android.os.Parcel;
import android.os.Parcelable;

public class CaptchaData implements Parcelable{
    public String captchaId;
    public String captchaCode;

    public CaptchaData(String captchaId, String captchaCode) {
        this.captchaId = captchaId;
        this.captchaCode = captchaCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.captchaId);
        dest.writeString(this.captchaCode);
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, id then code. Swapping either
     * order would put the code into captchaId.
     */
    protected CaptchaData(Parcel in) {
        this.captchaId = in.readString();
        this.captchaCode = in.readString();
    }

    public static final Creator<CaptchaData> CREATOR = new Creator<CaptchaData>() {
        public CaptchaData createFromParcel(Parcel source) {
            return new CaptchaData(source);
        }

        public CaptchaData[] newArray(int size) {
            return new CaptchaData[size];
        }
    };
}
