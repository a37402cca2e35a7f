/*
 * Deletes a set of the app's own folders named in the dynamic config and measures the bytes that
 * freed, split between private and external storage. The folder list is parsed once, when the
 * singleton is first built. Each relative path becomes an absolute one under the private data
 * directory or the external app directory. measureAndClear sizes the folders, deletes those that
 * exist, sizes them again and returns the differences, and reportClean sends those two numbers as
 * an event.
 */
package cn.brivovia.library.moneyshield.service;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 九游自身垃圾的清理
 */
public final class SelfClearUtil {

    /**
     * Absolute paths fixed in the constructor. The list is never null after construction and is
     * empty when the parsed list is null or empty.
     */
    private ArrayList<FolderPath> folderPaths;

    @Keep
    private static class FolderPath {
        /**
         * 存放在sd卡上吗
         */
        public boolean onSd;
        /**
         * 路径名称
         */
        public String path;
    }

    /**
     * Bytes freed, as before-minus-after totals, under private and under external storage.
     */
    public static final class CleanSizes {
        public long privateBytes;
        public long sdBytes;

        public CleanSizes(long privateBytes, long sdBytes) {
            this.privateBytes = privateBytes;
            this.sdBytes = sdBytes;
        }
    }


    /**
     * 计算和清理
     *
     * @return 私有目录和sd卡上清理的大小，没有配置目录时为null
     */
    public final CleanSizes measureAndClear() {
        // 获取要清理的目录
        if (folderPaths == null || folderPaths.isEmpty()) {
            // 没动态配置，啥也不做
            return null;
        }

        // Measured across all configured folders of each kind, so bytes freed are before minus
        // after: 10,485,760 private bytes before and 2,097,152 after give privateBytes 8,388,608.
        long createBeforeSd = folderSize(true);
        long createBeforePrivate = folderSize(false);

        for (FolderPath folderPath : folderPaths) {
            File folder = new File(folderPath.path);
            // Missing folders are logged and skipped. A delete result is only logged, so a failed
            // delete shows up as a smaller difference rather than as an error.
            if (!folder.exists()) {
                StatLogger.log("Shield### %s does not exist", folderPath.path);
                continue;
            }
            boolean bool = FileUtils2.deleteDirectory(new File(folderPath.path));
            StatLogger.log("Shield### %s delete result is %s", folderPath.path, String.valueOf(bool));
        }
        long afterCleanSd = folderSize(true);
        long afterCleanPrivate = folderSize(false);

        return new CleanSizes(createBeforePrivate - afterCleanPrivate, createBeforeSd - afterCleanSd);
    }

    /**
     * Sums getDirSize over folders whose onSd matches. An onSd entry that got the private prefix,
     * because no external directory existed, is still counted here as external.
     */
    private long folderSize(boolean onSd) {
        long size = 0;
        if (folderPaths == null || folderPaths.isEmpty()) {
            // 没动态配置，啥也不做
            return 0;
        }
        for (FolderPath folderPath : folderPaths) {
            if (folderPath.onSd == onSd) {
                size += FileUtils2.getDirSize( new File(folderPath.path));
            }
        }
        return size;
    }


    /**
     * volatile so the double-checked getInstance publishes a fully built instance.
     */
    private volatile static SelfClearUtil sInstance;

    /**
     * Reads qd_clean_folder only here, so later config changes do not reach an existing instance.
     */
    private SelfClearUtil(Context context) {
        // 动态配置获取需要清理的目录
        String clearFolderString = DynamicConfig.getInstance().getString("qd_clean_folder");
        // 私有目录前缀
        String privatePrefix = context.getFilesDir().getParent() + File.separator;
        // sd卡上目录前缀
        String sdPrefix;
        // Without an external files directory, sdPrefix stays empty and onSd entries fall back to
        // the private prefix below.
        File file = context.getExternalFilesDir(null);
        if (file != null) {
            // The external prefix is the parent of the app's external files directory, as
            // privatePrefix is the parent of getFilesDir().
            sdPrefix = file.getParent() + File.separator;
        } else {
            sdPrefix = "";
        }

        // 开始初始化目录列表
        List<FolderPath> os = com.alibaba.fastjson.JSON.parseArray(clearFolderString, FolderPath.class);
        ArrayList<FolderPath> realFolderPaths = new ArrayList<>();
        if (os != null && !os.isEmpty()) {
            for (FolderPath path : os) {
                // Each path is joined to its prefix: a private entry cache/tmp becomes the parent
                // of getFilesDir() followed by /cache/tmp.
                if (path.onSd && !TextUtils.isEmpty(sdPrefix)) {
                    path.path = sdPrefix + path.path;
                    realFolderPaths.add(path);
                } else {
                    path.path = privatePrefix + path.path;
                    realFolderPaths.add(path);
                }
            }
        }
        this.folderPaths = realFolderPaths;
    }

    /**
     * Double-checked lazy creation, locking on the AppInstaller class. The context of the first
     * call builds the instance, and later contexts are ignored.
     */
    public static SelfClearUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppInstaller.class) {
                if (sInstance == null) {
                    sInstance = new SelfClearUtil(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 上报WA
     */
    public static void reportClean(CleanSizes cleanSizes, String cleanFrom) {
        // Null means no folders were configured, so no event is sent.
        if (cleanSizes == null) {
            return;
        }
        WaEvent statEvent = WaEvent.create("action_clean_ng");
        statEvent.addParam("clean_private_size", String.valueOf(cleanSizes.privateBytes));
        statEvent.addParam("clean_sd_size", String.valueOf(cleanSizes.sdBytes));
        statEvent.addParam("clean_from", cleanFrom);
        WaStatUtils.sendEvent("ctDownload", statEvent);
    }
}
