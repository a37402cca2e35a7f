/*
 * Reports to the page which installed apps are known games, taken from
 * DensityUtil.getInstalledGames, as objects with gameId and packageName. When the request gives an
 * installTime, each entry also gets isNewInstall, which compares the package's first install time
 * against that value.
 */
package cn.brivovia.hybird.api.bridge;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

import com.uc.webview.export.WebView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GetInstalledGamesTask extends BaseTask {

    final JSONObject params;

    final WebView webView;

    GetInstalledGamesTask(ThreadType threadType, JSONObject jSONObject, WebView webView) {
        super(threadType);
        this.params = jSONObject;
        this.webView = webView;
    }

    /**
     * PackageInfo.firstInstallTime exists from API level 9, the level this annotation declares.
     */
    @TargetApi(9)
    @Override
    public final void run() {
        // The list is read outside the try block, so only errors after this point become a failed
        // callback.
        List<DensityUtil.InstalledItem> list = DensityUtil.getInstalledGames();
        String callbackId = null;
        JSONArray jSONArray = null;
        boolean success = true;
        String str = "";
        try {
            StatLogger.debug("%s into getInstallGame", "JSBridge#");
            callbackId = this.params.getString("callbackId");
            // If installTime is 0 or absent, isNewInstall is left out of every entry.
            long optLong = this.params.optLong("installTime", 0L);
            jSONArray = new JSONArray();
            for (DensityUtil.InstalledItem item : list) {
                // Items with gameId 0 or less are skipped.
                if (item.game.gameId > 0) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("gameId", item.game.gameId);
                    jSONObject.put("packageName", item.game.packageName);
                    if (optLong != 0L) {
                        PackageInfo packageInfo = BrivoViaClientApplication.getUpgradedApplication().getPackageManager().getPackageInfo(item.game.packageName, 0);
                        // Example: with installTime 1000, a firstInstallTime of 1500 gives 1,
                        // while 1000 gives 0; a null PackageInfo also gives 0.
                        if (packageInfo == null || packageInfo.firstInstallTime <= optLong) {
                            jSONObject.put("isNewInstall", 0);
                        } else {
                            jSONObject.put("isNewInstall", 1);
                        }
                    }
                    jSONArray.put(jSONObject);
                }
            }
        } catch (Exception e) {
            // A package lookup error, such as a package that is not installed, stops the loop. The
            // callback then reports failure with the array filled so far.
            success = false;
            str = e.getMessage();
            StatLogger.logException(e);
        }
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, callbackId, success, str, jSONArray);
    }
}
