/*
 * Tells the page whether an app package is installed. It fills the caller's result object with
 * installResult and, when the package is found, versionCode and versionName. Not found counts as
 * success with installResult false. Any other exception reports failure, sending result as filled
 * up to that point.
 */
package cn.brivovia.hybird.api.bridge;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class GetPackageInfoTask extends BaseTask {

    final String packageName;

    /**
     * Owned by the caller and changed in place, so the keys added here sit beside whatever the
     * caller already put.
     */
    final JSONObject result;

    final WebView webView;

    final String callbackId;

    GetPackageInfoTask(ThreadType type, String name, JSONObject result, WebView webView, String callbackId) {
        super(type);
        this.packageName = name;
        this.result = result;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        try {
            PackageInfo info = BrivoViaClientApplication.app().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            // A null info is answered the same way as a missing package.
            if (info != null) {
                // package found.
                result.put("installResult", true);
                result.put("versionCode", info.versionCode);
                result.put("versionName", info.versionName);
                BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, callbackId, true, "", result);
            } else {
                result.put("installResult", false);
                BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, callbackId, true, "", result);
            }
        } catch (PackageManager.NameNotFoundException e) {
            try {
                result.put("installResult", false);
            } catch (JSONException ignore) {
            }
            BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, callbackId, true, "", result);
        } catch (Exception e) {
            BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, callbackId, false, "", result);
        }
    }
}
