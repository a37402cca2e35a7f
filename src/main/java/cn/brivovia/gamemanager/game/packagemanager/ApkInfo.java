package cn.brivovia.gamemanager.game.packagemanager;

import android.content.res.Resources;

/**
 * An apk file found on the storage (see ApkUtils.parseApkInfo): its file, the app it holds, and
 * whether that app is installed. selected is the row's check state in the package list.
 */
public class ApkInfo {
    public String filePath;
    public String fileName;
    public long fileSize;

    public String packageName;
    public String versionName;
    public int versionCode;

    /**
     * Resources over the archive, to read its label and icon while it is not installed.
     */
    public Resources resources;
    public int iconRes;

    /**
     * 0: the same or a newer version is installed; 1: not installed; 2: an older version is
     * installed.
     */
    public int installStatus;
    public boolean installed;

    public boolean selected;

    public ApkInfo() {
    }
}
