/*
 * Holds the upgrade check response. parse fills every field from a JSONObject with opt getters, so
 * a missing key gives an empty string, 0 or false instead of throwing. writeToParcel and the
 * Parcel constructor move the same nine fields in the same order, with the two booleans stored as
 * single bytes. CREATOR is the factory that Android's Parcelable mechanism looks up.
 */
package cn.brivovia.gamemanager.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 客户端升级请求接口返回数据
 * 
 */
public class ClientUpgradeResult implements Parcelable {
    public String downloadUrl;
    public String description;
    public String iconUrl;
    public int size;
    public int versionCode;
    /** 是否强制升级 */
    public boolean force;
    public String versionName;
    /** 时间戳 */
    public String uploadTime;
    /** 是否为动态（热）更新包 */
    public boolean dynamicLoad;

    public ClientUpgradeResult() {
    }

    /**
     * jsonObject must not be null; optInt also accepts numbers sent as text, so "12" becomes 12.
     */
    public static ClientUpgradeResult parse(JSONObject jsonObject){
        ClientUpgradeResult result = new ClientUpgradeResult();
        result.downloadUrl = jsonObject.optString("downloadUrl");
        result.description = jsonObject.optString("description");
        result.iconUrl = jsonObject.optString("iconUrl");
        result.size = jsonObject.optInt("size");
        result.versionCode = jsonObject.optInt("versionCode");
        result.force = jsonObject.optBoolean("force");
        result.versionName = jsonObject.optString("versionName");
        result.uploadTime = jsonObject.optString("uploadTime");
        result.dynamicLoad = jsonObject.optBoolean("dynamicLoad");
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.size);
        dest.writeInt(this.versionCode);
        // Stored as 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(force ? (byte) 1 : (byte) 0);
        dest.writeString(this.versionName);
        dest.writeString(this.uploadTime);
        dest.writeByte(dynamicLoad ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must mirror writeToParcel field for field. A new field has to go into both at the same
     * position, or every later field is read wrongly.
     */
    ClientUpgradeResult(Parcel in) {
        this.downloadUrl = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        this.size = in.readInt();
        this.versionCode = in.readInt();
        this.force = in.readByte() != 0;
        this.versionName = in.readString();
        this.uploadTime = in.readString();
        this.dynamicLoad = in.readByte() != 0;
    }

    public static final Creator<ClientUpgradeResult> CREATOR = new ClientUpgradeResultCreator();
}
