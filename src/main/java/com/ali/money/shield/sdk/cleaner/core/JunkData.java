package com.ali.money.shield.sdk.cleaner.core;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the junk scanner finds: junk files (caches, logs, temp files, ...), apk files and the
 * leftovers of uninstalled apps.
 */
public final class JunkData {

    private JunkData() {
    }

    /**
     * One junk file or folder: its path, type, size, change time and how strongly it is advised
     * to delete (the advice), and whether the user keeps it checked for cleaning.
     */
    public static class JunkFile {
        public String mPath;
        public boolean mIsDir;
        public int mType;
        public long mSize;
        public long mModifyTime;
        public int mAdvice;
        public boolean mChecked;

        public JunkFile() {
        }

        public JunkFile(int type) {
            this.mType = type;
        }

        public String getPath() {
            return mPath;
        }

        public long getSize() {
            return mSize;
        }

        public int getType() {
            return mType;
        }

        public int getAdvice() {
            return mAdvice;
        }

        public boolean isDir() {
            return mIsDir;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{path=" + mPath + ", type=" + mType + ", size=" + mSize
                    + ", advice=" + mAdvice + "}";
        }
    }

    /**
     * An apk file, with the app it holds; mApkType tells how it relates to the installed app.
     */
    public static class JunkApk extends JunkFile {
        public String mPackageName;
        public String mApkName;
        public int mVersionCode;
        public String mVersionName;
        public Drawable mIcon;
        public int mApkType;

        public JunkApk() {
            super(8);
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getApkName() {
            return mApkName;
        }

        public int getVersionCode() {
            return mVersionCode;
        }

        public String getVersionName() {
            return mVersionName;
        }

        public int getApkType() {
            return mApkType;
        }

        public Drawable getIcon() {
            return mIcon;
        }

        public void setIcon(Drawable icon) {
            this.mIcon = icon;
        }

        /**
         * Short description of the apk for lists: its version name, or "" when unknown.
         */
        public String getApkDesc() {
            return mVersionName != null ? mVersionName : "";
        }
    }

    /**
     * What an uninstalled app left: its folders (root paths) and their total size.
     */
    public static class JunkResidual extends JunkFile {
        public String mPackageName;
        public String mApkName;
        private final List<String> rootPaths = new ArrayList<>();
        private final List<String> excludedPaths = new ArrayList<>();

        public String getPackageName() {
            return mPackageName;
        }

        public String getApkName() {
            return mApkName;
        }

        public void addRootPath(String path) {
            if (path != null && !rootPaths.contains(path)) {
                rootPaths.add(path);
                if (mPath == null) {
                    mPath = path;
                }
            }
        }

        public List<String> getRootPaths() {
            return rootPaths;
        }

        /**
         * A path inside the folders that another app still uses: it is kept when cleaning and not
         * counted in the size.
         */
        public void excludedSubPath(String path) {
            if (path != null && !excludedPaths.contains(path)) {
                excludedPaths.add(path);
            }
        }

        public List<String> getExcludedPaths() {
            return excludedPaths;
        }

        /**
         * Measures the folders again, dropping those that are gone, so mSize is what is on disk.
         */
        public void verifySize() {
            long size = 0;
            java.util.Iterator<String> it = rootPaths.iterator();
            while (it.hasNext()) {
                java.io.File dir = new java.io.File(it.next());
                if (!dir.exists()) {
                    it.remove();
                } else {
                    size += com.ali.money.shield.sdk.cleaner.utils.FileUtils.getFileSize(dir.getAbsolutePath());
                }
            }
            for (String excluded : excludedPaths) {
                size -= com.ali.money.shield.sdk.cleaner.utils.FileUtils.getFileSize(excluded);
            }
            mSize = Math.max(0, size);
        }
    }
}
