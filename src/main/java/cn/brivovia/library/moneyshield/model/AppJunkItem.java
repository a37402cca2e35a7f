package cn.brivovia.library.moneyshield.model;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;

/**
 * A row of the junk tree: a group or one junk item; data holds the scanner's object (AppInfo,
 * PkgJunkInfo, JunkData.JunkApk or JunkData.JunkResidual) and size its bytes.
 */
public class AppJunkItem extends CleanTree.CleanGroup {
    public String name;
    public String title;
    public String summary;
    /** shown when the data gives no app name */
    public String label;
    public Object data;
    public long size;
    /** what the row shows: 2 app cache, 3 app with cache files, 4 cache file, 5 memory, 6 residue, 7 apk */
    public int itemType;
    public String description;
    /** system cache of an app */
    public boolean appCache;

    public AppJunkItem() {
    }

    public AppJunkItem(String title, Object data, long size) {
        this.name = title;
        this.title = title;
        this.label = title;
        this.data = data;
        this.size = size;
    }

    /**
     * A leaf's own size; a group's is the sum of its children.
     */
    @Override
    public long getSize() {
        return getChildCount() == 0 ? size : super.getSize();
    }

    /**
     * Bytes of junk that a clean of this row would remove (the selected leaves).
     */
    public long getCacheSize() {
        return getSelectedSize();
    }

    /**
     * App data bytes of the apps under this row.
     */
    public long getDataSize() {
        if (getChildCount() == 0) {
            return data instanceof AppInfo ? ((AppInfo) data).mAppDataSize : 0;
        }
        long dataSize = 0;
        for (CleanTree.CleanGroup child : getChildren()) {
            if (child instanceof AppJunkItem) {
                dataSize += ((AppJunkItem) child).getDataSize();
            }
        }
        return dataSize;
    }
}
