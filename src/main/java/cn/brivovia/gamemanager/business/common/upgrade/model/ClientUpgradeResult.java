/*
 * Holds one upgrade check response. parse fills it from a JSON object, isValid decides whether it
 * is usable, and the Parcelable methods let it be passed inside a Parcel. parse uses opt getters,
 * so missing keys become empty strings, 0 or false instead of throwing. It is isValid that turns
 * such gaps into rejection.
 */
package cn.brivovia.gamemanager.business.common.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class ClientUpgradeResult implements Parcelable {
    public String downloadUrl;
    public String description;
    public String iconUrl;
    public int size;
    public int versionCode;
    public boolean force;
    public String versionName;
    public String uploadTime;

    public boolean dynamicLoad;

    public boolean isValid() {
        // Requires the download URL, description and version name to be non-empty, and size and
        // version code to be above zero. iconUrl, uploadTime, force and dynamicLoad are not
        // checked. A response with size 0 but every other field set is still invalid.
        return !(TextUtils.isEmpty(downloadUrl)
                 || TextUtils.isEmpty(description)
                 || TextUtils.isEmpty(versionName)
                 || size <= 0
                 || versionCode <= 0);
    }

    public static ClientUpgradeResult parse(JSONObject jsonObject) {
        ClientUpgradeResult result = new ClientUpgradeResult();
        result.downloadUrl = jsonObject.optString("downloadUrl");
        result.description = jsonObject.optString("description");
        result.iconUrl = jsonObject.optString("iconUrl");
        result.size = jsonObject.optInt("size");
        result.versionCode = jsonObject.optInt("versionCode");
        result.force = jsonObject.optBoolean("force");

        result.versionName = jsonObject.optString("versionName");
        result.uploadTime = jsonObject.optString("uploadTime");

        // UpgradeRepository later compares dynamicLoad with the requested mode to decide whether
        // the result counts as an update.
        result.dynamicLoad = jsonObject.optBoolean("dynamicLoad");
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the private Parcel constructor exactly, because Parcel
        // values are read back by position. Booleans travel as a single byte, 1 or 0.
        dest.writeString(this.downloadUrl);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.size);
        dest.writeInt(this.versionCode);
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
        dest.writeString(this.versionName);
        dest.writeString(this.uploadTime);
        dest.writeByte(this.dynamicLoad ? (byte) 1 : (byte) 0);
    }

    public ClientUpgradeResult() {
    }

    private ClientUpgradeResult(Parcel in) {
        this.downloadUrl = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        this.size = in.readInt();
        this.versionCode = in.readInt();
        // Any non-zero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        this.force = in.readByte() != 0;
        this.versionName = in.readString();
        this.uploadTime = in.readString();
        this.dynamicLoad = in.readByte() != 0;
    }

    public static final Creator<ClientUpgradeResult> CREATOR = new Creator<ClientUpgradeResult>() {
        @Override
        public ClientUpgradeResult createFromParcel(Parcel source) {
            return new ClientUpgradeResult(source);
        }

        @Override
        public ClientUpgradeResult[] newArray(int size) {
            return new ClientUpgradeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ClientUpgradeResult{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", description='" + description + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", size=" + size +
                ", versionCode=" + versionCode +
                ", force=" + force +
                ", dynamicLoad=" + dynamicLoad +
                ", versionName='" + versionName + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                '}';
    }
}
