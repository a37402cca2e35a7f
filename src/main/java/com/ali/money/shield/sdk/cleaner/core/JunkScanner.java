/*
 * Walks the directories of the mounted storage volumes and sorts what it finds into junk:
 * temporary, log and lost-and-found files, big files, package archives, and directories that
 * belong to apps that are no longer installed. Each found item is reported to a ScannerCallback as
 * it is found. scanPaths drives the whole run. prepareScan loads cached results from the cleaner
 * content provider, the volume roots, the white lists, the package-to-directory index and the
 * installed package list, and seeds a stack of PathEntity work items. The main loop pops that
 * stack, and scanEntity either classifies a file or pushes the directory's children, each with one
 * less level of depth. verifyAll then re-checks cached items and turns candidate directories into
 * per-package residual results, and saveCaches writes all three result maps back to the provider.
 * The scanJunkTypes bit mask gates every phase, and PathEntity keeps the volume root list in a
 * static field that all entities share.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ali.money.shield.sdk.cleaner.provider.ApkMarketInfo;
import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.ali.money.shield.sdk.cleaner.provider.CleanerProvider;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;
import com.ali.money.shield.sdk.cleaner.provider.PkgnameDirInfo;
import com.ali.money.shield.sdk.cleaner.utils.Constants;
import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.cleaner.utils.StorageHelper;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.MD5;
import com.ali.money.shield.sdk.utils.QdLog;
import com.ali.money.shield.sdk.utils.StringUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * All scan state lives in instance fields that prepareScan rebuilds and reset partly clears, so
 * scanPaths calls on one instance must not overlap; stopScan is the only call meant to come from
 * another thread while a scan runs.
 */
public class JunkScanner {
    /**
     * checkApkFile records any candidate of 142 bytes or fewer with code 129 without trying to
     * parse it.
     */
    public static final int MIN_APK_SIZE = 142;
    /**
     * 10485760 is 10 × 1024 × 1024, i.e. 10 MiB; classifyFile and looksLikeJunkDir use the same
     * value as a literal.
     */
    public static final int MIN_BIG_FILE_SIZE = 10485760;
    /**
     * 50 × 1024 = 51200 bytes; a file without the .apk extension in a market directory must be
     * longer than this before detectApkType reads its header.
     */
    public static final int MIN_EXTRA_APK_SIZE = 50 * 1024;
    public static final String TAG = LogHelper.makeLogTag(JunkScanner.class);
    public static final String INTENT_EXTRA_DEPTHS = "intent_extra_depths";
    public static final String INTENT_EXTRA_FORCED = "intent_extra_forced";
    public static final String INTENT_EXTRA_PATHS = "intent_extra_paths";
    public static final String INTENT_EXTRA_POWER_STATUS = "intent_extra_power_status";
    /**
     * isMediaDir compares a lower-cased top-level folder name against these entries through
     * mediaDirNameSet, so every entry must already be lower case to ever match.
     */
    static String[] MEDIA_DIR_KEYWORDS = new String[]{"photo", "photos", "picture",
            "pictures", "\u56fe\u7247", "\u76f8\u518c", "\u7167\u7247", "music", "mp3",
            "audio", "\u97f3\u4e50", "\u6b4c\u66f2", "playlist", "playlists", "ringtone",
            "ringtones", "podcasts", "lyric", "lyrics", "\u6b4c\u8bcd", "video", "videos",
            "movie", "movies", "\u89c6\u9891", "\u7535\u5f71", "mp4", "doc", "docs",
            "book", "books", "ebook", "\u7535\u5b50\u4e66", "\u6587\u6863", "\u6587\u4ef6",
            "download", "\u4e0b\u8f7d", "backup", "backups"};
    /**
     * These are relative to a volume root; defaultDirWhiteList expands each one into an absolute
     * path per mounted volume, and scanEntity does not descend into a white-listed directory.
     */
    static String[] MEDIA_DIR_NAMES_WHITE = new String[]{"/DCIM", "/Android/data"};
    static HashSet<String> mediaDirNameSet = new HashSet<String>();
    /**
     * Maps a lower-case extension without its dot to the minimum size in KiB at which
     * looksLikeJunkDir counts a file as media; 0 accepts any size, and extensions that are not
     * listed never count. Example: a 1.5 MiB mp3 is 1536 KiB, below 2000, so it counts as an
     * "other" file.
     */
    static TreeMap<String, Integer> extMinSizeKb;
    /**
     * In mScanDepth a positive value is the number of levels still to descend and -1 means no
     * limit. A caller-supplied 0 is replaced by 3 in initEntities, while a child that reaches 0 is
     * sampled but not listed.
     */
    public static final int SCAN_DEPTH_DEFAULT = 3;
    public static final int SCAN_DEPTH_NO_LIMIT = -1;
    public static final int SCAN_DEPTH_UPTO_SCANNER = 0;
    ApkManager apkManager;
    /**
     * Matching is by exact absolute path. PathComparator treats two strings as equal only when
     * they are identical, so a sub-directory of a listed path is not covered by the entry.
     */
    private TreeSet<String> dirWhiteList;
    Context context;
    ContentResolver contentResolver;
    ScannerCallback callback;
    private TreeSet<String> fileWhiteList;
    /**
     * Keyed by absolute path. Cached rows are loaded first and entries found in this run overwrite
     * them with mChecked set, which is what the verify step keys on.
     */
    HashMap<String, JunkData.JunkFile> junkFiles;
    /**
     * Keyed by absolute path, the same way as junkFiles.
     */
    HashMap<String, JunkData.JunkApk> junkApks;
    /**
     * Keyed by package name; collectResiduals fills it and folds every directory that resolves to
     * the same package into one entry.
     */
    HashMap<String, JunkData.JunkResidual> junkResidues;
    /**
     * Keyed by absolute path. It holds the cached residual rows until collectResiduals
     * re-evaluates them, then the rows rebuilt for this run that saveCaches persists.
     */
    TreeMap<String, ResidualEntry> residualEntries;
    /**
     * Created in prepareScan and dropped in reset; it collects candidate residual directories
     * during the walk for collectResiduals to resolve.
     */
    com.ali.money.shield.sdk.cleaner.core.ResidualPathStore residualStore;
    /**
     * Only built when bit 8 or bit 128 of scanJunkTypes is set, because loadRootPathIndex tests
     * the mask 136.
     */
    private RootPathIndex rootPathIndex;
    boolean skipMarketScan;
    /**
     * Only caller roots and market roots are registered here. When the walk reaches one of these
     * paths again, its depth and flags are merged instead of queuing a second entity.
     */
    private TreeMap<String, PathEntity> entityByPath;
    /**
     * Used as a stack: scanPaths always takes the last element, so the children pushed by
     * scanEntity are handled before their siblings, depth first.
     */
    ArrayList<PathEntity> pendingEntities;
    /**
     * Maps a directory path relative to a volume root to true when that market's check flag is 0.
     * Only such directories get their extensionless files header-checked.
     */
    private TreeMap<String, Boolean> marketRootPaths;
    /**
     * A tree of sampled directory names, non-null only while a PathReporter is set.
     */
    private PathTree reportTree;
    private PathReporter pathReporter;
    private Random random;
    /**
     * When set, recordApk and the cached-package path only report packages whose name and version
     * both match, and collectResiduals only attributes directories to this package.
     */
    String specifiedPackage;
    /**
     * Overwritten by loadInstalledPackages with the installed version of specifiedPackage, or 0
     * when that package is not installed.
     */
    int specifiedVersionCode;
    /**
     * Bit mask of junk kinds to look for. Bits 1, 2, 4, 0x20 and 8 select the file checks in
     * classifyFile, 128 selects residual directories, and any bit above 0xff enables the cached
     * junk-file table.
     */
    int scanJunkTypes;
    boolean loadCache;
    boolean saveCache;
    /**
     * Volatile so that a stopScan call from another thread is seen by the loop in scanPaths.
     */
    volatile boolean stopped;
    /**
     * Set by every callback, so that notifyScanPath can hold progress callbacks to at most one per
     * 160 ms.
     */
    long lastCallbackTime;
    final long callbackIntervalMs;

    /**
     * A tree of directory names whose children sit in a TreeMap, so appendTree always emits
     * siblings in natural string order.
     */
    private class  PathTree {
        TreeMap<String, PathTree> children;
        PathTree parent;
        String name;

        PathTree(String name) {
            this.name = name;
        }

        int childCount() {
            return children == null ? 0 : children.size();
        }

        PathTree getChild(String name) {
            return children == null ? null : children.get(name);
        }

        /**
         * Empty segments are skipped, so "/Android/data" and "Android/data/" both walk to root →
         * Android → data, creating any node that is missing.
         */
        PathTree resolve(String subPath) {
            PathTree node = this;
            for (String s : subPath.split("/")) {
                if (s.length() > 0) {
                    node = node.getOrCreateChild(s);
                }
            }
            return node;
        }

        /**
         * Allocates the child map lazily, so leaf nodes carry no map and childCount reports 0 for
         * them.
         */
        PathTree getOrCreateChild(String name) {
            PathTree tree = getChild(name);
            if (tree != null) {
                return tree;
            }
            PathTree tree2 = new PathTree(name);
            if (this.children == null) {
                this.children = new TreeMap<String, PathTree>();
            }
            tree2.parent = this;
            this.children.put(name, tree2);
            return tree2;
        }
    }

    /**
     * onJunkFileRecognized fires once for each junk file, package archive or residual that is
     * accepted; onScanEntity reports progress with the path being looked at.
     */
    public interface ScannerCallback {
        void onJunkFileRecognized(JunkData.JunkFile foundJunk);

        void onScanEntity(PathEntity foundEntity);
    }

    /**
     * Receives the serialized sample tree once, at the end of each scan's walk.
     */
    public interface PathReporter {
        void uploadPathDataAsync(String path);
    }

