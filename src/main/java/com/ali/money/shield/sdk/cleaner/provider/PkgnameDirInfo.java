package com.ali.money.shield.sdk.cleaner.provider;

/**
 * A folder (relative to the storage root) that the rule database links to an app, with the app's
 * label.
 */
public class PkgnameDirInfo {

    private final String pkgName;
    private final String label;
    private final String rootPath;

    public PkgnameDirInfo(String pkgName, String label, String rootPath) {
        this.pkgName = pkgName;
        this.label = label;
        this.rootPath = rootPath;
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

    @Override
    public String toString() {
        return "PkgnameDirInfo{" + pkgName + ", " + label + ", " + rootPath + "}";
    }
}
