/*
 * Turns a promote-splash JSON rule into cached images and stored settings. It reads the rule's
 * settings and list, then for each entry either copies an already cached image or downloads it
 * into the staging directory splash_res.last, recording a path under the live splash_res
 * directory. SplashManager's shared enabled flag is the abort signal: a failed download clears it,
 * which ends the loop and discards the staging directory. Only when no download fails are the
 * settings saved and the staging directory swapped in for splash_res. A finish message is
 * dispatched after the work, whether it failed or not.
 */
package cn.brivovia.gamemanager.startup.splash;

import android.text.TextUtils;

import cn.brivovia.framework.constants.PrefKeys;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DownloadUtils;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

final class PromoteSplashTask extends BaseTask {
    /**
     * Raw rule JSON as handed over by SplashManager.parseSplashData; it is parsed only when run
     * executes.
     */
    final String jsonData;

    PromoteSplashTask(ThreadType threadType, String jsonData) {
        super(threadType);
        this.jsonData = jsonData;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(this.jsonData);
            // -1 is the default passed for each missing number; SplashManager.isSplashAvailable
            // treats a stored showNum below 0 as no splash.
            int showNum = DensityUtil.getInt(jsonObject, "showNum", -1);
            int showMode = DensityUtil.getInt(jsonObject, "showMode", -1);
            int paceTimes = DensityUtil.getInt(jsonObject, "paceTimes", -1);
            boolean isClickable = DensityUtil.getBoolean(jsonObject, "isClick");
            boolean isShowOnStart = DensityUtil.getBoolean(jsonObject, "isShowStartUp");
            String startTime = DensityUtil.getString(jsonObject, "startTime");
            String endTime = DensityUtil.getString(jsonObject, "endTime");
            JSONArray jsonArray = DensityUtil.getJsonArray(jsonObject, "list");
            // The list is re-serialised so it can be tested as text: a missing list gives null and
            // skips all work, leaving stored settings and files untouched, while an empty array
            // still passes and ends up storing an empty list.
            String infoArray = jsonArray == null ? null : jsonArray.toString();
            if (!TextUtils.isEmpty(infoArray)) {
                JSONArray splashInfos = new JSONArray(infoArray);
                JSONArray finalArray = new JSONArray();
                // Reset the shared flag before the loop, since a failure in an earlier run may
                // have left it false.
                SplashManager.setEnabled(true);
                int length = splashInfos.length();
                // The loop also ends as soon as the flag turns false, so entries after a failed
                // download are not fetched.
                for (int i = 0; i < length && SplashManager.getEnabled(); i++) {
                    JSONObject promoteObject = DensityUtil.getJsonObject(splashInfos, i);
                    JSONObject finalObject = new JSONObject();
                    String promoteImgUrl = DensityUtil.getString(promoteObject, "url");
                    int urlType = DensityUtil.getInt(promoteObject, "urlType", -1);
                    String code = DensityUtil.getString(promoteObject, "code");
                    int gameId = DensityUtil.getInt(promoteObject, "gameId", -1);
                    // The list stored by the previous run may already hold a cached image for this
                    // URL, which avoids a second download.
                    String imgFilePath = SplashManager.findLocalPath(promoteImgUrl);
                    // Creates splash_res.last/promote_splash_<i> if absent; an IOException here
                    // ends the whole run through the outer catch.
                    String imgTmpFilePath = SplashManager.createSplashFile(i);
                    if (!TextUtils.isEmpty(imgFilePath)) {
                        StatLogger.info("%s No need to download url = %s", "Splash#", promoteImgUrl);
                        // The recorded path drops the .last segment so it names the file inside
                        // splash_res, which exists only once commitSplashDir renames the staging
                        // directory; for i = 0, .../splash_res.last/promote_splash_0 becomes
                        // .../splash_res/promote_splash_0.
                        String imgFinalFilePath = imgTmpFilePath.replace(".last", "");
                        // The copy runs before deleteExpiredFiles, while the cached source under
                        // splash_res still exists.
                        FileUtils2.copyFileTo(imgFilePath, imgTmpFilePath, true);
                        finalObject.put("filePath", imgFinalFilePath);
                    } else if (DownloadUtils.downloadToStream(promoteImgUrl, new FileOutputStream(new File(imgTmpFilePath)), 3, null)) {
                        // The download wrote the staging file; the saved path again points at its
                        // location in splash_res after the commit.
                        imgFilePath = imgTmpFilePath.replace(".last", "");
                        StatLogger.info("%s Download successed url = %s, imgFilePath = %s", "Splash#", promoteImgUrl, imgFilePath);
                        finalObject.put("filePath", imgFilePath);
                    } else {
                        // Clearing the flag ends the loop and routes the run to deleteTempDir, so
                        // a partly downloaded set is not committed.
                        SplashManager.setEnabled(false);
                        StatManager.getInstance().recordWithThree("flashgetfail", "sp_" + code, String.valueOf(gameId), "");
                    }
                    finalObject.put("url", promoteImgUrl);
                    finalObject.put("urlType", urlType);
                    finalObject.put("code", code);
                    finalObject.put("name", DensityUtil.getString(promoteObject, "name"));
                    finalObject.put("clickUrl", DensityUtil.getString(promoteObject, "clickUrl"));
                    finalObject.put("clickType", DensityUtil.getInt(promoteObject, "clickType", -1));
                    finalObject.put("gameId", gameId);
                    // The indexed put keeps entry i at position i, matching the promote_splash_<i>
                    // file name.
                    finalArray.put(i, finalObject);
                }
                // Still true when no download in this run failed.
                if (SplashManager.getEnabled()) {
                    KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
                    keyValueStore.putInt(PrefKeys.SPLASH_SHOW_NUM, showNum);
                    keyValueStore.putInt(PrefKeys.SPLASH_SHOW_MODE, showMode);
                    keyValueStore.putInt(PrefKeys.SPLASH_PACE_TIMES, paceTimes);
                    keyValueStore.putBool(PrefKeys.SPLASH_IS_CLICK, isClickable);
                    keyValueStore.putBool(PrefKeys.SPLASH_IS_SHOW_START_UP, isShowOnStart);
                    keyValueStore.putString(PrefKeys.SPLASH_START_TIME, startTime);
                    keyValueStore.putString(PrefKeys.SPLASH_END_TIME, endTime);
                    // The list saved here is what loadSplashInfos and findLocalPath read on later
                    // runs.
                    keyValueStore.putString(PrefKeys.SPLASH_INFO_LIST, finalArray.toString());
                    // A new rule update time resets the once-per-day limit of show mode 2, whose
                    // show record is prefixed with this value.
                    keyValueStore.putString("prefs_key_last_splash_rule_update_time", "" + System.currentTimeMillis());
                    // Clears the pending raw data parked by SplashManager.handleResponse, now that
                    // it has been applied.
                    keyValueStore.remove("prefs_key_new_promote_splash_data");
                    // Order matters: the old live directory goes before the rename so the staging
                    // directory can take its name.
                    SplashManager.deleteExpiredFiles();
                    SplashManager.commitSplashDir();
                } else {
                    SplashManager.deleteTempDir();
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; control still reaches the finish message below.
            StatLogger.logException(e);
        }
        // Sent on success, failure and skipped runs alike.
        GenericFramework.getInstance().getMessageCenter().dispatch(BizMessage.create("handle_promote_splash_finish"));
    }
}
