/*
 * Game-level view of an installed package that can be passed between components as a Parcelable.
 * It is built from an InstalledAppInfo, optionally with a DownloadRecord that supplies id and
 * icon, or from JSON, or from a PackageInfo. The constructors that take an InstalledAppInfo also
 * read the channel id from the apk file. Sorting puts the most recently updated game first.
 */
package cn.brivovia.installed.pojo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ChannelHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class InstalledGameInfo implements Parcelable, Comparable<InstalledGameInfo> {
    //游戏数据
    public NewGamePkgInfo newGamePkgInfo;

    /**
     * -1 marks no known game id, but parse gives 0 when the key is missing.
     */
    public int gameId = -1;
    public String gameName;
    //游戏渠道号
    public String channelId;

    public String packageName;
    public String sourceDir;
    public String publicSourceDir;
    public long firstInstallTime;
    public long lastUpdateTime;
    public String versionName;
    public int versionCode;
    public int flags;

    public boolean isOldH5;
    public String iconUrl;

    /**
     * Copies the package fields, leaves gameId at -1, and sets iconUrl to an empty string rather
     * than null.
     */
    public InstalledGameInfo(InstalledAppInfo appInfo) {
        this.gameName = appInfo.appName;
        this.packageName = appInfo.packageName;
        this.sourceDir = appInfo.sourceDir;
        this.publicSourceDir = appInfo.publicSourceDir;
        this.firstInstallTime = appInfo.firstInstallTime;
        this.lastUpdateTime = appInfo.lastUpdateTime;
        this.versionCode = appInfo.versionCode;
        this.versionName = appInfo.versionName;
        this.flags = appInfo.flags;
        this.iconUrl = "";

        loadCh();
    }

    /**
     * downloadRecord must be non-null. It supplies gameId and iconUrl, while the rest comes from
     * appInfo.
     */
    public InstalledGameInfo(InstalledAppInfo appInfo, DownloadRecord downloadRecord) {
        this.gameName = appInfo.appName;
        this.packageName = appInfo.packageName;
        this.sourceDir = appInfo.sourceDir;
        this.publicSourceDir = appInfo.publicSourceDir;
        this.firstInstallTime = appInfo.firstInstallTime;
        this.lastUpdateTime = appInfo.lastUpdateTime;
        this.versionCode = appInfo.versionCode;
        this.versionName = appInfo.versionName;
        this.flags = appInfo.flags;

        this.gameId = downloadRecord.gameId;
        this.iconUrl = downloadRecord.appIconUrl;
        loadCh();
    }

    public InstalledGameInfo() {

    }

    /**
     * Reads only four keys, with optX defaults: "" for strings, 0 for gameId, false for isOldH5.
     * The channel is not loaded.
     */
    public static InstalledGameInfo parse(JSONObject game) {
        InstalledGameInfo gameInfo = new InstalledGameInfo();
        gameInfo.packageName = game.optString("packageName");
        gameInfo.gameId = game.optInt("gameId");
        gameInfo.gameName = game.optString("gameName");
        gameInfo.isOldH5 = game.optBoolean("isOldH5");
        return gameInfo;
    }

    /**
     * Uses camelCase keys, unlike the static toJSONObject, which uses snake_case. It matches the
     * keys parse reads for id and name.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("gameId", gameId);
            json.put("gameName", gameName);
        } catch (Exception e) {
            NgLog.error(e);
        }
        return json;
    }

    public static JSONObject toJSONObject(InstalledGameInfo gameInfo) {
        if (gameInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("game_id", gameInfo.gameId);
            json.put("game_name", gameInfo.gameName);
            json.put("iconUrl", gameInfo.iconUrl);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return json;
    }

    /**
     * Reads the channel from the apk at sourceDir. With no sourceDir, channelId keeps its previous
     * value.
     */
    public void loadCh() {
        if (!TextUtils.isEmpty(sourceDir)) {
            File apk = new File(sourceDir);
            channelId = ChannelHelper.readChannelFromPackage(apk);
        }
    }

    /**
     * A suffix test on the package name. "a.b.uc" gives true, "a.ucx" gives false, and null gives
     * false.
     */
    public boolean isNgPkg() {
        return (!TextUtils.isEmpty(packageName))
                && (packageName.endsWith(".uc") || packageName.endsWith(".selberix"));
    }

    /**
     * Refreshes the package fields in place and leaves gameId, iconUrl and channelId as they were.
     * Before API 9, PackageInfo had no install times, so the apk's modification time stands in for
     * both.
     */
    public void load(PackageInfo pi) {
        if (pi == null) {
            return;
        }
        Context c = GlobalContext.getInstance().getApplication();
        gameName = pi.applicationInfo.loadLabel(c.getPackageManager()).toString();
        packageName = pi.packageName;
        sourceDir = pi.applicationInfo.sourceDir;
        publicSourceDir = pi.applicationInfo.publicSourceDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            firstInstallTime = new File(sourceDir).lastModified();
            lastUpdateTime = firstInstallTime;
        } else {
            firstInstallTime = pi.firstInstallTime;
            lastUpdateTime = pi.lastUpdateTime;
        }
        versionCode = pi.versionCode;
        versionName = pi.versionName;
        flags = pi.applicationInfo.flags;
    }

    @Override
    public int compareTo(InstalledGameInfo another) {
        // Newest update first; equal times compare as equal; a null argument throws.
        return Long.compare(another.lastUpdateTime, this.lastUpdateTime);
    }

    /**
     * Returns defValue when the package is not found or has no label.
     */
    public String loadLabel(PackageManager pm, String defValue) {
        try {
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            if (label != null) {
                defValue = label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            NgLog.warn(e);
        }
        return defValue;
    }

    /**
     * Also catches OutOfMemoryError from decoding the icon. Returns null on any failure.
     */
    public Drawable loadIcon(PackageManager pm) {
        Drawable icon = null;
        try {
            icon = pm.getApplicationIcon(packageName);
        } catch (Exception e) {
            NgLog.warn(e);
        } catch (OutOfMemoryError e) {
            NgLog.warn(e);
        }
        return icon;
    }


    @Override
    public String toString() {
        // The parts are joined with no separators.
        return "gameId:" + gameId + "gameName:" + gameName + "isNgPkg" + isNgPkg();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. isOldH5 travels as one
        // byte.
        dest.writeParcelable(this.newGamePkgInfo, flags);
        dest.writeInt(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.channelId);
        dest.writeString(this.packageName);
        dest.writeString(this.sourceDir);
        dest.writeString(this.publicSourceDir);
        dest.writeLong(this.firstInstallTime);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeInt(this.flags);
        dest.writeByte(this.isOldH5 ? (byte) 1 : (byte) 0);
        dest.writeString(this.iconUrl);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. newGamePkgInfo may come back
     * null if null was written.
     */
    protected InstalledGameInfo(Parcel in) {
        this.newGamePkgInfo = in.readParcelable(NewGamePkgInfo.class.getClassLoader());
        this.gameId = in.readInt();
        this.gameName = in.readString();
        this.channelId = in.readString();
        this.packageName = in.readString();
        this.sourceDir = in.readString();
        this.publicSourceDir = in.readString();
        this.firstInstallTime = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.flags = in.readInt();
        this.isOldH5 = in.readByte() != 0;
        this.iconUrl = in.readString();
    }

    public static final Creator<InstalledGameInfo> CREATOR = new Creator<InstalledGameInfo>() {
        @Override
        public InstalledGameInfo createFromParcel(Parcel source) {
            return new InstalledGameInfo(source);
        }

        @Override
        public InstalledGameInfo[] newArray(int size) {
            return new InstalledGameInfo[size];
        }
    };
}
