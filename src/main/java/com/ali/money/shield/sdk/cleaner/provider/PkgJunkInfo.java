package com.ali.money.shield.sdk.cleaner.provider;

import com.ali.money.shield.sdk.cleaner.utils.FileUtils;

/**
 * One junk rule of an app from the rule database, placed on this device: the app's folder
 * (rootPath, relative to the storage root), the junk path in it, its file type, scan depth,
 * description, alert level and clean operation (2: measure and clean). path is the full path on
 * the device; junkSize is what calc measured.
 */
public class PkgJunkInfo {

    private final String pkgName;
    private final String label;
    private final String rootPath;
    private final String path;
    private final int type;
    private final int depth;
    private final String desc;
    private final String alert;
    private final int cleanop;
    private String alianPath;
    private long junkSize;

    public PkgJunkInfo(String pkgName, String label, String rootPath, String path, int type, int depth,
                       String desc, String alert, int cleanop) {
        this.pkgName = pkgName;
        this.label = label;
        this.rootPath = rootPath;
        this.path = path;
        this.type = type;
        this.depth = depth;
        this.desc = desc;
        this.alert = alert;
        this.cleanop = cleanop;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getLabel() {
        return label;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public int getDepth() {
        return depth;
    }

    public String getDesc() {
        return desc;
    }

    public String getAlert() {
        return alert;
    }

    public int getCleanop() {
        return cleanop;
    }

    /**
     * The path under another storage root where the same rule was found, or null.
     */
    public String getAlianPath() {
        return alianPath;
    }

    public void setAlianPath(String alianPath) {
        this.alianPath = alianPath;
    }

    /**
     * Measures the junk on disk now.
     */
    public long calc() {
        return FileUtils.getFileSize(path);
    }

    public long getJunkSize() {
        return junkSize;
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public long getSize() {
        return junkSize;
    }

    @Override
    public String toString() {
        return "PkgJunkInfo{" + pkgName + ", " + path + ", size=" + junkSize + "}";
    }
}
