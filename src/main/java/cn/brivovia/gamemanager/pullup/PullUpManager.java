/*
 * Finds quick-download marker APKs in public download folders and turns a pull-up string into
 * navigation inside the app. A share URL is jumped to and rewarded with a ShareAwardTask. Any
 * other string sets a per-version "quick downloaded" flag and is handed to PullUpTask, which calls
 * dispatchPullUp to open a game detail or gift page. That flag also makes hasQuickDownloadFile
 * skip scanning for the rest of the version. Static helpers keep game ids in stored strings as
 * "_id_" tokens, so marking, checking and removing a game all work by plain substring operations
 * on those strings.
 */
package cn.brivovia.gamemanager.pullup;

import android.os.Environment;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.download.fragment.SpecialDownloadPage;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.share.award.ShareAwardTask;
import cn.brivovia.u3wrap.web.ResourceExtractor;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速下载拉起管理类
 */
public final class PullUpManager {
    /**
     * Names and pull-up strings must start with this to count as quick-download markers; tryAward
     * and the tasks cut it off by its length.
     */
    public static String PREFIX = "brivovia_";

    /**
     * Filled by getApkList while hasQuickDownloadFile runs; a non-empty list is what makes that
     * method return true.
     */
    List<File> quickDownloadFiles = new ArrayList<>();

    /**
     * 单实例
     */
    private static PullUpManager instance = null;

    /**
     * 获取单实例
     *
     * @return
     */
    public static synchronized PullUpManager getInstance() {
        // Synchronized so that concurrent first callers still create only one instance.
        if (instance == null)
            instance = new PullUpManager();
        return instance;
    }

    /**
     * Cleared at the start of hasQuickDownloadFile and set on each of its exit paths, so it reads
     * false only while a scan is in progress.
     */
    boolean scanned = false;

