/*
 * Describes one downloadable game package and converts it between three forms. parse reads it from
 * a JSON object. toJSONObject writes a JSON object, which toString reuses. writeToParcel writes an
 * Android Parcel, and CREATOR reads it back through the protected Parcel constructor. parse fills
 * absent keys with org.json defaults and lets bigFileSize fall back to the int fileSize. The
 * Parcel write and read sequences must stay in the same order, because Parcel values carry no
 * names.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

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
     * Returns null for a null object. Missing keys give 0, false or an empty string from the opt
     * calls. hashSize defaults to 10, and headMd5 and tailCrc default to an empty string.
     */
    public static PkgBase parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        PkgBase pkg = new PkgBase();
        pkg.pkgId = jsonObject.optInt("pkgId");
        pkg.pkgName = jsonObject.optString("pkgName");
        pkg.downloadUrl = jsonObject.optString("downloadUrl");
        pkg.fileSize = jsonObject.optInt("fileSize");
        pkg.chId = jsonObject.optInt("chId");
        pkg.isDefaultCh = jsonObject.optBoolean("isDefaultCh");
        pkg.zipComment = jsonObject.optInt("zipComment");
        pkg.versionCode = jsonObject.optInt("versionCode");
        pkg.versionName = jsonObject.optString("versionName");
        pkg.overrideChId = jsonObject.optString("overrideChId");
        pkg.isOld = jsonObject.optBoolean("isOld");

        pkg.bigFileSize = jsonObject.optLong("bigFileSize", 0L);
        pkg.headMd5 = jsonObject.optString("headMd5", "");
        pkg.tailCrc = jsonObject.optString("tailCrc", "");
        pkg.hashSize = jsonObject.optInt("hashSize", 10);
        // A bigFileSize of 0, whether absent or sent as 0, is replaced by fileSize. For example, a
        // package sent with only fileSize 2048 ends with bigFileSize 2048.
        if (pkg.bigFileSize == 0L) {
            pkg.bigFileSize = (long) pkg.fileSize;
        }

        return pkg;
    }

    public PkgBase() {

    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * A JSONException from put is only logged with NgLog, and the partly filled object is still
     * returned.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("pkgId", pkgId);
            json.put("pkgName", pkgName);
            json.put("downloadUrl", downloadUrl);
            json.put("fileSize", fileSize);
            json.put("chId", chId);
            json.put("isDefaultCh", isDefaultCh);
            json.put("versionCode", versionCode);
            json.put("versionName", versionName);
            json.put("overrideChId", overrideChId);
            json.put("isOld", isOld);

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
        // isDefaultCh is written after versionName rather than in field order. The Parcel
        // constructor reads it at the same position, so moving it on one side alone would shift
        // every later value.
        dest.writeInt(this.pkgId);
        dest.writeString(this.pkgName);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.chId);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeByte(this.isDefaultCh ? (byte) 1 : (byte) 0);
        dest.writeInt(this.zipComment);
        dest.writeString(this.overrideChId);
        dest.writeByte(this.isOld ? (byte) 1 : (byte) 0);

        dest.writeLong(this.bigFileSize);
        dest.writeString(this.headMd5);
        dest.writeString(this.tailCrc);
        dest.writeInt(hashSize);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each boolean comes back as true
     * for any non-zero byte.
     */
    protected PkgBase(Parcel in) {
        this.pkgId = in.readInt();
        this.pkgName = in.readString();
        this.downloadUrl = in.readString();
        this.fileSize = in.readInt();
        this.chId = in.readInt();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.isDefaultCh = in.readByte() != 0;
        this.zipComment = in.readInt();
        this.overrideChId = in.readString();
        this.isOld = in.readByte() != 0;

        this.bigFileSize = in.readLong();
        this.headMd5 = in.readString();
        this.tailCrc = in.readString();
        this.hashSize = in.readInt();
    }

    public static final Parcelable.Creator<PkgBase> CREATOR = new Parcelable.Creator<PkgBase>() {
        @Override
        public PkgBase createFromParcel(Parcel source) {
            return new PkgBase(source);
        }

        @Override
        public PkgBase[] newArray(int size) {
            return new PkgBase[size];
        }
    };
}