    static {
        // The keyword array is copied into a hash set so that isMediaDir can look names up
        // directly.
        for (String mediaDirName : MEDIA_DIR_KEYWORDS) {
            mediaDirNameSet.add(mediaDirName);
        }
        extMinSizeKb = new TreeMap<String, Integer>();
        extMinSizeKb.put("mp3", 2000);
        extMinSizeKb.put("aac", 2000);
        extMinSizeKb.put("m4a", 2000);
        extMinSizeKb.put("amr", 100);
        extMinSizeKb.put("awb", 100);
        extMinSizeKb.put("flac", 10000);
        extMinSizeKb.put("ogg", 10000);
        extMinSizeKb.put("ape", 10000);
        extMinSizeKb.put("lpac", 10000);
        extMinSizeKb.put("cda", 10000);
        extMinSizeKb.put("cue", 10000);
        extMinSizeKb.put("ac3", 10000);
        extMinSizeKb.put("lrc", 0);
        extMinSizeKb.put("mp4", 5000);
        extMinSizeKb.put("avi", 10000);
        extMinSizeKb.put("mpeg", 10000);
        extMinSizeKb.put("rmvb", 10000);
        extMinSizeKb.put("rm", 10000);
        extMinSizeKb.put("flv", 5000);
        extMinSizeKb.put("m3u8", 0);
        extMinSizeKb.put("3gp", 10000);
        extMinSizeKb.put("mpg", 10000);
        extMinSizeKb.put("wmv", 10000);
        extMinSizeKb.put("swf", 1000);
        extMinSizeKb.put("f4v", 10000);
        extMinSizeKb.put("mkv", 10000);
        extMinSizeKb.put("mov", 10000);
        extMinSizeKb.put("jpeg", 0);
        extMinSizeKb.put("pdf", 0);
        extMinSizeKb.put("psd", 0);
        extMinSizeKb.put("doc", 0);
        extMinSizeKb.put("docx", 0);
        extMinSizeKb.put("xls", 0);
        extMinSizeKb.put("xlsx", 0);
        extMinSizeKb.put("ppt", 0);
        extMinSizeKb.put("pptx", 0);
        extMinSizeKb.put("txt", 0);
        extMinSizeKb.put("torrent", 0);
    }
    /**
     * -120 is 0xFFFFFF88: bits 8 and 128 are set together with every bit above 0xff, while 1, 2, 4
     * and 0x20 are clear. By default the scan therefore checks package archives and residual
     * directories and uses the junk-file cache, but classifyFile skips the temp, log, lost-file
     * and big-file tests.
     */
    public JunkScanner(Context context, ScannerCallback callback) {
        this.skipMarketScan = false;
        this.specifiedPackage = null;
        this.specifiedVersionCode = 0;
        this.scanJunkTypes = -120;
        this.loadCache = true;
        this.saveCache = true;
        this.stopped = false;
        this.lastCallbackTime = 0;
        this.callbackIntervalMs = 160;
        this.random = new Random();
        this.context = context;
        this.callback = callback;
    }

    /**
     * Turns a package result code into the advice value stored with it: 1 for codes 17, 19 and 32,
     * and 0 for every other code.
     */
    private int isTrackedCode(int code) {
        if (code == 17 || code == 19 || code == 32) {
            return 1;
        }
        return 0;
    }

    /**
     * The tests run in a fixed order and the first match wins, recording the file and returning
     * its type bit. A .log file under a path with flag 1 but not flag 2 therefore falls through to
     * the later tests. 0 means nothing matched and nothing was recorded.
     */
    private int classifyFile(PathEntity entity, File file) {
        String path = file.getAbsolutePath();
        if ((entity.flags & 1) != 0)
            if (path.endsWith(".tmp") || path.contains("/dalvik-cache/")) {
                recordJunkFile(file, 1, 0);
                return 1;
            }
        if ((entity.flags & 2) != 0) {
            if (path.endsWith(".log") || path.endsWith(".LOG")) {
                recordJunkFile(file, 2, 0);
                return 2;
            }
        }
        if ((entity.flags & 0x20) != 0)
            if (path.contains("/LOST.DIR/") && TextUtils.isDigitsOnly(file.getName())) {
                recordJunkFile(file, 0x20, 0);
                return 0x20;
            }
        if ((entity.flags & 8) != 0)
            if (checkApkFile(entity, file) != 0) {
                return 8;
            }
        if ((entity.flags & 4) != 0) {
            if (file.length() >= 10485760) {
                recordJunkFile(file, 4, 0);
                return 4;
            }
        }

        return 0;
    }

    /**
     * Compares a package's version code with the installed copy. It returns 17 when the package is
     * not installed, 18 for an equal version, 19 when the archive is newer and 20 when it is
     * older. Example: installed version 5 with an archive at version 7 gives 19.
     */
    private int checkInstalledVersion(String packageName, int versionCode) {
        ApkEntity installedApk = this.apkManager.getInstalledPackageEntity(packageName);
        if (installedApk == null) {
            return 17;
        }
        int installVersion = installedApk.getVersionCode();
        if (versionCode == installVersion) {
            return 18;
        }
        if (versionCode > installVersion) {
            return 19;
        }
        return 20;
    }

