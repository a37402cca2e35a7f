/*
 * Describes a downloadable package decoded from server JSON: its URL, sizes, extract path and
 * check strings. It converts the package to JSON and to and from a Parcel. parse fills in defaults
 * for several keys and copies fileSize into bigFileSize when bigFileSize is absent. The Parcel
 * pair copies the fields exactly as they stand, with no such fallback.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class PkgData implements Parcelable {
    public int pkgId;
    public String downloadUrl;
    public int fileSize;
    public String extractPath;
    public long bigFileSize;
    public String headMd5;
    public String tailCrc;
    public int hashSize;

    public PkgData() {

    }

    /**
     * Returns null for a null object instead of throwing.
     */
    public static PkgData parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // Passes the whole raw JSON text to StatLogger.log before any field is read.
        StatLogger.log(obj.toString());
        PkgData data = new PkgData();
        data.pkgId = obj.optInt("pkgId");
        data.downloadUrl = obj.optString("downloadUrl");
        data.fileSize = obj.optInt("fileSize");
        data.extractPath = obj.optString("extractPath");
        // When a key is absent, bigFileSize defaults to 0, headMd5 and tailCrc to empty strings,
        // and hashSize to 10.
        data.bigFileSize = obj.optLong("bigFileSize", 0);
        data.headMd5 = obj.optString("headMd5", "");
        data.tailCrc = obj.optString("tailCrc", "");
        data.hashSize = obj.optInt("hashSize", 10);
        // 未下发大文件大小时沿用fileSize
        if (data.bigFileSize == 0) {
            data.bigFileSize = data.fileSize;
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pkgId);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.fileSize);
        dest.writeString(this.extractPath);
        dest.writeLong(this.bigFileSize);
        dest.writeString(this.headMd5);
        dest.writeString(this.tailCrc);
        dest.writeInt(this.hashSize);
    }

    /**
     * Reads the eight fields in writeToParcel order. bigFileSize is read with readLong, matching
     * the writeLong at the same position.
     */
    PkgData(Parcel in) {
        this.pkgId = in.readInt();
        this.downloadUrl = in.readString();
        this.fileSize = in.readInt();
        this.extractPath = in.readString();
        this.bigFileSize = in.readLong();
        this.headMd5 = in.readString();
        this.tailCrc = in.readString();
        this.hashSize = in.readInt();
    }

    public static final Creator<PkgData> CREATOR = new Creator<PkgData>() {
        @Override
        public PkgData createFromParcel(Parcel source) {
            return new PkgData(source);
        }

        @Override
        public PkgData[] newArray(int size) {
            return new PkgData[size];
        }
    };

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("pkgId", pkgId);
            object.put("downloadUrl", downloadUrl);
            object.put("fileSize", fileSize);
            object.put("extractPath", extractPath);
            object.put("bigFileSize", bigFileSize);
            object.put("headMd5", headMd5);
            object.put("tailCrc", tailCrc);
            object.put("hashSize", hashSize);
        } catch (JSONException e) {
            StatLogger.logError(e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
