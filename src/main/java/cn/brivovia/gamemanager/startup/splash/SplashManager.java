/*
 * Holds the promote splash state and the stored rule that PromoteSplashTask writes, and decides
 * whether a splash may be shown. Settings and the image list live in the key-value storage of
 * AppVersionStep; images live in files/splash_res, with files/splash_res.last as the staging
 * directory a new rule is downloaded into and then renamed over the live one. Incoming rule data
 * is parked by handleResponse and processed by parseSplashData on a task run through TaskExecutor.
 * The static enabled flag is shared with that task as its abort signal, and state holds 0, 1 or 2.
 */
package cn.brivovia.gamemanager.startup.splash;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.constants.PrefKeys;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SplashManager {
    private static final String TAG = "Splash#";
    private static AfuBaseApplication app;
    /**
     * Cleared by PromoteSplashTask on a failed download and read there as the loop guard.
     */
    private static boolean enabled;
    /**
     * Set to 0, 1 or 2 by setStateIdle, setStateReady and setStateActive; starts at 1.
     */
    private static int state;

    static {
        // Resolved once; it supplies getFilesDir for every path built below.
        app = BrivoViaClientApplication.getUpgradedApplication();
        enabled = true;
        state = 1;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SplashManager.enabled = enabled;
    }

    public static void setStateIdle() {
        state = 0;
    }

    public static void setStateReady() {
        state = 1;
    }

    public static void setStateActive() {
        state = 2;
    }

    public static int getState() {
        return state;
    }

    /**
     * Returns -1 when no rule has been saved; isSplashAvailable requires 0 or more.
     */
    public static int getShowNum() {
        return AppVersionStep.getInstance().getStorage().getInt(PrefKeys.SPLASH_SHOW_NUM, -1);
    }

    /**
     * In isSplashAvailable, 1 limits the splash to one showing per install, 2 to one per day per
     * rule version, and any other value adds no limit.
     */
    private static int getShowMode() {
        return AppVersionStep.getInstance().getStorage().getInt(PrefKeys.SPLASH_SHOW_MODE, -1);
    }

    public static int getPaceTimes() {
        return AppVersionStep.getInstance().getStorage().getInt(PrefKeys.SPLASH_PACE_TIMES, -1);
    }

    public static boolean isClickable() {
        return AppVersionStep.getInstance().getStorage().getBoolean(PrefKeys.SPLASH_IS_CLICK, false);
    }

    public static boolean isShowOnStartUp() {
        return AppVersionStep.getInstance().getStorage().getBoolean(PrefKeys.SPLASH_IS_SHOW_START_UP, false);
    }

    /**
     * Rebuilds SplashInfo objects from the list PromoteSplashTask saved. Returns null when nothing
     * is stored, the array is empty or the JSON does not parse; otherwise a list, possibly empty,
     * holding only entries whose filePath is set and whose file exists, so images lost from disk
     * are filtered out.
     */
    public static List<SplashInfo> loadSplashInfos() {
        List<SplashInfo> splashInfos = null;
        String promoteSplashInfo = AppVersionStep.getInstance().getStorage().getString(PrefKeys.SPLASH_INFO_LIST, null);
        if (!TextUtils.isEmpty(promoteSplashInfo)) {
            try {
                JSONArray jsonArray = new JSONArray(promoteSplashInfo);
                int length = jsonArray.length();
                if (length > 0) {
                    splashInfos = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = DensityUtil.getJsonObject(jsonArray, i);
                        SplashInfo splashInfo = new SplashInfo();
                        splashInfo.localPath = DensityUtil.getString(jsonObject, "filePath");
                        splashInfo.code = DensityUtil.getString(jsonObject, "code");
                        splashInfo.name = DensityUtil.getString(jsonObject, "name");
                        splashInfo.url = DensityUtil.getString(jsonObject, "url");
                        splashInfo.urlType = DensityUtil.getInt(jsonObject, "urlType", -1);
                        splashInfo.clickUrl = DensityUtil.getString(jsonObject, "clickUrl");
                        splashInfo.clickType = DensityUtil.getInt(jsonObject, "clickType", -1);
                        splashInfo.gameId = DensityUtil.getInt(jsonObject, "gameId", -1);
                        // localPath and this check read the same key; an entry with no filePath is
                        // dropped without a log line.
                        String filePath = DensityUtil.getString(jsonObject, "filePath");
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (splashInfo.localPath == null || !file.exists()) {
                                StatLogger.info("%s can not store the info due to file is not exists info.localPath = %s ", TAG, splashInfo.localPath);
                            } else {
                                splashInfos.add(splashInfo);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }
        return splashInfos;
    }

    /**
     * Returns the cached path of the first stored entry whose url matches according to
     * DensityUtil.matchUrl, or null when none does; entries without an existing file cannot match,
     * since loadSplashInfos drops them.
     */
    public static String findLocalPath(String url) {
        List<SplashInfo> infos = loadSplashInfos();
        if (infos == null || infos.size() == 0) {
            return null;
        }
        for (SplashInfo info : infos) {
            if (DensityUtil.matchUrl(url, info.url)) {
                return info.localPath;
            }
        }
        return null;
    }

    /**
     * Passes the whole live splash_res directory to FileUtils2.deleteFile, not only old files;
     * PromoteSplashTask calls it right before commitSplashDir.
     */
    public static void deleteExpiredFiles() {
        StringBuffer fileDir = new StringBuffer(app.getFilesDir().getAbsolutePath());
        fileDir.append(File.separator).append("splash_res");
        String imgDirPath = fileDir.toString();
        StatLogger.info("%s Begin to delete expire file fileDir = %s", TAG, imgDirPath);
        FileUtils2.deleteFile(imgDirPath);
    }

    public static void commitSplashDir() {
        StringBuffer fileDir = new StringBuffer(app.getFilesDir().getAbsolutePath());
        fileDir.append(File.separator).append("splash_res.last");
        String tmpDirectory = fileDir.toString();
        // Stripping .last turns .../splash_res.last into .../splash_res, the live name the staging
        // directory is renamed to.
        if (tmpDirectory.contains(".last")) {
            tmpDirectory = tmpDirectory.replace(".last", "");
        }
        new File(fileDir.toString()).renameTo(new File(tmpDirectory));
    }

    /**
     * Returns false when either stored time is null, when now is not strictly between start and
     * end, when showNum is below 0 or no usable entry exists, or when the show-mode limit is
     * already reached.
     */
    public static boolean isSplashAvailable() {
        boolean isAvailable = true;
        // With nothing stored both default to the same past moment, so now is at or after the end
        // and the splash is unavailable.
        String startDate = AppVersionStep.getInstance().getStorage().getString(PrefKeys.SPLASH_START_TIME, "2000-01-01 01:01:01");
        String endDate = AppVersionStep.getInstance().getStorage().getString(PrefKeys.SPLASH_END_TIME, "2000-01-01 01:01:01");
        if (startDate == null || endDate == null) {
            isAvailable = false;
        } else {
            long nowTime = System.currentTimeMillis();
            // Both bounds are exclusive: now equal to the start or to the end counts as outside
            // the window.
            if (DateTimeUtil.parseDateTimeMillis(startDate) >= nowTime || nowTime >= DateTimeUtil.parseDateTimeMillis(endDate)) {
                isAvailable = false;
            } else {
                List<SplashInfo> splashInfos = loadSplashInfos();
                if (getShowNum() >= 0 && splashInfos != null && splashInfos.size() != 0) {
                    int showMode = getShowMode();
                    // Mode 3, and any mode other than 1 or 2, adds no further limit.
                    if (showMode != 3) {
                        KeyValueStore keyValueStore;
                        if (showMode == 1) {
                            keyValueStore = AppVersionStep.getInstance().getStorage();
                            // Set by recordShowTime under mode 1, so once shown the splash stays
                            // off for as long as this flag is set.
                            if (keyValueStore.getBoolean("prefs_key_new_install_promote_splash_is_shown", false)) {
                                isAvailable = false;
                            }
                        } else if (showMode == 2) {
                            keyValueStore = AppVersionStep.getInstance().getStorage();
                            String lastShowTime = keyValueStore.getString("prefs_key_last_popularize_splash_show_time", null);
                            if (lastShowTime != null) {
                                // stored as "<rule update time>_<show time millis>"
                                String lastRuleUpdateTime = getLastRuleUpdateTime();
                                // Example: rule time 100 and a record of 100_<millis from today>
                                // block the splash; after a new rule saves time 200 the prefix no
                                // longer matches and it may show again that day. With no rule time
                                // stored, only the today check applies.
                                if ((lastRuleUpdateTime == null || lastShowTime.startsWith(lastRuleUpdateTime))
                                        && DateTimeUtil.isToday(Long.parseLong(lastShowTime.substring(lastShowTime.indexOf("_") + 1)))) {
                                    isAvailable = false;
                                }
                            }
                        }
                    }
                } else {
                    isAvailable = false;
                }
            }
        }
        return isAvailable;
    }

    /**
     * Call after a splash is shown. The record is <rule update time>_<now millis>; with no rule
     * time, string concatenation writes null_<millis>, which mode 2 still handles since it skips
     * the prefix test then.
     */
    public static void recordShowTime() {
        KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
        keyValueStore.putString("prefs_key_last_popularize_splash_show_time", getLastRuleUpdateTime() + "_" + System.currentTimeMillis());
        if (getShowMode() == 1) {
            keyValueStore.putBool("prefs_key_new_install_promote_splash_is_shown", true);
        }
    }

    /**
     * Discards the staging directory after a failed download so partial images do not reach
     * splash_res.
     */
    public static void deleteTempDir() {
        FileUtils2.deleteFile(new StringBuilder(String.valueOf(app.getFilesDir().getAbsolutePath())).append("/splash_res.last").toString());
    }

    /**
     * Only parks the raw data under prefs_key_new_promote_splash_data; PromoteSplashTask removes
     * it after a successful commit.
     */
    public static void handleResponse(Bundle bundle) {
        String data = bundle.getString("data");
        KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
        keyValueStore.putString("prefs_key_new_promote_splash_data", data);
    }

    /**
     * Returns before processing finishes; completion is signalled by the
     * handle_promote_splash_finish message.
     */
    public static void parseSplashData(String data) {
        StatLogger.info("%s Begin to handle download promote splash infos", TAG);
        TaskExecutor.execute(new PromoteSplashTask(ThreadType.OTHER, data));
    }

    /**
     * Builds files/splash_res.last/promote_splash_<suffix>, creating the staging directory and an
     * empty file when absent; suffix 2 gives .../splash_res.last/promote_splash_2. An existing
     * file is reused, and file creation may throw IOException to the caller.
     */
    public static String createSplashFile(int suffix) throws IOException {
        StringBuilder builder = DensityUtil.newBuilder();
        builder.append(app.getFilesDir().getAbsolutePath());
        builder.append(File.separator).append("splash_res.last");
        new File(builder.toString()).mkdir();
        builder.append(File.separator).append("promote_splash_").append(suffix);
        String imgFilePath = builder.toString();
        File imgFile = new File(imgFilePath);
        if (!imgFile.exists()) {
            imgFile.createNewFile();
        }
        return imgFilePath;
    }

    public static boolean isPullUpFromPush() {
        // True only for stored value 1; clearPullUpFrom stores -1, which makes this and
        // isPullUpFromShortcut false.
        return AppVersionStep.getInstance().getStorage().getInt("prefs_pull_up_from", -1) == 1;
    }

    public static boolean isPullUpFromShortcut() {
        return AppVersionStep.getInstance().getStorage().getInt("prefs_pull_up_from", -1) == 2;
    }

    public static void clearPullUpFrom() {
        AppVersionStep.getInstance().getStorage().putInt("prefs_pull_up_from", -1);
    }

    /**
     * Written by PromoteSplashTask on each committed rule; null until the first commit.
     */
    private static String getLastRuleUpdateTime() {
        KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
        return keyValueStore.getString("prefs_key_last_splash_rule_update_time", null);
    }
}
