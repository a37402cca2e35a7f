/*
 * Handles page-level bridge calls: reporting page-load details to the host, closing the current
 * page, opening a page and asking whether the host is in the foreground. handle serves them
 * synchronously, while handleAsync intercepts openWindow so a caller can get a result. A callback
 * given when opening a blank-target browser page is kept in a field, then fired with the close
 * parameters and cleared by the next closeWindow on this handler.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.StringUtils2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

/**
 * 页面相关操作: 关闭当前窗口，打开窗口，标记页面加载完成,...
 */
@BridgeHandler.BridgeMethods(names = {
        BridgeNavigationHandler.ON_PAGE_LOAD_COMPLETE,
        BridgeNavigationHandler.CLOSE_WINDOW,
        BridgeNavigationHandler.OPEN_WINDOW,
        BridgeNavigationHandler.IS_PAGE_FOREGROUND,
})
public class BridgeNavigationHandler extends BridgeHandlerBase {

    public static final String ON_PAGE_LOAD_COMPLETE = "onPageLoadComplete";
    public static final String OPEN_WINDOW = "openWindow";
    public static final String CLOSE_WINDOW = "closeWindow";
    public static final String IS_PAGE_FOREGROUND = "isPageForeground";

    // Pending callback from the last blank-target openWindow; a later blank-target openWindow
    // replaces it, even with null.
    private BridgeHandler.ResultCallback2 callback;

    @Override
    public Object handle(@NonNull BridgeHost host, String methodName, JSONObject extras) {
        if (ON_PAGE_LOAD_COMPLETE.equals(methodName)) {
            // 记录模块和页面名称
            String moduleName = extras == null ? null : extras.getString("module_name");
            String pageName = extras == null ? null : extras.getString("page_name");

            // getIntValue turns a missing game_id into 0, so the string is "0", which the check
            // below treats as no id.
            String gameId = extras == null ? null : String.valueOf(extras.getIntValue("game_id"));
            String infoId = extras == null ? null : extras.getString("info_id");
            String giftId = extras == null ? null : extras.getString("gift_id");

            // Example: game_id 0, info_id empty and gift_id "12" give hasId true, so all five
            // values go to the host in a Bundle; with no ids, only the module and page names are
            // set.
            boolean hasId = (!TextUtils.isEmpty(gameId) && !TextUtils.equals(gameId, "0")) || !TextUtils.isEmpty(infoId) || !TextUtils.isEmpty(giftId);
            if (hasId) {
                Bundle bundle = new Bundle();
                bundle.putString("module_name", moduleName);
                bundle.putString("page_name", pageName);
                bundle.putString("game_id", gameId);
                bundle.putString("info_id", infoId);
                bundle.putString("gift_id", giftId);
                host.updateExtras(bundle);
            } else {
                // 更新模块和页面名称
                host.setStringProperty(moduleName, pageName);
            }
            // Returns boolean true, while other branches return the string "true".
            return true;
        } else if (CLOSE_WINDOW.equals(methodName)) {
            // Closing runs on the UI thread and the method answers "true" at once, before goBack
            // has run, so the reply does not reflect whether a page was popped.
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeWindow(extras);
                }
            });
            return "true";
        } else if (OPEN_WINDOW.equals(methodName)) {
            return openWindow(extras, null);
        } else if (IS_PAGE_FOREGROUND.equals(methodName)) {
           return host.isForeground();
        }
        return null;
    }

    @Override
    public void handleAsync(@NonNull BridgeHost host, String methodName, JSONObject extras, ResultCallback2 callback) {
        // Only this path hands openWindow the real callback; the synchronous path passes null, so
        // forResult pages and blank-page close notifications need the async entry.
        if (OPEN_WINDOW.equals(methodName)) {
            openWindow(extras, callback);
        } else {
            super.handleAsync(host, methodName, extras, callback);
        }
    }

    private String closeWindow(JSONObject extras) {
        String result = null;
        if (callback != null) {
            callback.onResult(true, "", extras);
            callback = null;
        }
        // Yields "true" only when navigation had a page to go back to; the runnable that calls
        // this discards the value.
        if (Navigation.goBack()) {
            result = "true";
        }
        return result;
    }

    private String openWindow(JSONObject extras, ResultCallback2 callback) {
        if (extras == null) {
            return null;
        }

        String result = null;

        String target = extras.getString("target");
        // target "blank" opens the browser page with the given url; any other target is treated as
        // a page route.
        if ("blank".equals(target)) {
            String url = extras.getString("url");
            if (TextUtils.isEmpty(url)) {
                return "false";
            }

            StringBuilder urlBuilder = new StringBuilder(url);

            Bundle args = new Bundle();
            JSONObject options = extras.getJSONObject("options");
            if (options != null) {
                args.putInt("width", options.getIntValue("width"));
                args.putInt("height", options.getIntValue("height"));
            }

            JSONObject params = extras.getJSONObject("params");
            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    // Example: url "a/b" with params {x:1, y:2} becomes "a/b?x=1&y=2", keys taken
                    // in key-set order and values appended in their string form.
                    urlBuilder.append(urlBuilder.indexOf("?") < 0 ? "?" : "&");
                    urlBuilder.append(key);
                    urlBuilder.append("=");
                    urlBuilder.append(params.get(key));
                }
            }
            args.putString("url", urlBuilder.toString());

            boolean succ = Navigation.navigate(PageType.BROWSER, args);
            this.callback = callback;// 通知返回结果给js
            result = String.valueOf(succ);
        } else {
            Bundle args = new Bundle();

            Object params = extras.get("params");
            boolean forResult = extras.getBooleanValue("forResult");

            String url = extras.getString("url");
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> map = StringUtils2.parseQueryToMap(url, false);
                // The pn query parameter, when present, becomes the page title.
                String pageTitle = map.get("pn");
                if (!TextUtils.isEmpty(pageTitle)) {
                    args.putString("title", pageTitle);
                }
            } else {
                // The page address falls back from url to target, then to pageType when both are
                // empty.
                url = extras.getString("target");
            }
            if (TextUtils.isEmpty(url)) {
                url = extras.getString("pageType");
            }
            // params may be the string "fullscreen", which sets a fullscreen flag, or an object
            // whose entries are copied into the arguments as strings.
            if (params instanceof String && "fullscreen".equals(params)) {
                args.putString("fullscreen", "true");
            } else if (params instanceof JSONObject) {
                JSONObject paramsObject = (JSONObject) params;
                Set<String> keys = paramsObject.keySet();
                for (String key : keys) {
                    args.putString(key, paramsObject.getString(key));
                }
            }

            boolean succ = false;
            // A result listener is attached only when forResult is set and a callback exists; the
            // returned page's Bundle becomes JSON, or null when empty, and is passed on as
            // success.
            if (forResult && callback != null) {
                succ = Navigation.navigate(Navigation.Action.parse(url, args).setResultListener(new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        JSONObject json = null;
                        if (bundle != null && !bundle.isEmpty()) {
                            json = new JSONObject();
                            Set<String> keys = bundle.keySet();
                            for (String key : keys) {
                                json.put(key, bundle.get(key));
                            }
                        }
                        callback.onResult(true, "", json);
                    }
                }));
            } else {
                succ = Navigation.navigate(url, args);
            }
            // Failure here yields null rather than "false", unlike the blank branch.
            result = succ ? "true" : null;
        }

        return result;
    }
}
