/*
 * Describes one downloadable package (identity, channel, version, size and hash fields) and
 * converts it between JSON, a Parcel and a JSON string. parse fills every field from JSON, using
 * library defaults for absent keys, then backfills bigFileSize from fileSize. toJSONObject writes
 * the same keys back, so its output can be parsed again. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PkgBase implements Parcelable {
    public int pkgId;
    public String pkgName;
    public String downloadUrl;
    public int fileSize;
    public int chId;
    public boolean isDefaultCh;

    public int zipComment;

    public int versionCode;
    public String versionName;

    public String overrideChId;
    public boolean isOld;

    public long bigFileSize;

    public String headMd5;
    public String tailCrc;
    public int hashSize;

    /**
     * Returns null for null input. Absent numeric keys read as 0 and absent booleans as false,
     * except hashSize, which defaults to 10.
     */
    public static PkgBase parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        PkgBase model = new PkgBase();
        model.pkgId = object.optInt("pkgId");
        model.pkgName = object.optString("pkgName");
        model.downloadUrl = object.optString("downloadUrl");
        model.fileSize = object.optInt("fileSize");
        model.chId = object.optInt("chId");
        model.isDefaultCh = object.optBoolean("isDefaultCh");
        model.zipComment = object.optInt("zipComment");
        model.versionCode = object.optInt("versionCode");
        model.versionName = object.optString("versionName");
        model.overrideChId = object.optString("overrideChId");
        model.isOld = object.optBoolean("isOld");
        model.bigFileSize = object.optLong("bigFileSize", 0);
        model.headMd5 = object.optString("headMd5", "");
        model.tailCrc = object.optString("tailCrc", "");
        model.hashSize = object.optInt("hashSize", 10);

        // bigFileSize is a long and takes priority; when it is absent or 0 the int fileSize is
        // used. Example: {"fileSize": 2048} gives bigFileSize 2048, while {"fileSize": 2048,
        // "bigFileSize": 5000000000} keeps 5000000000, a size an int fileSize cannot hold.
        if (model.bigFileSize == 0) {
            model.bigFileSize = model.fileSize;
        }
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format: PkgBase(Parcel) reads the same fields in the same
        // sequence, so adding or moving a field means changing both together.
        dest.writeInt(this.pkgId);
        dest.writeString(this.pkgName);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.chId);
        // Booleans travel as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isDefaultCh ? (byte) 1 : (byte) 0);
        dest.writeInt(this.zipComment);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.overrideChId);
        dest.writeByte(this.isOld ? (byte) 1 : (byte) 0);
        dest.writeLong(this.bigFileSize);
        dest.writeString(this.headMd5);
        dest.writeString(this.tailCrc);
        dest.writeInt(this.hashSize);
    }

    public PkgBase() {
    }

    PkgBase(Parcel in) {
        this.pkgId = in.readInt();
        this.pkgName = in.readString();
        this.downloadUrl = in.readString();
        this.fileSize = in.readInt();
        this.chId = in.readInt();
        this.isDefaultCh = in.readByte() != 0;
        this.zipComment = in.readInt();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.overrideChId = in.readString();
        this.isOld = in.readByte() != 0;
        this.bigFileSize = in.readLong();
        this.headMd5 = in.readString();
        this.tailCrc = in.readString();
        this.hashSize = in.readInt();
    }

    public static final Parcelable.Creator<PkgBase> CREATOR = new PkgBaseCreator();

    /**
     * Writes the fields under the keys parse reads. bigFileSize is written after any backfill, so
     * reparsing keeps it. A JSONException is logged and the object is returned as filled so far.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("pkgId", pkgId);
            object.put("pkgName", pkgName);
            object.put("downloadUrl", downloadUrl);
            object.put("fileSize", fileSize);
            object.put("chId", chId);
            object.put("isDefaultCh", isDefaultCh);
            object.put("zipComment", zipComment);
            object.put("versionCode", versionCode);
            object.put("versionName", versionName);
            object.put("overrideChId", overrideChId);
            object.put("isOld", isOld);
            object.put("bigFileSize", bigFileSize);
            object.put("headMd5", headMd5);
            object.put("tailCrc", tailCrc);
            object.put("hashSize", hashSize);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return object;
    }

    @Override
    public String toString() {
        // Serializes through toJSONObject, so the string shows the same keys as the JSON form.
        return toJSONObject().toString();
    }
}
