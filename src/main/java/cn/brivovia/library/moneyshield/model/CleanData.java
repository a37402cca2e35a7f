package cn.brivovia.library.moneyshield.model;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

/**
 * What the scan, clear and result pages of one cleaner share: the junk tree (groups for cache,
 * apk files, uninstall residue and memory, each filled by the scan), where the cleaner was opened
 * from and the download that led to it.
 */
public class CleanData extends CleanTree {

    /** Scan types of the ScanExecutor, one per group. */
    public static final int TYPE_MEMORY = 1;
    public static final int TYPE_CACHE = 2 | 4;
    public static final int TYPE_RESIDUAL = 8;
    public static final int TYPE_APK = 16;

    /**
     * A level-0 group; completed once the scan finished its type.
     */
    public static class JunkGroup extends AppJunkItem {
        public final int type;
        public boolean completed;

        public JunkGroup(String title, int type) {
            super(title, null, 0);
            this.type = type;
        }
    }

    public static class Options {
        /** rows shown per list on the result page */
        public int maxCount = 3;
    }

    /** the same tree, under the names the pages use */
    public final CleanTree tree = this;
    public final CleanTree cleanTree = this;

    public String source;
    public DownloadRecord downloadRecord;
    public final Options options = new Options();
    private long cleanSize;

    public CleanData() {
        reset();
    }

    /**
     * Empties the tree and sets up the four groups at the indexes the scan fills (0 cache, with
     * the system cache row first, 1 residue, 2 apk files, 3 memory).
     */
    public void reset() {
        rootGroup.clearChildren();
        JunkGroup cache = new JunkGroup("缓存垃圾", TYPE_CACHE);
        cache.addChild(new AppJunkItem("系统缓存", null, 0));
        rootGroup.addChild(cache);
        rootGroup.addChild(new JunkGroup("卸载残留", TYPE_RESIDUAL));
        rootGroup.addChild(new JunkGroup("安装包", TYPE_APK));
        rootGroup.addChild(new JunkGroup("内存加速", TYPE_MEMORY));
        source = null;
        downloadRecord = null;
        cleanSize = 0;
    }

    /**
     * The scan type of the level-0 group the node is in, 0 if none.
     */
    public static int typeOf(CleanGroup node) {
        while (node != null && !(node instanceof JunkGroup)) {
            node = node.parent;
        }
        return node != null ? ((JunkGroup) node).type : 0;
    }

    /**
     * All junk found.
     */
    public long getRubbishSize() {
        return getTotalSize();
    }

    /**
     * What the last clean removed: the selection when the clean started.
     */
    public long getCleanSize() {
        return cleanSize;
    }

    /**
     * The clean starts: what it removes is the selection now, kept before the result page reads it.
     */
    public void beginClean() {
        cleanSize = getSelectedSize();
    }
}