    /**
     * 当前版本未执行过快速下载时，扫描下载目录中是否存在快速下载文件
     *
     * @return true表示存在快速下载文件，否则为false
     */
    public final boolean hasQuickDownloadFile() {
        scanned = false;
        // The scan runs only while the per-version flag is unset. Once tryAward has handled a
        // non-share pull-up, every call in this version returns false without touching storage.
        if (!AppVersionStep.getInstance().getStorage().getBoolean(
                "pref_quick_downloaded" + AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()), false)) {
            StatLogger.debug("%s have not start quick download", "PullUp#");
            List<String> filePaths = new ArrayList<>();
            // Collects the public download folder and several folders used by browsers and apps.
            // Folders that do not exist give a null listing and are skipped by getApkList.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            String ucDownload = Environment.getExternalStoragePublicDirectory("UCDownloads").getAbsolutePath(); // uc下载目录
            String MIDownload = Environment.getExternalStoragePublicDirectory("360Browser/download").getAbsolutePath();
            String qqDownload = Environment.getExternalStoragePublicDirectory("QQBrowser").getAbsolutePath();
            String browserDownload = Environment.getExternalStoragePublicDirectory("download").getAbsolutePath();
            String baiduBowserDownload = Environment.getExternalStoragePublicDirectory("baidu/flyflow/downloads").getAbsolutePath();
            String zhifubaoDownload = Environment.getExternalStoragePublicDirectory("com.eg.android.AlipayGphone/downloads").getAbsolutePath();

            String UCDownload = Environment.getExternalStoragePublicDirectory("/ucgamesdk/downloads").getAbsolutePath();
            String UCNewDownload = Environment.getExternalStoragePublicDirectory("/ucgamesdk/downloads/brivovia/").getAbsolutePath(); // uc游戏SDK下载目录
            filePaths.add(path);
            filePaths.add(ucDownload);
            filePaths.add(MIDownload);
            filePaths.add(qqDownload);
            filePaths.add(browserDownload);
            filePaths.add(baiduBowserDownload);
            filePaths.add(zhifubaoDownload);
            filePaths.add(UCDownload);
            filePaths.add(UCNewDownload);
            // An OutOfMemoryError while listing one folder is logged and the loop moves on to the
            // next folder; other exceptions are already caught inside getApkList.
            for (String filePath : filePaths) {
                try {
                    getApkList(new File(filePath));
                } catch (OutOfMemoryError e) {
                    scanned = true;
                    StatLogger.printStackTrace(e);
                }
            }
            // The matched files stay in quickDownloadFiles for the caller to process.
            if (quickDownloadFiles != null && quickDownloadFiles.size() > 0) {
                StatLogger.debug("%s exist quick download, size:%d", "PullUp#", quickDownloadFiles.size());
                scanned = true;
                return true;
            } else {
                StatLogger.debug("%s not exist quick download", "PullUp#");
                scanned = true;
                return false;
            }
        } else {
            scanned = true;
            return false;
        }
    }

    /**
     * Returns the stream's text with line breaks dropped, because readLine strips them. An
     * IOException ends reading and returns whatever was read so far; a null stream gives null.
     */
    static String readStream(InputStream is) {
        if (is == null) {
            return null;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        try {
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
        }
        return buffer.toString();
    }

    /**
     * 尝试奖励
     */
    public final boolean tryAward() {
        // Returns true whenever a non-empty pull-up string exists, whichever branch handles it; it
        // returns false only when there is none.
        String pullupUrl = AppUtil.getPullupString();
        if (!TextUtils.isEmpty(pullupUrl)) {
            boolean suc = false;
            // Only a share URL is resolved here; a positive result from resolveAndJump counts as
            // success.
            if (!TextUtils.isEmpty(pullupUrl) && JumpUrl.isShareUrl(pullupUrl)) {
                int ret = UrlJumper.resolveAndJump(pullupUrl, null);
                if (ret > 0) {
                    suc = true;
                }
            }

            if (suc) {
                if (TextUtils.isEmpty(pullupUrl)) {
                    StatLogger.warn("ShareAward tryAward url is empty!");
                } else {
                    ShareAwardTask task = new ShareAwardTask(ThreadType.OTHER, pullupUrl);
                    TaskExecutor.execute(task);
                }
            } else {
                // Reached for any non-share string and also for a share URL whose jump failed.
                try {
                    // Cuts off the prefix and the last four characters, meaning the ".apk" suffix.
                    // For "brivovia_X.apk" this gives "X". Strings without the prefix yield null.
                    String hfpString = pullupUrl.indexOf(PREFIX) == 0
                            ? pullupUrl.substring(PREFIX.length(), pullupUrl.length() - 4) : null;
                    // The surrounding try swallows every failure here: a missing prefix, an
                    // unparseable HFP string, or a bad hex parameter. The quick-download handling
                    // below then still runs.
                    HfpInfo hfp = HfpUtils.parseHfpString(hfpString);
                    //拉取代金券
                    if (hfp != null && hfp.pageType == 39) {
                        // For pageType 39 the voucher flag is stored. The page parameter is then
                        // read as hexadecimal, so "1a" gives 26; an id of zero is not stored.
                        AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_voucher_pullup", true);
                        long id = Long.parseLong(hfp.pageParam, 16);
                        if (id != 0) {
                            AppVersionStep.getInstance().getStorage().putLong("prefs_key_fetch_voucher_ucid", id);
                        }
                    }
                } catch (Exception e) {
                }
                // Setting this flag stops hasQuickDownloadFile from scanning again for the current
                // app version.
                AppVersionStep.getInstance().getStorage().putBoolean("pref_quick_downloaded" + AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()), true);

                // PullUpTask parses the same string on a background thread and dispatches the
                // matching page.
                TaskExecutor.execute(new PullUpTask(this, ThreadType.OTHER, TaskPriority.HIGHER, pullupUrl));
                StatManager.getInstance().recordWithThree("pullup", "suc_pkg", "", "");
            }

            return true;
        }
        return false;
    }

    /**
     * 进行安装包的扫描，取出符合条件的文件
     *
     * @param file
     */
    private void getApkList(File file) {
        // Only the direct children of the folder are examined; subdirectories are logged but not
        // searched.
        try {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file1 : files) {
                    String[] array = file1.getName().split("_");
                    if (file1.isDirectory()) {
                        StatLogger.debug("%s getApkList file isDirectory, file path:%s", "PullUp#", file1.getPath());
                    } else {
                        if (file1.getName().startsWith(PREFIX)) {
                            // Plain form is "prefix_digit_number.apk", for example
                            // "brivovia_1_12345.apk". After the extension is stripped it splits
                            // into at least three parts.
                            if (Pattern.matches("^(.*)_(\\d)_(\\d+)(.apk)$", file1.getName())) {
                                StatLogger.debug("%s getApkList file is not Directory, add to file list", "PullUp#");
                                String path = file1.getName();
                                path = stripExtension(path);
                                String[] parts = path.split("_");
                                if (parts == null || parts.length < 3) {
                                    continue;
                                }
                                quickDownloadFiles.add(file1);
                                continue;
                            } else if (Pattern.matches("brivovia_g\\d{1}b\\d{2}m\\d{2}([a-zA-Z0-9_^%=\u4e00-\u9fa5]{0,201})[a-zA-Z0-9]{4}(.apk)$", file1.getName())) { // 支持HFP
                                StatLogger.debug("%s HFP getApkList file is not Directory, add to file list", "PullUp#");
                                quickDownloadFiles.add(file1);
                                continue;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a SecurityException from listFiles, is logged and ends
            // the scan of this folder only.
            StatLogger.error("%s getApkList Exception:%s", "PullUp#", e);
        }
    }

    /**
     * 文件排序
     */
    final class FileTimeComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            File f1 = (File) o1;
            File f2 = (File) o2;
            // Sorting with this puts files in ascending lastModified order, so the newest file
            // ends up last.
            return f1.lastModified() > f2.lastModified() ? 1 : -1;
        }

        public FileTimeComparator() {
        }
    }

    /**
     * QuickDownloadTask calls this from its finally block, passing whether handling succeeded.
     */
    public interface OnCompleteListener {
        void onComplete(boolean isNeedstatic);
    }

    /**
     * Receives one JSON entry per action-1 dispatch, holding the game id, the channel override and
     * an empty gameInfo object.
     */
    private List<JSONObject> pendingGameObjects = new ArrayList();

    /**
     * Appends the game's token to the showed list. Marking the same id twice stores the token
     * twice; a single unmark still removes both, because replace removes every occurrence.
     */
    public static void markGameShowed(int gameId) {
        StatLogger.debug("%s addedShowed gameId:d%", "PullUp#", gameId);
        KeyValueStore store = AppVersionStep.getInstance().getStorage();
        String shareShowed = store.getString("pref_key_from_notifictions_browser_showed", "");
        store.putString("pref_key_from_notifictions_browser_showed", shareShowed + gameIdToken(gameId));
    }

    public static void unmarkGameShowed(int gameId) {
        String shareShowed = AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser_showed", "");
        shareShowed = shareShowed.replace(gameIdToken(gameId), "");

        AppVersionStep.getInstance().getStorage().putString("pref_key_from_notifictions_browser_showed", shareShowed);
        StatLogger.debug("%s after remove gameId from show, is gameId for quickDownload:%s", "PullUp#",
                AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser_showed", ""));
    }

    /**
     * True when the browser list contains "_id_". The underscores keep id 12 from matching inside
     * "_112_", and the length check rejects the empty default.
     */
    public static boolean isGameIdForQuickDownload(int gameId) {
        String gameIdFromBrowser = AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser", "");
        StatLogger.debug("%s isGameIdForQuickDownload, gameIdFromBrowser:%s, gameId:%d", "PullUp#", gameIdFromBrowser, gameId);
        if (gameIdFromBrowser != null && gameIdFromBrowser.length() > 1 && gameIdFromBrowser.contains(gameIdToken(gameId)))
            return true;
        else
            return false;
    }

    /**
     * Same token check as isGameIdForQuickDownload, but against the pull-up download list.
     */
    public static boolean isGameIdForPullUpDownload(int gameId) {
        String gameIdFromBrowser = AppVersionStep.getInstance().getStorage().getString("pref_key_from_pullup_download", "");
        StatLogger.debug("%s isGameIdForPullUpDownload, gameIdFromBrowser:%s, gameId:%d", "PullUp#", gameIdFromBrowser, gameId);
        if (gameIdFromBrowser != null && gameIdFromBrowser.length() > 1 && gameIdFromBrowser.contains(gameIdToken(gameId)))
            return true;
        else
            return false;
    }

    /**
     * The tasks prepend tokens, so startsWith means this was the most recently added game. With
     * "_7__3_" stored, id 7 gives true and id 3 gives false.
     */
    public static boolean isLastForQuickDownload(int gameId) {
        String gameIdFromBrowser = AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser", "");
        boolean result = false;

        if (gameIdFromBrowser != null && gameIdFromBrowser.length() > 1 && gameIdFromBrowser.startsWith(gameIdToken(gameId)))
            result = true;

        StatLogger.debug("%s isLastForQuickDownload, gameid:%s, isLastForQuickDownload:%b", "PullUp#", gameId, result);
        return result;
    }

    /**
     * Removes the token from the browser list and then also from the showed list.
     */
    public static void removeGameFromShare(int gameId) {
        String shareShowed = AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser", "");
        shareShowed = shareShowed.replace(gameIdToken(gameId), "");

        AppVersionStep.getInstance().getStorage().putString("pref_key_from_notifictions_browser", shareShowed);
        unmarkGameShowed(gameId);
        StatLogger.debug("%s after remove gameId from share, is gameId for quickDownload:%s", "PullUp#",
                AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser", ""));
    }

    /**
     * Removes the token from the pull-up download list and then also from the showed list.
     */
    public static void removeGameFromPullUpDownload(int gameId) {
        String shareShowed = AppVersionStep.getInstance().getStorage().getString("pref_key_from_pullup_download", "");
        shareShowed = shareShowed.replace(gameIdToken(gameId), "");

        AppVersionStep.getInstance().getStorage().putString("pref_key_from_pullup_download", shareShowed);
        unmarkGameShowed(gameId);
        StatLogger.debug("%s after remove gameId from share, is gameId for quickDownload:%s", "PullUp#",
                AppVersionStep.getInstance().getStorage().getString("pref_key_from_pullup_download", ""));
    }

    /**
     * Drops everything from the last dot onward, so "a_1_2.apk" becomes "a_1_2". A name with no
     * dot, an empty string, or null comes back unchanged.
     */
    public static String stripExtension(String path) {
        if (path != null && path.length() > 0) {
            int pos = path.lastIndexOf('.');
            if (pos >= 0 && pos < path.length()) {
                path = path.substring(0, pos);
            }
        }
        return path;
    }

    /**
     * Wrapping the id in underscores gives every stored id fixed borders: 42 becomes "_42_".
     */
    public static String gameIdToken(int gameId) {
        return "_" + gameId + "_";
    }

    /**
     * Only actions 1 and 4 open a page; any other action value returns without effect.
     */
    public final void dispatchPullUp(PullUpInfo info) {
        StatLogger.debug("%s startMainActivity", "PullUp#");
        StatLogger.debug("init# " + "handle QuilckDownloadFile startMainAcitivity begin");
        switch (info.action) {
            case 1:
                try {
                    // A JSONException only skips the pending entry; the detail page still opens.
                    JSONObject params = new JSONObject();
                    params.put("gameId", info.gameId);
                    params.put("overrideChId", info.getChId());
                    JSONObject json = new JSONObject();
                    params.put("gameInfo", json);
                    pendingGameObjects.add(params);
                } catch (JSONException e) {
                    StatLogger.error("%s startMainActivity get JSONException:%s", "PullUp#", e);
                }
                // The ResourceUnpacker singleton is obtained before the local page URL is resolved
                // and opened.
                ResourceUnpacker.SingletonHolder.getInstance();
                String url = "file://ngame/html/game/detail.html?gameId=" + info.gameId;
                ResourceExtractor resourceExtractor = ResourceExtractor.getInstance();
                // The game detail URL goes through ResourceExtractor before opening, whereas the
                // gift URL in case 4 is passed on as written.
                String path1 = resourceExtractor.resolveUrl(url);
                AppNavigator.openPageForQuickDownload(GameDetailNativePage.class.getName(), path1);
                break;
            case 4:
                ResourceUnpacker.SingletonHolder.getInstance();
                // The a1 value is "mhlb_" plus actionFrom; the tasks set actionFrom to 0, which
                // gives a1=mhlb_0.
                url = "file://ngame/html/gift/detail.html?sceneId=" + info.giftId + "&pagetype=game_article&auto=true&a1=mhlb_" + info.actionFrom;
                AppNavigator.openPageForQuickDownload(SpecialDownloadPage.class.getName(), url);
                break;
            default:
                return;
        }
    }
}
