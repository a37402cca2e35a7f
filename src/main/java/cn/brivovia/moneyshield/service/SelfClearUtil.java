/*
 * Deletes a configured list of folders under the app's private data directory or its external
 * storage directory, and measures how much space that freed. The singleton turns the JSON folder
 * list into absolute paths once, on the first getInstance. cleanFolders sums folder sizes per
 * location, deletes each existing folder, sums again and returns the differences. reportClean
 * sends those differences as a stat event.
 */
package cn.brivovia.moneyshield.service;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.moneyshield.model.config.MoneyShieldConfig;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理九游自身的目录
 */
public class SelfClearUtil {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SelfClearUtil instance;

    private ArrayList<FolderPath> folders;

    private SelfClearUtil(Context context) {
        String cleanFolder = MoneyShieldConfig.getCleanFolder();
        // Parent of the files dir, which is the app's data directory, plus a trailing separator.
        String privateRoot = context.getFilesDir().getParent() + File.separator;
        // getExternalFilesDir(null) returns null when external storage is not available, which
        // leaves sdRoot empty.
        File sdFile = context.getExternalFilesDir(null);
        String sdRoot = "";
        if (sdFile != null) {
            sdRoot = sdFile.getParent() + File.separator;
        }
        ArrayList<FolderPath> result = new ArrayList<>();
        // The config is read only here, so changes made after the first getInstance are not seen;
        // each entry is a relative path plus an onSd flag.
        List<FolderPath> paths = JSON.parseArray(cleanFolder, FolderPath.class);
        if (paths != null && !paths.isEmpty()) {
            for (FolderPath folderPath : paths) {
                // An onSd entry that falls back to the private root keeps onSd true, so
                // measureFolders(true) still counts it as SD space.
                if (folderPath.onSd && !TextUtils.isEmpty(sdRoot)) {
                    folderPath.path = sdRoot + folderPath.path;
                    result.add(folderPath);
                } else {
                    //非SD路径或SD卡不可用时，拼接到私有目录下
                    folderPath.path = privateRoot + folderPath.path;
                    result.add(folderPath);
                }
            }
        }
        folders = result;
    }

    public CleanSize cleanFolders() {
        if (folders != null && !folders.isEmpty()) {
            // Sizes before deletion, split by onSd; the same split is measured afterwards and each
            // difference returned, so SD 10MB before and 2MB after gives sdSize 8MB.
            long sdSize1 = measureFolders(true);
            long privateSize1 = measureFolders(false);

            for (FolderPath folderPath : folders) {
                File folderFile = new File(folderPath.path);
                if (folderFile.exists()) {
                    // The result is only logged; a failed delete shows up as a smaller freed size.
                    boolean result = FileUtils2.deleteRecursively(new File(folderPath.path));
                    StatLogger.NgLog.debug("Shield### %s delete result is %s", folderPath.path, String.valueOf(result));
                } else {
                    StatLogger.NgLog.debug("Shield### %s does not exist", folderPath.path);
                }

            }
            long sdSize2 = measureFolders(true);
            long privateSize2 = measureFolders(false);
            return new CleanSize(privateSize1 - privateSize2, sdSize1 - sdSize2);
        }
        // null when no folders are configured; reportClean and the callers' log both skip a null
        // result.
        return null;
    }

    private long measureFolders(boolean onSd) {
        if (folders != null && !folders.isEmpty()) {
            long total = 0;
            for (FolderPath folderPath : folders) {
                if (folderPath.onSd == onSd) {
                    long size = FileUtils2.getFolderSize(new File(folderPath.path));
                    total += size;
                }
            }
            return total;
        }
        return 0L;
    }

    /**
     * The context from the first call fixes the paths; contexts passed later are ignored.
     */
    public static SelfClearUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SelfClearUtil.class) {
                if (instance == null) {
                    instance = new SelfClearUtil(context);
                }
            }
        }
        return instance;
    }

    public static void reportClean(CleanSize size, String from) {
        if (size == null) {
            return;
        }
        // Sends both freed sizes as strings, together with the caller's source tag.
        BizLogBuilder.ofStat("action_clean_ng")
                .put("clean_private_size", String.valueOf(size.privateSize))
                .put("clean_sd_size", String.valueOf(size.sdSize))
                .put("clean_from", from)
                .commit();
    }

    @Keep
    private static class FolderPath {
        public String path;//此路径是组装后的完整路径
        public boolean onSd;
    }

    /**
     * 清理的size
     */
    public static class CleanSize {

        public long privateSize;
        public long sdSize;

        public CleanSize(long privateSize, long sdSize) {
            this.privateSize = privateSize;
            this.sdSize = sdSize;
        }
    }

}
