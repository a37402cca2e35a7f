/*
 * Holds the download record of one package, including its extract path, and moves it between JSON
 * and an Android Parcel. parse reads a JSON object, and toJSONObject and toString write one.
 * writeToParcel pairs with the protected Parcel constructor through CREATOR.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PkgData implements Parcelable {
    public int pkgId;
    public String downloadUrl;
    public int fileSize;
    public String extractPath;

    /**
     * Hash size that parse uses when the JSON has no hashSize key.
     */
    public static final int DEFAULT_HASHSIZE = 10;

    public long bigFileSize;
    public String headMd5;
    public String tailCrc;
    public int hashSize;

    public PkgData() {
    }

    /**
     * Returns null for null input. Otherwise each missing key gets its opt default, so an absent
     * field never makes parse fail.
     */
    public static PkgData parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        NgLog.debug((Object) jsonObject.toString());

        PkgData pkg = new PkgData();
        pkg.pkgId = jsonObject.optInt("pkgId");
        pkg.downloadUrl = jsonObject.optString("downloadUrl");
        pkg.fileSize = jsonObject.optInt("fileSize");
        pkg.extractPath = jsonObject.optString("extractPath");

        pkg.bigFileSize = jsonObject.optLong("bigFileSize", 0L);
        pkg.headMd5 = jsonObject.optString("headMd5", "");
        pkg.tailCrc = jsonObject.optString("tailCrc", "");
        pkg.hashSize = jsonObject.optInt("hashSize", DEFAULT_HASHSIZE);

        // An absent or zero bigFileSize takes the int fileSize, so fileSize 5000 gives bigFileSize
        // 5000. A nonzero bigFileSize is kept even if it differs from fileSize.
        if (pkg.bigFileSize == 0L) {
            pkg.bigFileSize = (long) pkg.fileSize;
        }

        return pkg;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * A JSONException from put is only logged, and the object built so far is returned.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("pkgId", pkgId);
            json.put("downloadUrl", downloadUrl);
            json.put("fileSize", fileSize);
            json.put("extractPath", extractPath);

            json.put("bigFileSize", bigFileSize);
            json.put("headMd5", headMd5);
            json.put("tailCrc", tailCrc);
            json.put("hashSize", hashSize);

        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is pkgId, downloadUrl, fileSize, extractPath, then the size and hash fields.
        // The Parcel constructor must read in this same order.
        dest.writeInt(this.pkgId);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.fileSize);
        dest.writeString(this.extractPath);

        dest.writeLong(this.bigFileSize);
        dest.writeString(this.headMd5);
        dest.writeString(this.tailCrc);
        dest.writeInt(this.hashSize);
    }

    protected PkgData(Parcel in) {
        this.pkgId = in.readInt();
        this.downloadUrl = in.readString();
        this.fileSize = in.readInt();
        this.extractPath = in.readString();

        this.bigFileSize = in.readLong();
        this.headMd5 = in.readString();
        this.tailCrc = in.readString();
        this.hashSize = in.readInt();
    }

    public static final Parcelable.Creator<PkgData> CREATOR = new Parcelable.Creator<PkgData>() {
        @Override
        public PkgData createFromParcel(Parcel source) {
            return new PkgData(source);
        }

        @Override
        public PkgData[] newArray(int size) {
            return new PkgData[size];
        }
    };
}