    /**
     * Chooses which package a directory belongs to when several packages claim the same relative
     * root. One candidate, or candidates that all share one label, give the first entry. Otherwise
     * each package scores one point for every known junk path of that package whose digest matches
     * a directory actually found under rootPath + relPath, and the highest score wins.
     */
    private PkgnameDirInfo pickBestDirInfo(String rootPath, String relPath, ArrayList<PkgnameDirInfo> dirInfoList) {
        ArrayList<PkgnameDirInfo> list = (ArrayList<PkgnameDirInfo>) dirInfoList.clone();
        if (list.size() == 1) {
            return list.get(0);
        }
        HashSet<String> labels = new HashSet<String>(list.size());
        for (PkgnameDirInfo info : list) {
            labels.add(info.getLabel());
        }
        if (labels.size() == 1) {
            return list.get(0);
        }
        ArrayList<String> pkgnameList = new ArrayList<String>(list.size());
        for (PkgnameDirInfo info2 : list) {
            pkgnameList.add(info2.getPkgName());
        }
        HashMap<String, ArrayList<PkgJunkInfo>> pkgJunkInfoList = new HashMap<String, ArrayList<PkgJunkInfo>>();
        // Fills pkgJunkInfoList with the known junk paths of each candidate, keyed by package
        // name. Packages with no rows are missing from the map and keep a score of 0.
        CleanerDataManager.getInstance(this.context).queryJunkPathsOfApps(pkgnameList, pkgJunkInfoList, null, CleanerDataManager.CLEAN_OP_TYPE_MATCH);
        int[] scores = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            scores[i] = 0;
            // Both maps are recreated for each candidate, so the same directory sweep may run
            // again for every package being scored.
            HashMap<Integer, Boolean> checkedDepths = new HashMap<Integer, Boolean>();
            final HashMap<String, String> pathHashMap = new HashMap<String, String>();
            // 按扫描深度收集目录，以路径 MD5 为键记入 pathHashMap
            class PathCollector {
                /**
                 * Collects the directory paths at one depth below rootPath + relPath into
                 * pathHashMap, keyed by MD5 digest, and reports the start directory as progress.
                 */
                void collect(String rootPath, String relPath, int scanDepth) {
                    String absolutePath = null;
                    if (relPath == null) {
                        return;
                    }
                    absolutePath = rootPath + relPath;
                    notifyScanEntity(new PathEntity(absolutePath));
                    String[] paths = null;
                    File dir = new File(absolutePath);
                    int found = 0;
                    if (scanDepth < 0) {
                        if ((paths = dir.list()) != null) {
                            for (String p : paths) {
                                File file = new File(dir, p);
                                if (file.isDirectory()) {
                                    String[] subPaths = file.list();
                                    if (subPaths != null) {
                                        for (String name : subPaths) {
                                            String path = relPath + "/*/" + new File(name).getName();
                                            String digest = MD5.toMd5(path);
                                            pathHashMap.put(digest, path);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (scanDepth == 0) {
                        // A depth of 0 records only the start directory itself.
                        paths = new String[]{relPath};
                        for (String p2 : paths) {
                            String digest2 = MD5.toMd5(p2);
                            pathHashMap.put(digest2, p2);
                        }
                    } else {
                        // A breadth-first walk. found counts the nodes left in the current level;
                        // when it reaches 0, the queue holds exactly the next level and levels
                        // goes up by one.
                        LinkedList<File> queue = new LinkedList<File>();
                        queue.add(dir);
                        int levels = 0;
                        while (!queue.isEmpty()) {
                            if (found == 0) {
                                found = queue.size();
                                levels++;
                            }
                            File file2 = queue.removeFirst();
                            found--;
                            if (file2.isDirectory()) {
                                if ((paths = file2.list()) != null) {
                                    for (String p3 : paths) {
                                        File newfile = new File(file2, p3);
                                        if (newfile.isDirectory()) {
                                            // Sub-directories seen while expanding level n are at
                                            // depth n, so a depth of 1 records the direct
                                            // sub-directories and a depth of 2 the grandchildren,
                                            // each stored relative to rootPath.
                                            if (levels == scanDepth) {
                                                String path2 = newfile.getAbsolutePath().substring(rootPath.length());
                                                String digest3 = MD5.toMd5(path2);
                                                pathHashMap.put(digest3, path2);
                                            } else if (levels < scanDepth) {
                                                queue.add(newfile);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ArrayList<PkgJunkInfo> junkpaths = pkgJunkInfoList.get(list.get(i).getPkgName());
            if (!(junkpaths == null)) {
                Iterator<PkgJunkInfo> it = junkpaths.iterator();
                while (it.hasNext()) {
                    PkgJunkInfo junk = it.next();
                    String pathHash = junk.getPath();
                    int scanDepth = junk.getDepth();
                    // The directory sweep runs once per distinct depth for this package; later
                    // records at the same depth reuse pathHashMap.
                    Boolean checked = checkedDepths.get(scanDepth);
                    if (!(checked != null && checked)) {
                        new PathCollector().collect(rootPath, relPath, scanDepth);
                        checkedDepths.put(scanDepth, true);
                    }
                    // The record's path field holds a digest, so it is looked up directly among
                    // the digests of the collected paths.
                    if (pathHashMap.get(pathHash) != null) {
                        scores[i] = scores[i] + 1;
                    }
                }
            }
        }
        // The comparison is strict, so a tie keeps the earlier candidate, and when every score is
        // 0 the first candidate is returned.
        int maxScorej = 0;
        int bestIdx = 0;
        for (int j = 0; j < scores.length; j++) {
            if (scores[j] > maxScorej) {
                maxScorej = scores[j];
                bestIdx = j;
            }
        }
        return list.get(bestIdx);
    }

    /**
     * Adds every known market download directory, on every mounted volume, to the work stack at
     * depth 1 with only the package flag. This makes the files directly inside those directories
     * get a package check.
     */
    private void addMarketEntities() {
        if (this.skipMarketScan) {
            return;
        }
        // Without bit 8, marketRootPaths was never built by initWhiteLists, so this return also
        // keeps the loop below from reading a null map.
        if ((this.scanJunkTypes & 8) == 0) {
            return;
        }
        ArrayList<String> sdcards = PathEntity.getSDCardPaths();
        int sdIdx = 0;
        Iterator it = sdcards.iterator();
        while (it.hasNext()) {
            String sdcard = (String) it.next();
            for (Entry<String, Boolean> market : this.marketRootPaths.entrySet()) {
                String rootPath = sdcard + ((String) market.getKey());
                PathEntity rootEntity = this.entityByPath.get(rootPath);
                if (rootEntity == null) {
                    rootEntity = new PathEntity(rootPath, 1, sdIdx, 8);
                } else {
                    // An entity already registered gains depth 1 (if it had less) and the package
                    // flag, merged into its existing flags.
                    rootEntity.mergeScanDepth(1, 8);
                }
                this.entityByPath.put(rootPath, rootEntity);
                // An entity that was already queued is pushed a second time; the later visit finds
                // mIsScanned set and only drops it.
                this.pendingEntities.add(rootEntity);
            }
            sdIdx++;
        }
    }

    /**
     * Mirrors only the directories below path into tree, recursing without a depth limit; files
     * are ignored.
     */
    private void buildPathTree(PathTree tree, File path) {
        if (path.isDirectory()) {
            String[] children = path.list();
            if (children != null && children.length > 0) {
                for (String name : children) {
                    File child = new File(path, name);
                    if (child.isDirectory()) {
                        buildPathTree(tree.getOrCreateChild(child.getName()), child);
                    }
                }
            }
        }
    }

    /**
     * Replaces any cached entry for the same path and marks it checked, so verifyJunkFiles will
     * neither drop it nor report it a second time.
     */
    private void recordJunkFile(File file, int type, int advice) {
        JunkData.JunkFile junkfile = new JunkData.JunkFile(type);
        junkfile.mPath = file.getAbsolutePath();
        junkfile.mIsDir = false;
        junkfile.mModifyTime = file.lastModified();
        junkfile.mSize = file.length();
        junkfile.mAdvice = advice;
        junkfile.mChecked = true;
        this.junkFiles.put(junkfile.mPath, junkfile);
        QdLog.d("JUNK", junkfile.toString());
        if (this.callback != null) {
            this.callback.onJunkFileRecognized(junkfile);
        }
    }

    /**
     * With a package filter set, an archive that could not be parsed (apk null) or that has
     * another name or version is dropped without being recorded.
     */
    private void recordApk(File file, ApkEntity apk, int type, int advice) {
        if (this.specifiedPackage != null) {
            String packageName = this.specifiedPackage;
            if (apk == null || !packageName.equals(apk.getPackageName())
                    || this.specifiedVersionCode != apk.getVersionCode()) {
                return;
            }
        }
        JunkData.JunkApk junkapk = new JunkData.JunkApk();
        junkapk.mPath = file.getAbsolutePath();
        junkapk.mIsDir = false;
        junkapk.mType = 8;
        junkapk.mSize = file.length();
        junkapk.mModifyTime = file.lastModified();
        junkapk.mAdvice = advice;
        junkapk.mApkType = type;
        if (apk != null) {
            junkapk.mPackageName = apk.getPackageName();
            junkapk.mApkName = apk.getLabel();
            junkapk.mVersionCode = apk.getVersionCode();
            junkapk.mVersionName = apk.getVersionName();
            junkapk.mIcon = apk.getIcon();
        }
        junkapk.mChecked = true;
        this.junkApks.put(junkapk.mPath, junkapk);
        QdLog.d("JUNK", junkapk.toString());
        if (this.callback != null) {
            this.callback.onJunkFileRecognized(junkapk);
        }
    }

    /**
     * Creates or updates the row for path, which saveCaches will persist; the advanced-junk
     * argument is not stored.
     */
    private void

    recordResidual(String path, String packageName, String label, long size,
            int junkAdvanced) {
        ResidualEntry residual = (ResidualEntry) this.residualEntries
                .get(path);
        if (residual == null) {
            residual = new ResidualEntry();
            this.residualEntries.put(path, residual);
        }
        residual.path = path;
        residual.pkgName = packageName;
        residual.apkName = label;
        residual.size = size;
        residual.checked = true;
        QdLog.d("JUNK", residual.toString());
    }

    /**
     * Writes a node's children as a bracketed list, with a "/" before each child that has children
     * of its own. Example: a root with children a (holding b) and c gives "[a/[b],c]", and
     * uploadTree adds a leading "/".
     */
    private void appendTree(StringBuffer sb, PathTree tree) {
        if (tree.childCount() == 0) {
            return;
        }
        sb.append('[');
        int index = 0;
        Iterator<Entry<String, PathTree>> it = tree.children.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, PathTree> child = it.next();
            int index2 = index + 1;
            if (index > 0) {
                sb.append(',');
            }
            sb.append((String) child.getKey());
            PathTree childTree = child.getValue();
            if (childTree.childCount() > 0) {
                sb.append('/');
                appendTree(sb, childTree);
            }
            index = index2;
        }
        sb.append(']');
    }

    /**
     * The order matters. The content resolver must exist before loadCaches queries it. Volume
     * roots must be loaded before the white lists expand relative paths and initEntities looks up
     * volume indexes. marketRootPaths must be built before addMarketEntities reads it, and all
     * roots must be queued before sortByDepth orders them.
     */
    private void prepareScan(List<PathEntity> scanpaths) {
        this.contentResolver = this.context.getContentResolver();
        this.residualStore = new com.ali.money.shield.sdk.cleaner.core.ResidualPathStore();
        long time0 = System.currentTimeMillis();
        loadCaches();
        long time1 = System.currentTimeMillis();
        PathEntity.loadSdCardPaths(this.context);
        initWhiteLists();
        loadRootPathIndex();
        initEntities(scanpaths);
        addMarketEntities();
        sortByDepth();
        long time2 = System.currentTimeMillis();
        loadInstalledPackages();
        long time3 = System.currentTimeMillis();
        QdLog.d(TAG, "init cache time: " + (time1 - time0) + "ms\n");
        QdLog.d(TAG, "init path time: " + (time2 - time1) + "ms\n");
        QdLog.d(TAG, "init apklist time: " + (time3 - time2) + "ms\n");
    }

    /**
     * Returns false when the path is gone or has changed between file and directory; otherwise it
     * updates the size and modification time in place.
     */
    private boolean refreshJunkFile(JunkData.JunkFile junkfile) {
        File file = new File(junkfile.mPath);
        if (!file.exists()) {
            return false;
        }
        if (junkfile.mIsDir != file.isDirectory()) {
            return false;
        }
        junkfile.mSize = file.length();
        junkfile.mModifyTime = file.lastModified();
        return true;
    }

    /**
     * Returns true when the entity can be removed from the stack. associatedInfo[0] receives -1
     * for a skipped path or the classifyFile result for a file. A directory with children returns
     * false and stays on the stack, marked scanned, under the children it pushed, so it is removed
     * only after they are done.
     */
    private boolean scanEntity(PathEntity entity, int[] associatedInfo) {
        File file = new File(entity.mPath);
        if (file.isDirectory()) {
            if (isDirWhiteListed(entity)) {
                associatedInfo[0] = -1;
                return true;
            }
            boolean isMediaDir = isMediaDir(entity);
            if (isMediaDir) {
                associatedInfo[0] = -1;
                // A top-level media folder keeps only the package bit. Its contents are still
                // walked for archives but never tested as other junk or passed on to children with
                // other flags, and without the package bit the walk stops here.
                entity.flags &= 8;
                if (entity.flags == 0) {
                    return true;
                }
            }
            // isOrphanDir records the directory in residualStore even when the owning package is
            // installed, and returns true only when none of the candidate packages are installed.
            if (isOrphanDir(entity)) {
                if (!isMediaDir) {
                    markIfJunkDir(entity);
                }
            }
            // Sampling runs before the depth check, so a directory at depth 0 is sampled together
            // with its whole sub-tree even though it is not listed here.
            sampleTree(entity);
            if (entity.mScanDepth == 0) {
                return true;
            }
            String[] subPaths = file.list();
            if (subPaths == null) {
                return true;
            }
            String absPrefix = file.getPath() + "/";
            int subCount = 0;
            for (String subPath : subPaths) {
                int scanDepth;
                String subPathName = absPrefix + subPath;
                // Example: a parent at depth 3 passes 2 to each child, a parent at 1 passes 0, so
                // the children are visited but not listed; a parent at -1 passes -1.
                if (entity.mScanDepth > 0) {
                    scanDepth = entity.mScanDepth - 1;
                } else {
                    scanDepth = -1;
                }
                // Only registered roots are found here. Their depth and flags are merged, and they
                // are not pushed again because they are already queued.
                PathEntity child = this.entityByPath.get(subPathName);
                if (child != null) {
                    child.mergeScanDepth(scanDepth, entity.flags);
                } else {
                    child = new PathEntity(subPathName, scanDepth, entity.sdCardIndex, entity.flags);
                    this.pendingEntities.add(child);
                }
                subCount++;
            }
            entity.mIsScanned = true;
            return subCount == 0;
        } else if (file.isFile()) {
            if (isFileWhiteListed(entity)) {
                associatedInfo[0] = -1;
                return true;
            }
            associatedInfo[0] = classifyFile(entity, file);
            entity.mIsScanned = true;
            return true;
        } else {
            return true;
        }
    }

    private boolean inDirWhiteList(String path) {
        if (path == null) {
            return false;
        }
        return this.dirWhiteList.contains(path);
    }

    /**
     * Files named .apk are Normal, and files in a checked market directory are Extra only when
     * longer than MIN_EXTRA_APK_SIZE and opening with the four-byte ZIP signature. Any read
     * failure gives None.
     */
    private ApkFileType detectApkType(PathEntity entity, File file) {
        ApkFileType apkFileType = getApkFileType(entity);
        if (ApkFileType.ApkTypeExtra != apkFileType) {
            return apkFileType;
        }
        if (file.length() <= (long) (MIN_EXTRA_APK_SIZE)) {
            return ApkFileType.ApkTypeNone;
        }
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream(file));
            // DataInputStream reads the first four bytes as one big-endian int, so the comparison
            // below matches the file signature byte for byte.
            int magic = dis.readInt();
            // ZIP 文件头 "PK\3\4"
            if (magic == 1347093252) {
                apkFileType = ApkFileType.ApkTypeExtra;
            } else {
                apkFileType = ApkFileType.ApkTypeNone;
            }
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ae) {
                }
            }
        } catch (IOException e) {
            apkFileType = ApkFileType.ApkTypeNone;
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ae2) {
                }
            }
        } catch (Throwable th) {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ae3) {
                }
            }
            throw th;
        }
        return apkFileType;
    }

    /**
     * Sorts the deepest paths first. Because scanPaths takes from the end of the list, the
     * shallowest roots are scanned first, and a nested root is then usually reached as a
     * registered child, so its depth and flags are merged rather than scanned twice.
     */
    private void sortByDepth() {
        Collections.sort(this.pendingEntities, new Comparator<PathEntity>() {
            public int compare(PathEntity lhs, PathEntity rhs) {
                return FileUtils.getPathDepth(rhs.mPath)
                        - FileUtils.getPathDepth(lhs.mPath);
            }
        });
    }

    /**
     * Adds roughly one directory in twenty to the report tree, and only when a reporter is set.
     */
    private void sampleTree(PathEntity dirEntity) {
        if (!hasReporter()) {
            return;
        }
        // nextInt(20) is uniform over 0–19, so matching one fixed value selects a directory with
        // probability 1/20.
        boolean draw1of20 = this.random.nextInt(20) == 10;
        if (draw1of20) {
            if (this.reportTree == null) {
                return;
            }
            this.reportTree.resolve(dirEntity.getRelativePath());
            if (dirEntity.mScanDepth == 0) {
                buildPathTree(this.reportTree.resolve(dirEntity.getRelativePath()), new File(dirEntity.mPath));
            }
        }
    }

    /**
     * Registers and queues the caller's roots. A root's flags of 0 take the whole scanJunkTypes
     * mask, while other flags are intersected with it. Example: flags 0x0C with the default mask
     * 0xFFFFFF88 leaves 0x08.
     */
    private void initEntities(List<PathEntity> scanpaths) {
        if (this.entityByPath == null) {
            this.entityByPath = new TreeMap<String, PathEntity>(new PathComparator());
            this.pendingEntities = new ArrayList<PathEntity>(16);
        } else {
            this.entityByPath.clear();
            this.pendingEntities.clear();
        }
        for (PathEntity entity : scanpaths) {
            entity.sdCardIndex = entity.findSdCardIndex();
            if (entity.mScanDepth == 0) {
                entity.mScanDepth = 3;
            }
            entity.flags = entity.flags == 0 ? this.scanJunkTypes : entity.flags & this.scanJunkTypes;
            this.entityByPath.put(entity.mPath, entity);
            this.pendingEntities.add(entity);
        }
    }

    /**
     * Returns the package result code recorded for the file, or 0 when it is not a package
     * candidate or an Extra file fails to parse.
     */
    private int checkApkFile(PathEntity entity, File file) {
        ApkFileType apkFileType = detectApkType(entity, file);
        if (apkFileType == ApkFileType.ApkTypeNone) {
            return 0;
        }
        JunkData.JunkApk junkApk = (JunkData.JunkApk) this.junkApks
                .get(entity.mPath);
        // A cached result is reused when the file's modification time and size are unchanged,
        // unless it was cached as code 129 or 32; those two codes are always checked again.
        if (junkApk != null && junkApk.getApkType() != 129
                && junkApk.getApkType() != 32) {
            if (file.lastModified() == junkApk.mModifyTime
                    && file.length() == junkApk.mSize) {
                if (Constants.ApkType.isValidApkType(junkApk.mApkType)) {
                    // The installed state may have changed since the cache was written, so the
                    // code and advice are recomputed from the cached name and version.
                    junkApk.mApkType = checkInstalledVersion(junkApk.getPackageName(), junkApk.getVersionCode());
                    junkApk.mAdvice = isTrackedCode(junkApk.mApkType);
                }

                junkApk.mChecked = true;
                if (this.callback != null) {
                    boolean report;
                    if (this.specifiedPackage == null) {
                        report = true;
                    } else {
                        report = false;
                        String str = this.specifiedPackage;
                        if (str.equals(junkApk.getPackageName())
                                && this.specifiedVersionCode == junkApk.getVersionCode()) {
                            report = true;
                        }
                    }
                    if (report) {
                        this.callback.onJunkFileRecognized(junkApk);
                    }
                }
                return junkApk.mApkType;
            }
        }

        ApkEntity entityResult = null;
        int result = 0;
        String path = file.getPath();
        String message;
        if (file.length() <= (long) (MIN_APK_SIZE)) {
            message = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("Apk file too small: ");
            sb.append(path);
            sb.append(" (");
            sb.append(file.length());
            sb.append(" bytes)");
            QdLog.i(message, sb.toString());
            result = 129;
        } else {
        	// 判断文件为 apk文件，检测是否安装，如果是卸载apk的残留文件，则把结果报出来。
            int resultCode = 255;
            try {
                // Parsing the archive is the only way to learn its name and version.
                // VerifyApkException supplies an error code, while any other failure leaves the
                // code at 255.
                entityResult = ApkManager.readApkInfoVerify(this.context, path);
                resultCode = 0;
            } catch (ApkManager.VerifyApkException e) {
                resultCode = e.errorCode;
            } catch (Throwable th) {
            }
            if (entityResult != null) {
                result = checkInstalledVersion(entityResult.getPackageName(), entityResult.getVersionCode());
            } else if (apkFileType == ApkFileType.ApkTypeNormal) {
                if (resultCode == 254) {
                    message = TAG;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Unrecognized apk file: ");
                    sb2.append(path);
                    QdLog.i(message, sb2.toString());
                    result = 32;
                } else {
                    message = TAG;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("Invalid apk file: ");
                    sb3.append(path);
                    QdLog.i(message, sb3.toString());
                    result = 129;
                }
            } else {
                // An extensionless market file that fails to parse is left unrecorded and returns
                // 0, so classifyFile goes on to its big-file test.
                if (apkFileType == ApkFileType.ApkTypeExtra) {
                    QdLog.i(TAG, "Extra apk file check failed: " + path);
                }
            }
        }
        if (result != 0) {
            recordApk(file, entityResult, result, isTrackedCode(result));
        }
        return result;
    }

    /**
     * Counts how many of the candidate packages for one directory are currently installed.
     */
    private int countInstalled(List<PkgnameDirInfo> pkgnameDirInfos) {
        int installed = 0;
        for (PkgnameDirInfo pkgnameDirInfo : pkgnameDirInfos) {
            if (this.apkManager.isPackageInstalled(pkgnameDirInfo.getPkgName())) {
                installed++;
            }
        }
        return installed;
    }

    /**
     * The installed package list is loaded once per scan. The version code of the filtered package
     * is taken from the device, so a filtered scan reports only archives of the installed version.
     */
    private void loadInstalledPackages() {
        if (this.apkManager == null) {
            this.apkManager = (ApkManager) ManagerCreator.getManager(context, ApkManager.class);
        }
        this.apkManager.loadInstalledPackageList(false);
        if (this.specifiedPackage != null) {
            ApkEntity installedPackage = this.apkManager.getInstalledPackageEntity(this.specifiedPackage);
            this.specifiedVersionCode = installedPackage != null ? installedPackage.getVersionCode() : 0;
        }
    }

    private boolean isDirWhiteListed(PathEntity dir) {
        if (dir == null) {
            return false;
        }
        return inDirWhiteList(dir.mPath);
    }

    /**
     * Only the residual helpers are released here; the three result maps are kept so the getters
     * still work after the scan.
     */
    private void reset() {
        this.residualEntries = null;
        this.residualStore = null;
        this.rootPathIndex = null;
    }

    private boolean isFileWhiteListed(PathEntity file) {
        return this.fileWhiteList.contains(file.mPath);
    }

    private boolean hasReporter() {
        return this.pathReporter != null;
    }

    /**
     * Requires the residual bit and a relative path longer than "/". A directory with no entry in
     * the index is not a candidate. Every indexed directory is added to residualStore together
     * with its installed count.
     */
    private boolean isOrphanDir(PathEntity entity) {
        if ((entity.flags & 128) == 0) {
            return false;
        }
        String relativePath = entity.getRelativePath();
        if (relativePath == null || relativePath.length() <= 1) {
            return false;
        }
        ArrayList<PkgnameDirInfo> infos = this.rootPathIndex.getPkgnameDirs(relativePath);
        if (infos == null || infos.isEmpty()) {
            return false;
        }
        int installs = countInstalled(infos);
        this.residualStore.addPath(entity.mPath, installs);
        return installs == 0;
    }

    /**
     * Serializes the sample tree behind a leading "/" and hands it to the reporter. The tree is
     * not cleared here, so it keeps earlier samples for as long as the same reporter stays set.
     */
    private void uploadTree() {
        if (!hasReporter()) {
            return;
        }
        StringBuffer sb = new StringBuffer(1024);
        sb.append('/');
        appendTree(sb, this.reportTree);
        this.pathReporter.uploadPathDataAsync(sb.toString());
    }

    /**
     * Only a direct child of a volume root can count as media, its name must not be hidden
     * (starting with "."), and it is matched case-insensitively against MEDIA_DIR_KEYWORDS.
     */
    private boolean isMediaDir(PathEntity entity) {
        int depth = entity.getRelativeDepth();
        if (depth != 1) {
            return false;
        }
        String filename = FileUtils.getPathName(entity.mPath);
        if (!StringUtils.isNullOrEmpty(filename) && filename.charAt(0) != '.') {
            return depth == 1 && mediaDirNameSet.contains(filename.toLowerCase());
        }
        return false;
    }

    /**
     * Rebuilds both white lists from the defaults, replacing whatever the caller set before the
     * scan. Market roots are loaded only when package checks are enabled.
     */
    private void initWhiteLists() {
        List<String> dirWhiteList = defaultDirWhiteList();
        List<String> fileWhiteList = defaultFileWhiteList();
        setDirWhiteList(dirWhiteList);
        setFileWhiteList(fileWhiteList);
        if ((this.scanJunkTypes & 8) != 0) {
            this.marketRootPaths = new TreeMap<String, Boolean>(new PathComparator());
            ArrayList<ApkMarketInfo> apkMarketInfo = CleanerDataManager.getInstance(this.context).getApkMarketInfo();

            if (apkMarketInfo != null) {
                for (ApkMarketInfo market : apkMarketInfo) {

                    // One market record may list several relative roots separated by ":"; a root
                    // named by two records keeps the flag of the later one.
                    for (String rootPath : market.getRootPath().split(":")) {
                        this.marketRootPaths.put(rootPath, market.getCheckext() == 0);
                    }
                }
            }
        }
    }

    /**
     * A directory that passes looksLikeJunkDir is added to residualStore with a count of 1.
     */
    private void markIfJunkDir(PathEntity dirEntity) {
        if (looksLikeJunkDir(dirEntity)) {
            this.residualStore.addPath(dirEntity.mPath, 1);
        }
    }

    /**
     * Builds one root per mounted volume. An exception while reading the volumes is logged and the
     * roots gathered so far are returned.
     */
    public static List<PathEntity> getDefaultScanEntities(Context context, boolean recursive) {
        ArrayList<PathEntity> scanPaths = new ArrayList<PathEntity>();
        List<StorageHelper.StorageVolume> volumeInfos = StorageHelper.getVolumeInfos(context);
        try {
            for (StorageHelper.StorageVolume storageVolume : volumeInfos) {
                String path = storageVolume.getPath();
                boolean removable = storageVolume.isRemovable();
                QdLog.i("CleanerLib", "storageVolumes    " + path + ", " + storageVolume.getState() + ", " + removable);
                if (storageVolume.getState().equals("mounted")) {
                    // recursive gives depth 0, which initEntities turns into the default of 3;
                    // non-recursive gives -1, which means no depth limit. The flags of 0 take the
                    // whole scanJunkTypes mask.
                    scanPaths.add(new PathEntity(path, recursive ? 0 : -1, 0, 0));
                }
            }
        } catch (Exception e) {
            QdLog.d("CleanerLib", "JUNK_SCAN_DAILY_ACTION  exception " + e);
        }
        return scanPaths;
    }

    /**
     * 136 is 128 | 8; residual checks always need the index, and isOrphanDir can also be reached
     * along package-only paths.
     */
    private void loadRootPathIndex() {
        if ((this.scanJunkTypes & 136) == 0) {
            return;
        }
        ArrayList<PkgnameDirInfo> pkgnameAndDirList = CleanerDataManager.getInstance(this.context).getAllPkgnameAndDir();
        this.rootPathIndex = new RootPathIndex(pkgnameAndDirList);
    }

    /**
     * Decides from the direct entries of a non-hidden directory whether media files dominate it.
     * Hidden and .log entries count as "other" with no size, other regular files count with their
     * size, and sub-directories are ignored.
     */
    private boolean looksLikeJunkDir(PathEntity dir) {
        String filename = FileUtils.getFilename(dir.mPath);
        if (filename.charAt(0) == '.') {
            return false;
        }
        File androidPath = new File(dir.getAbsolutePath());
        String[] subPaths = androidPath.list();
        long multiMediaSize2 = 0;
        long otherSize2 = 0;
        int multiMediaCountTotal = 0;
        int otherCountToal = 0;
        int largeMultiMediaCount = 0;
        if (subPaths != null && subPaths.length > 0) {
            for (String subPath : subPaths) {
                if (subPath.charAt(0) == '.') {
                    otherCountToal++;
                    // Stops early with false once "other" entries exceed twice the media count by
                    // more than 100, e.g. 101 others against 0 media.
                    if (otherCountToal - multiMediaCountTotal * 2 > 100) {
                        return false;
                    }
                } else if (FileUtils.getFileExtension(subPath).equals(".log")) {
                    otherCountToal++;
                    if (otherCountToal - multiMediaCountTotal * 2 > 100) {
                        return false;
                    }
                } else {
                    File file = new File(androidPath, subPath);
                    String mediaPathTmp = file.getAbsolutePath();
                    // The reqCallback flag is true, so this progress report is throttled to one
                    // every 160 ms.
                    notifyScanPath(mediaPathTmp, true);
                    if (file.isFile()) {
                        String filename2 = file.getName();
                        long length5 = file.length();
                        String extensionNoDot = FileUtils.getFileExtension(filename2);
                        boolean isMultiMedia = false;
                        if (!StringUtils.isNullOrEmpty(extensionNoDot)) {
                            Integer minSizeKb = extMinSizeKb.get(extensionNoDot.substring(1).toLowerCase());
                            if (minSizeKb != null && length5 >= ((long) (minSizeKb * 1024))) {
                                isMultiMedia = true;
                                if (minSizeKb.intValue() > 1048576) {
                                    largeMultiMediaCount++;
                                }
                            }
                        }
                        if (isMultiMedia) {
                            multiMediaCountTotal++;
                            multiMediaSize2 += length5;
                            // Stops early with true once there are more than 10 media files or
                            // more than 10 MiB of media.
                            if (largeMultiMediaCount >= 3 || multiMediaCountTotal > 10 || multiMediaSize2 > 10485760) {
                                return true;
                            }
                        } else {
                            otherCountToal++;
                            otherSize2 += length5;
                        }
                    }
                }
            }
        }
        // Otherwise media must hold more than half of the counted bytes or more than half of the
        // counted entries. Example: 9 MiB of media beside 2 MiB of other files gives 9/11 ≈ 0.82,
        // so the directory qualifies.
        if (multiMediaSize2 > 0 && ((float) multiMediaSize2) / ((float) (multiMediaSize2 + otherSize2)) > 0.5f) {
            return true;
        }
        if (multiMediaCountTotal > 0 && ((float) multiMediaCountTotal) / ((float) (multiMediaCountTotal + otherCountToal)) > 0.5f) {
            return true;
        }
        return false;
    }

    /**
     * The .apk extension is matched case-insensitively. Any other file is Extra only when its
     * parent directory, taken relative to its volume, is a market root with checking enabled.
     */
    private ApkFileType getApkFileType(PathEntity entity) {
        if (FileUtils.getFileExtension(entity.mPath).toLowerCase().equals(".apk")) {
            return ApkFileType.ApkTypeNormal;
        }
        String relativePath = entity.getRelativeParentPath();
        if (relativePath == null) {
            return ApkFileType.ApkTypeNone;
        }
        // Example: "/storage/emulated/0/market/x.bin" under root "/storage/emulated/0" looks up
        // "/market".
        Boolean checkext = this.marketRootPaths.get(relativePath);
        return checkext == null ? ApkFileType.ApkTypeNone : checkext != null && checkext.booleanValue() ? ApkFileType.ApkTypeExtra : ApkFileType.ApkTypeNone;
    }

    /**
     * Each map is recreated on every scan. Cached rows are only loaded when caching is on and
     * their kind is enabled, so a disabled kind starts each scan empty.
     */
    private void loadCaches() {
        this.junkFiles = new HashMap<String, JunkData.JunkFile>();
        if (this.loadCache && (this.scanJunkTypes & ~0xff) != 0) {
            ArrayList<JunkData.JunkFile> fileList = loadJunkFiles();
            if (fileList != null) {
                for (JunkData.JunkFile junkfile : fileList) {
                    this.junkFiles.put(junkfile.mPath, junkfile);
                }
            }
        }
        this.junkApks = new HashMap<String, JunkData.JunkApk>();
        if (this.loadCache && (this.scanJunkTypes & 8) != 0) {
            ArrayList<JunkData.JunkApk> apkList = loadJunkApks();
            if (apkList != null) {
                for (JunkData.JunkApk junkapk : apkList) {
                    this.junkApks.put(junkapk.mPath, junkapk);
                }
            }
        }
        this.junkResidues = new HashMap<String, JunkData.JunkResidual>();
        this.residualEntries = new TreeMap<String, ResidualEntry>(new PathComparator());
        if (this.loadCache && (this.scanJunkTypes & 128) != 0) {
            loadResiduals();
        }
    }

    /**
     * Returns null when the provider returns no cursor. A failure part-way through is logged and
     * the rows read so far are kept; the cursor is always closed.
     */
    private ArrayList<JunkData.JunkFile> loadJunkFiles() {
        Uri uri = Uri.parse(CleanerProvider.junkUri
                + "file");
        Cursor c = this.contentResolver.query(uri, null, null, null, null);
        if (c == null) {
            return null;
        }
        ArrayList<JunkData.JunkFile> fileList = new ArrayList<JunkData.JunkFile>(c.getCount());
        try {
            int pathColumn = c.getColumnIndex("path");
            int isdirColumn = c.getColumnIndex("isdir");
            int typeColumn = c.getColumnIndex("type");
            int sizeColumn = c.getColumnIndex("size");
            int timeColumn = c.getColumnIndex("time");
            int adviceColumn = c.getColumnIndex("advice");
            while (c.moveToNext()) {

                JunkData.JunkFile juckFile = new JunkData.JunkFile(c
                        .getInt(typeColumn));
                juckFile.mPath = c.getString(pathColumn);
                juckFile.mIsDir = c.getInt(isdirColumn) != 0;
                juckFile.mSize = c.getLong(sizeColumn);
                juckFile.mModifyTime = c.getLong(timeColumn);
                juckFile.mAdvice = c.getInt(adviceColumn);
                fileList.add(juckFile);
            }
        } catch (Throwable e) {
            QdLog.w(TAG, "loadJunkFileList error: " + e);
        } finally {
            c.close();
        }
        return fileList;
    }

    /**
     * Loads cached package rows the same way, returning null without a cursor and a partial list
     * after a failure. These rows carry no icon.
     */
    private ArrayList<JunkData.JunkApk> loadJunkApks() {
        Uri uri = Uri.parse(CleanerProvider.junkUri
                + "apk");
        Cursor c = this.contentResolver.query(uri, null, null, null, null);
        if (c == null) {
            return null;
        }
        ArrayList<JunkData.JunkApk> apkList = new ArrayList<JunkData.JunkApk>(c.getCount());
        try {
            int pathColumn = c.getColumnIndex("path");
            int typeColumn = c.getColumnIndex("type");
            int sizeColumn = c.getColumnIndex("size");
            int timeColumn = c.getColumnIndex("time");
            int pkgnameColumn = c.getColumnIndex("pkgname");
            int apknameColumn = c.getColumnIndex("apkname");
            int apktypeColumn = c.getColumnIndex("apktype");
            int vercodeColumn = c.getColumnIndex("vercode");
            int vernameColumn = c.getColumnIndex("vername");
            int adviceColumn = c.getColumnIndex("advice");
            while (c.moveToNext()) {

                JunkData.JunkApk juckApk = new JunkData.JunkApk();
                juckApk.mPath = c.getString(pathColumn);
                juckApk.mType = c.getInt(typeColumn);
                juckApk.mSize = c.getLong(sizeColumn);
                juckApk.mModifyTime = c.getLong(timeColumn);
                juckApk.mPackageName = c.getString(pkgnameColumn);
                juckApk.mApkName = c.getString(apknameColumn);
                juckApk.mApkType = c.getInt(apktypeColumn);
                juckApk.mVersionCode = c.getInt(vercodeColumn);
                juckApk.mVersionName = c.getString(vernameColumn);
                juckApk.mAdvice = c.getInt(adviceColumn);
                apkList.add(juckApk);
            }
        } catch (Throwable e) {
            QdLog.w(TAG, "loadJunkApkList error: " + e);
        } finally {
            c.close();
        }
        return apkList;
    }

    /**
     * Replaces residualEntries with the cached rows and returns how many were loaded; a row whose
     * path repeats overwrites the earlier one.
     */
    private int loadResiduals() {
        Uri uri = Uri.parse(CleanerProvider.junkUri
                + "residual");
        Cursor c = this.contentResolver.query(uri, null, null, null, null);
        if (c == null) {
            return 0;
        }
        this.residualEntries.clear();
        try {
            int pkgnameColumn = c.getColumnIndex("pkgname");
            int apknameColumn = c.getColumnIndex("apkname");
            int pathColumn = c.getColumnIndex("path");
            int sizeColumn = c.getColumnIndex("size");
            while (c.moveToNext()) {
                String pkgname = c.getString(pkgnameColumn);
                ResidualEntry residual = new ResidualEntry();
                residual.pkgName = c.getString(pkgnameColumn);
                residual.apkName = c.getString(apknameColumn);
                residual.path = c.getString(pathColumn);
                residual.size = c.getLong(sizeColumn);
                this.residualEntries.put(residual.path, residual);
            }
        } catch (Throwable e) {
            QdLog.w(TAG, "loadJunkResidualList error: " + e);
        } finally {
            c.close();
        }
        return this.residualEntries.size();
    }

    /**
     * The residual step needs residualStore and rootPathIndex, so it must finish before reset runs
     * in scanPaths.
     */
    private void verifyAll() {
        verifyJunkFiles();
        verifyJunkApks();
        verifyResiduals();
    }

    /**
     * Cached archives not seen in this walk are kept if they still exist, with refreshed size and
     * time, but unlike junk files they are not reported again.
     */
    private void verifyJunkApks() {
        if ((this.scanJunkTypes & 8) == 0) {
            return;
        }
        Iterator<JunkData.JunkApk> it = this.junkApks.values().iterator();
        while (it.hasNext()) {
            JunkData.JunkApk junkapk = it.next();
            if (!junkapk.mChecked && !refreshJunkFile(junkapk)) {
                it.remove();
            }
        }
    }

    /**
     * Cached junk files not seen in this walk are kept and reported when the path still exists as
     * the same kind, and removed otherwise.
     */
    private void verifyJunkFiles() {
        if ((this.scanJunkTypes & ~0xff) == 0) {
            return;
        }
        Iterator<?> ir = this.junkFiles.entrySet().iterator();
        while (ir.hasNext()) {
            JunkData.JunkFile junkfile = (JunkData.JunkFile) ((Entry<?, ?>) ir.next()).getValue();
            if (!junkfile.mChecked) {
                notifyScanEntity(new PathEntity(junkfile.getPath()));
                if (refreshJunkFile(junkfile)) {
                    junkfile.mChecked = true;
                    if (this.callback != null) {
                        this.callback.onJunkFileRecognized(junkfile);
                    }
                } else {
                    ir.remove();
                }
            }
        }
    }

    /**
     * Resolves residual directories per package, then removes from each one the sub-paths that the
     * package's cleaning rules list, and recomputes its size. Every residual is reported, even one
     * for which no rules were found.
     */
    private void verifyResiduals() {
        if ((this.scanJunkTypes & 128) == 0) {
            return;
        }
        String pathB = null;
        collectResiduals();
        String[] pkgnameList = (String[]) this.junkResidues.keySet().toArray(new String[0]);

        HashMap<String, ArrayList<PkgJunkInfo>> junkPathList = new HashMap<String, ArrayList<PkgJunkInfo>>();
        CleanerDataManager.getInstance(this.context).getPkgJunkInfo(new ArrayList<String>(Arrays.asList(pkgnameList)), junkPathList, null, CleanerDataManager.CLEAN_OP_TYPE_1, null);
        Iterator<Entry<String, JunkData.JunkResidual>> it = this.junkResidues.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, JunkData.JunkResidual> residualEntry = (Entry<String, JunkData.JunkResidual>) it.next();
            JunkData.JunkResidual residual = (JunkData.JunkResidual) residualEntry.getValue();
            ArrayList<PkgJunkInfo> junkpaths = junkPathList.get(residual.getPackageName());
            if (junkpaths != null) {
                for (String rootPath : residual.getRootPaths()) {
                    notifyScanEntity(new PathEntity(rootPath));
                    String[] pathParts = PathEntity.splitSdcardRootPath(rootPath);
                    if (pathParts.length == 2) {
                        pathB = pathParts[1];
                        for (PkgJunkInfo junk : junkpaths) {
                            // With no alias, the rule's own path is excluded. An alias under this
                            // directory's relative part is made absolute by adding the volume
                            // root, and any other alias is skipped.
                            String junkpath2 = junk.getAlianPath();
                            if (junkpath2 == null || junkpath2.length() == 0) {
                                junkpath2 = junk.getPath();
                            } else if (FileUtils.isSubPath(pathB, junkpath2)) {
                                junkpath2 = pathParts[0] + junkpath2;
                            } else {
                                continue;
                            }
                            residual.excludedSubPath(junkpath2);
                        }
                    }
                }
                residual.verifySize();
            }
            if (this.callback != null) {
                this.callback.onJunkFileRecognized(residual);
            }
        }
    }

    /**
     * First re-evaluates cached residual rows. A path that is white-listed or already in the store
     * is left alone; a path with an indexed root below it (by string prefix) is added with a count
     * of 0; otherwise it is removed from the store. Then every path in the store is resolved to a
     * package.
     */
    private void collectResiduals() {
    	// 排除白名单目录
        for (Entry<String, ResidualEntry> residualEntry : this.residualEntries.entrySet()) {
            ResidualEntry entry = (ResidualEntry) residualEntry.getValue();
            if (inDirWhiteList(entry.path) || this.residualStore.containsPath(entry.path)) {
                // 已在白名单中或已记录，跳过
            } else if (this.rootPathIndex.hasRootPathUnder(entry.path)) {
                this.residualStore.addPath(entry.path, 0);
            } else {
                this.residualStore.removePath(entry.path);
            }
        }
        // The cached rows are cleared before recordResidual rebuilds them, so only directories
        // that resolve to a package in this run are saved.
        this.residualEntries.clear();

        for (String path : this.residualStore.listPaths()) {
            notifyScanPath(path, true);
            String[] rootPathParts = PathEntity.splitSdcardRootPath(path);
            String rootPath = rootPathParts[0];

            String relativePath = rootPathParts[1];

            ArrayList<PkgnameDirInfo> dirInfos = this.rootPathIndex.getPkgnameDirs(relativePath);

            if (dirInfos != null && dirInfos.size() > 0) {
                PkgnameDirInfo dirInfo;
                // Without a package filter the best-scoring candidate is chosen. With a filter,
                // only that package can own the directory, and directories that other packages
                // claim are skipped.
                if (this.specifiedPackage == null || this.specifiedPackage.length() <= 0) {
                    dirInfo = pickBestDirInfo(rootPath, relativePath, dirInfos);
                } else {
                    dirInfo = null;
                    for (PkgnameDirInfo info : dirInfos) {
                        if (this.specifiedPackage.equals(info.getPkgName())) {
                            dirInfo = info;
                            break;
                        }
                    }
                }
                if (dirInfo != null) {
                    JunkData.JunkResidual residual = (JunkData.JunkResidual) this.junkResidues.get(dirInfo.getPkgName());
                    if (residual == null) {
                        residual = new JunkData.JunkResidual();
                        residual.mPackageName = dirInfo.getPkgName();
                        residual.mApkName = dirInfo.getLabel();
                        this.junkResidues.put(dirInfo.getPkgName(), residual);
                    }
                    // Sizes add up per package, so a package owning two directories reports their
                    // sum.
                    long filesize = FileUtils.getFileSize(path);
                    residual.mSize += filesize;
                    residual.addRootPath(path);
                    recordResidual(path, dirInfo.getPkgName(), dirInfo.getLabel(), filesize, 0);
                }
            }
        }
    }

    /**
     * Each enabled kind replaces its whole table: delete first, then bulk insert. An empty map
     * therefore leaves its table empty.
     */
    private void saveCaches() {
        if (!this.saveCache) {
            return;
        }
        ContentValues[] values;
        if ((this.scanJunkTypes & ~0xff) != 0) {
            this.contentResolver.delete(Uri.parse(CleanerProvider.junkUri + "file"), null, null);

            values = new ContentValues[this.junkFiles.size()];
            int index = 0;
            for (JunkData.JunkFile junkfile : this.junkFiles.values()) {
                ContentValues value = new ContentValues();
                value.put("path", junkfile.mPath);
                value.put("isdir", Boolean.valueOf(junkfile.mIsDir));
                value.put("type", Integer.valueOf(junkfile.mType));
                value.put("size", Long.valueOf(junkfile.mSize));
                value.put("time", Long.valueOf(junkfile.mModifyTime));
                value.put("advice", Integer.valueOf(junkfile.mAdvice));
                int index2 = index + 1;
                values[index] = value;
                index = index2;
            }
            if (index > 0) {
                this.contentResolver.bulkInsert(Uri.parse(
                        CleanerProvider.junkUri + "file"), values);
            }
        }
        if ((this.scanJunkTypes & 8) != 0) {
            this.contentResolver.delete(Uri.parse(
                    CleanerProvider.junkUri + "apk"), null, null);

            values = new ContentValues[this.junkApks.size()];
            int index0 = 0;
            for (JunkData.JunkApk junkapk : this.junkApks.values()) {
                ContentValues value0 = new ContentValues();

                value0.put("path", junkapk.mPath);
                value0.put("type", Integer.valueOf(junkapk.mType));
                value0.put("size", Long.valueOf(junkapk.mSize));
                value0.put("time", Long.valueOf(junkapk.mModifyTime));
                value0.put("pkgname", junkapk.mPackageName);
                value0.put("apkname", junkapk.mApkName);
                value0.put("apktype", Integer.valueOf(junkapk.mApkType));
                value0.put("vercode", Integer.valueOf(junkapk.mVersionCode));
                value0.put("vername", junkapk.mVersionName);
                value0.put("advice", Integer.valueOf(junkapk.mAdvice));
                int index = index0 + 1;
                values[index0] = value0;
                index0 = index;
            }
            if (index0 > 0) {
                this.contentResolver.bulkInsert(Uri.parse(
                        CleanerProvider.junkUri + "apk"), values);
            }
        }
        if ((this.scanJunkTypes & 128) != 0) {
            this.contentResolver.delete(Uri.parse(CleanerProvider.junkUri
                    + "residual"), null, null);

            values = new ContentValues[this.residualEntries.size()];
            int index1 = 0;
            for (ResidualEntry residual : this.residualEntries.values()) {

                ContentValues value1 = new ContentValues();
                value1.put("pkgname", residual.pkgName);
                value1.put("apkname", residual.apkName);
                value1.put("path", residual.path);
                value1.put("size", Long.valueOf(residual.size));
                int index = index1 + 1;
                values[index1] = value1;
                index1 = index;
            }
            if (index1 > 0) {
                this.contentResolver.bulkInsert(Uri.parse(CleanerProvider.junkUri
                        + "residual"), values);
            }
        }
    }

    /**
     * Always calls back and restarts the 160 ms throttle window.
     */
    void notifyScanEntity(PathEntity entity) {
        this.lastCallbackTime = System.currentTimeMillis();
        if (this.callback != null) {
            this.callback.onScanEntity(entity);
        }
    }

    /**
     * With reqCallback false the callback always fires. With it true, the callback fires only when
     * 160 ms or more have passed since the last one; skipped paths are not reported later.
     */
    void notifyScanPath(String path, boolean reqCallback) {
        long cur = System.currentTimeMillis();
        boolean canCallback;
        if (!reqCallback || cur - this.lastCallbackTime >= 160) {
            canCallback = true;
        } else {
            canCallback = false;
        }
        if (canCallback) {
            this.lastCallbackTime = cur;
            if (this.callback != null) {
                this.callback.onScanEntity(new PathEntity(path));
            }
        }
    }

    /**
     * Requires the volume roots to be loaded, because each built-in entry is expanded once per
     * mounted volume; the user's path white list is then added as stored.
     */
    public List<String> defaultDirWhiteList() {
        List<String> paths = new ArrayList<String>();
        for (String path : MEDIA_DIR_NAMES_WHITE) {
            paths.addAll(Arrays.asList(PathEntity.getAbsolutePath(path)));
        }
        //获取路径白名单
        WhiteListManager whiteListManager = new WhiteListManager(this.context);
        List<WhiteListManager.PathInfo> pathInfos = whiteListManager.getPathWhiteList();

        Iterator<WhiteListManager.PathInfo> iterator = pathInfos.iterator();
        while (iterator.hasNext()) {
            paths.add(iterator.next().path);
        }
        return paths;
    }

    /**
     * Files on the user's package white list are matched by exact path and are skipped without
     * classification.
     */
    public List<String> defaultFileWhiteList() {
    	//获取file白名单
        List<String> paths = new ArrayList<String>();
        //把数据全部放入到白名单列表中，之后判断这个文件是否在白名单里面的时候，如果存在，就不检测，不存在就检测
        WhiteListManager whiteListManager = new WhiteListManager(this.context);
        List<WhiteListManager.PathInfo> pathInfos = whiteListManager.getApkWhiteList();
        Iterator<WhiteListManager.PathInfo> iterator = pathInfos.iterator();
        while (iterator.hasNext()) {
            paths.add(iterator.next().path);
        }
        return paths;
    }

    /**
     * Returns a live view of the map, or null before the first scan; a later scan replaces the
     * map.
     */
    public Collection<JunkData.JunkApk> getJunkApkList() {
        return this.junkApks != null ? this.junkApks.values() : null;
    }

    public Collection<JunkData.JunkFile> getJunkFileList() {
        return this.junkFiles != null ? this.junkFiles.values() : null;
    }

    public Collection<JunkData.JunkResidual> getJunkResidualList() {
        return this.junkResidues != null ? this.junkResidues.values() : null;
    }

    public void resetDirWhiteList() {
        if (this.dirWhiteList == null) {
            this.dirWhiteList = new TreeSet<String>(new PathComparator());
        } else {
            this.dirWhiteList.clear();
        }
    }

    public void resetFileWhiteList() {
        if (this.fileWhiteList == null) {
            this.fileWhiteList = new TreeSet<String>(new PathComparator());
        } else {
            this.fileWhiteList.clear();
        }
    }

    /**
     * Runs one full scan synchronously and reports results through the callback. Any Throwable is
     * logged rather than thrown, and reset always runs.
     */
    public void scanPaths(List<PathEntity> paths) {

        int maxlen = 0;
        this.stopped = false;
        try {
            QdLog.d(TAG, "start scan: paths = " + paths);
            long time0 = System.currentTimeMillis();
            prepareScan(paths);
            long time1 = System.currentTimeMillis();
            while (!this.pendingEntities.isEmpty()) {
                // A stop empties the stack, but the verify and save steps still run on what was
                // found so far.
                if (this.stopped) {
                    this.pendingEntities.clear();
                    break;
                }
                // Taking the last element means removals never shift the rest of the list.
                int index = this.pendingEntities.size() - 1;

                maxlen = Math.max(index, maxlen);
                PathEntity pathEntity = (PathEntity) this.pendingEntities.get(index);

                if (pathEntity.mIsScanned) {
                    this.pendingEntities.remove(index);
                } else {
                    notifyScanEntity(pathEntity);
                    int[] associatedInfo = new int[]{0};

                    if (scanEntity(pathEntity, associatedInfo)) {
                        this.pendingEntities.remove(index);
                    }
                    if (associatedInfo[0] != 0) {

                        QdLog.d(TAG,
                                "Scan file: " + pathEntity + " result: "
                                        + associatedInfo[0]);


                    }
                }
            }
            uploadTree();

            QdLog.d(TAG, "Max array length: " + maxlen);

            long time2 = System.currentTimeMillis();
            verifyAll();
            long time3 = System.currentTimeMillis();
            saveCaches();
            long time4 = System.currentTimeMillis();
            QdLog.d(TAG, "    init time: " + (time1 - time0) + "ms\n");
            QdLog.d(TAG, "    scan time: " + (time2 - time1) + "ms\n");
            QdLog.d(TAG, "    check time: " + (time3 - time2) + "ms\n");
            QdLog.d(TAG, "    save time: " + (time4 - time3) + "ms\n");
            QdLog.d(TAG, "    total time: " + (time4 - time0) + "ms\n");
        } catch (Throwable e) {
            QdLog.w(TAG, "scanPaths exception: " + e.toString());
        } finally {
            reset();
        }
    }

    /**
     * The skip flag is stored on the instance and stays in force for later calls of the
     * one-argument scanPaths.
     */
    public void scanPaths(List<PathEntity> paths, boolean skipMarket) {
        this.skipMarketScan = skipMarket;
        scanPaths(paths);
    }

    /**
     * Saving is only allowed together with loading; turning loading off also turns saving off.
     */
    public void setCacheOperation(boolean loadCache, boolean saveCache) {
        this.loadCache = loadCache;
        if (loadCache) {
            this.saveCache = saveCache;
        } else {
            this.saveCache = false;
        }
    }

    public void setDirWhiteList(List<String> whiteDirs) {
        resetDirWhiteList();
        if (whiteDirs != null) {
            this.dirWhiteList.addAll(whiteDirs);
        }
    }

    public void setFileWhiteList(List<String> whitePaths) {
        resetFileWhiteList();
        if (whitePaths != null) {
            this.fileWhiteList.addAll(whitePaths);
        }
    }

    /**
     * Setting a reporter again keeps the existing tree, while null clears both the reporter and
     * the tree.
     */
    public void setPathReporter(PathReporter reporter) {
        this.pathReporter = reporter;
        this.reportTree = reporter != null ? (reportTree != null ? reportTree : new PathTree(""))
                : null;
    }

    /**
     * 0 restores the constructor's default mask of -120.
     */
    public void setScanJunkTypes(int types) {
        this.scanJunkTypes = types == 0 ? -120 : types;
    }

    public void setScannerCallback(ScannerCallback callback) {
        this.callback = callback;
    }

    public void setSpecifiedPackageName(String specifiedPackage) {
        this.specifiedPackage = specifiedPackage;
    }

    /**
     * Only raises the flag; the scan loop checks it before each entity.
     */
    public void stopScan() {
        this.stopped = true;
    }

    /**
     * A path to visit, together with its remaining depth, the junk-kind flags checked beneath it,
     * and the index of its volume in the shared root list.
     */
    public static class PathEntity {
        /**
         * True when assertions are disabled for the class, which makes the check in
         * getAbsolutePath a no-op.
         */
        private static final boolean $assertionsOff = (!JunkScanner.class
                .desiredAssertionStatus());
        /**
         * Shared by all entities and all scanner instances, and replaced by every prepareScan.
         */
        private static ArrayList<String> sdCardPaths;
        public boolean mIsScanned;
        public String mPath;
        /**
         * Caches the absolute depth; -1 means it has not been computed yet.
         */
        public int mDepth = -1;
        private int flags;
        private int sdCardIndex;
        public int mScanDepth;

        public PathEntity(String path) {
            this.mPath = path;
            this.sdCardIndex = -1;
            this.mScanDepth = 0;
            this.flags = 0;
        }

        public PathEntity(String path, int scanDepth, int sdCardIndex, int flags) {
            this.mPath = path;
            this.sdCardIndex = sdCardIndex;
            this.mScanDepth = scanDepth;
            this.flags = flags;
        }

        /**
         * Uses a plain string prefix, and the first root in list order that matches wins; the
         * index is stored as well as returned.
         */
        private int findSdCardIndex() {
            if (sdCardPaths == null) {
                return -1;
            }
            for (int i = 0; i < sdCardPaths.size(); i++) {
                if (this.mPath.startsWith((String) sdCardPaths.get(i))) {
                    this.sdCardIndex = i;
                    return i;
                }
            }
            return -1;
        }

        /**
         * Example: with root "/storage/emulated/0", the path "/storage/emulated/0/Download" gives
         * "/Download", and the root itself gives "/". A path on another root, or a sibling such as
         * "/storage/emulated/01", is returned unchanged.
         */
        private String stripSdCardPrefix(String path) {
            if (path == null) {
                return null;
            }
            String sdcardPath = getSDCardPath();
            if (sdcardPath == null) {
                return path;
            }
            if (path.length() > sdcardPath.length() && path.startsWith(sdcardPath)) {
                if (path.charAt(sdcardPath.length()) == '/') {
                    return path.substring(sdcardPath.length());
                }
            }
            if (path.length() == sdcardPath.length() && path.equals(sdcardPath)) {
                return "/";
            }
            return path;
        }

        /**
         * A negative depth makes the entity unlimited; otherwise the larger depth wins, e.g. 1
         * merged into 3 stays 3. Flags are ORed together.
         */
        private void mergeScanDepth(int scanDepth, int flags) {
            if (scanDepth < 0) {
                this.mScanDepth = -1;
            } else if (this.mScanDepth < scanDepth) {
                this.mScanDepth = scanDepth;
            }
            this.flags |= flags;
        }

        /**
         * Keeps only mounted volumes, in the order StorageHelper lists them.
         */
        private static void loadSdCardPaths(Context context) {
            sdCardPaths = new ArrayList<String>(2);
            for (StorageHelper.StorageVolume storageVolume : StorageHelper
                    .getVolumeInfos(context)) {
                String path = storageVolume.getPath();
                boolean removable = storageVolume.isRemovable();
                QdLog.i("CleanerLib", "storageVolumes    " + path + ", "
                        + storageVolume.getState() + ", " + removable);
                if (storageVolume.getState().equals("mounted")) {
                    sdCardPaths.add(path);
                }
            }
        }

        /**
         * Returns the relative path appended to every mounted root, one element per root.
         */
        public static String[] getAbsolutePath(String relativePath) {

            if (sdCardPaths == null && !$assertionsOff) {
                throw new AssertionError();
            }
            String[] result = new String[sdCardPaths.size()];
            int i = 0;
            while (i < sdCardPaths.size()) {
                result[i] = ((String) sdCardPaths.get(i)) + relativePath;

                i++;
            }
            return result;
        }

        public static ArrayList<String> getSDCardPaths() {

            return sdCardPaths;
        }

        /**
         * The character after the root must be "/". A path that matches no root, or that equals a
         * root, comes back as a one-element array.
         */
        public static String[] splitSdcardRootPath(String absolutePath) {
            for (String rootPath : sdCardPaths) {
                if (absolutePath.length() > rootPath.length()) {
                    if (absolutePath.startsWith(rootPath)) {
                        if (absolutePath.charAt(rootPath.length()) == '/') {
                            return new String[]{rootPath, absolutePath.substring(rootPath.length())};
                        }
                    }
                }
            }
            return new String[]{absolutePath};
        }

        public int getAbsoluteDepth() {
            if (this.mDepth == -1) {
                this.mDepth = FileUtils.getPathDepth(this.mPath, 0);
            }
            return this.mDepth;
        }

        public String getAbsoluteParentPath() {
            return FileUtils.getParentPath(getAbsolutePath());
        }

        public String getAbsolutePath() {
            return this.mPath;
        }

        /**
         * The entity's depth minus its volume root's depth, so a direct child of a root gives 1.
         */
        public int getRelativeDepth() {
            return getAbsoluteDepth() - FileUtils.getPathDepth(getSDCardPath());
        }

        public String getRelativeParentPath() {
            return stripSdCardPrefix(FileUtils.getParentPath(this.mPath));
        }

        /**
         * Returns null when the entity has no volume, "" for the root itself, and otherwise the
         * rest of the path with its leading "/".
         */
        public String getRelativePath() {
            String sdcardPath = getSDCardPath();
            if (sdcardPath == null) {
                return null;
            }
            if (this.mPath.length() == sdcardPath.length()) {
                return "";
            }
            return this.mPath.substring(sdcardPath.length());
        }

        public String getSDCardPath() {
            if (this.sdCardIndex < 0 || this.sdCardIndex >= sdCardPaths.size()) {
                return null;
            }
            return (String) sdCardPaths.get(this.sdCardIndex);
        }

        public String toString() {
            return "Entity: " + this.mPath + " SDCardIndex: " + this.sdCardIndex + " ScanDepth: " + this.mScanDepth + " flag: " + String.format("%08x", new Object[]{Integer.valueOf(this.flags)});
        }
    }

    /**
     * Orders paths by length first and then character by character from the end, so only identical
     * strings compare equal. This gives the tree maps and sets exact-match lookups with a fixed
     * order.
     */
    public static class PathComparator implements Comparator<String> {

        public int compare(String lhs, String rhs) {
            return compare_s(lhs, rhs);
        }

        public static int compare_s(String lhs, String rhs) {
            if (lhs == rhs) {
                return 0;
            }
            int len1 = lhs.length();
            int len2 = rhs.length();
            int d = len1 - len2;
            if (d != 0) {
                return d;
            }
            // 长度相同时从末尾向前逐字比较
            int i = len1;
            len1 = len2;
            while (true) {
                i -= 1;
                len1 -= 1;
                if (i < 0 || len1 < 0) {
                    return 0;
                }
                d = lhs.charAt(i) - rhs.charAt(len1);
                if (d != 0) {
                    return d;
                }

            }
        }
    }

    /**
     * Maps a relative root directory to every package record claiming it; the TreeMap uses
     * PathComparator, so lookups match exact strings only.
     */
    static class RootPathIndex {
        TreeMap<String, ArrayList<PkgnameDirInfo>> entriesByRoot;

        public RootPathIndex(ArrayList<PkgnameDirInfo> pkgnameDirInfos) {
            if (pkgnameDirInfos != null) {
                indexPackages(pkgnameDirInfos);
            }
        }

        public ArrayList<PkgnameDirInfo> getPkgnameDirs(String rootPath) {
            if (rootPath == null || this.entriesByRoot == null) {
                return null;
            }
            return (ArrayList) this.entriesByRoot.get(rootPath);
        }

        public void indexPackages(ArrayList<PkgnameDirInfo> infos) {
            this.entriesByRoot = new TreeMap<String, ArrayList<PkgnameDirInfo>>(new PathComparator());
            for (PkgnameDirInfo info : infos) {
                String pkgname = info.getPkgName();
                // Records with an empty package name or the literal text "null" are left out, so
                // they can never be chosen as owners.
                if (!(pkgname == null || pkgname.length() == 0 || pkgname.equals("null"))) {
                    ArrayList<PkgnameDirInfo> list = (ArrayList) this.entriesByRoot.get(info.getRootPath());
                    if (list == null) {
                        list = new ArrayList<PkgnameDirInfo>();
                        this.entriesByRoot.put(info.getRootPath(), list);
                    }
                    list.add(info);
                }
            }
        }

        /**
         * A linear pass over every record; true when any record's root path starts with the given
         * string.
         */
        public boolean hasRootPathUnder(String rootPath) {
            if (rootPath == null || this.entriesByRoot == null) {
                return false;
            }
            Iterator<Entry<String, ArrayList<PkgnameDirInfo>>> it = this.entriesByRoot.entrySet().iterator();
            while (it.hasNext()) {
                Iterator<PkgnameDirInfo> it2 = ((ArrayList) ((Entry<String, ArrayList<PkgnameDirInfo>>) it.next()).getValue()).iterator();
                while (it2.hasNext()) {
                    if (((PkgnameDirInfo) it2.next()).getRootPath().startsWith(rootPath)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * One cached residual row per directory, as read by loadResiduals and written by saveCaches.
     */
    private static class ResidualEntry {
        String apkName;
        boolean checked;
        String path;
        String pkgName;
        long size;

        public String toString() {
            return "[Residual][" + this.apkName + "(" + this.pkgName + ")][" + this.size + " bytes] " + this.path;
        }
    }

    /**
     * None means the file gets no package check, Normal means it has the .apk extension, and Extra
     * means an extensionless market file that is parsed only when it passes the size and header
     * tests.
     */
    enum ApkFileType {
        ApkTypeNone, ApkTypeNormal, ApkTypeExtra
    }
}
