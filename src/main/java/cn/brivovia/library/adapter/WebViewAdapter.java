/*
 * Web container settings backed by app services. Log lines go to Logcat and to a queued log task.
 * A file chooser is run through the local album fragment. Permission and URL checks, identifiers
 * and version come from helper singletons. Typed key-value options go through AppVersionStep's
 * storage. Placeholder views are built for loading and for network state. The two view methods
 * stay non-final so ErrorViewAdapter can restyle them.
 */
package cn.brivovia.library.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.ResultMessage;
import cn.brivovia.genericframework.basic.ResultMessageCallback;
import cn.brivovia.hybird.link.scheme.PermissionChecker;
import cn.brivovia.library.browser.BrowserProxyPolicy;
import cn.brivovia.library.browser.logs.LogUploader;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.datadroid.util.ChannelUtil;
import cn.brivovia.library.security.NativeUrlGuard;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.pagemonitor.PageMonitor;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.Logger;
import cn.brivovia.modules.forum.fragment.LocalAlbumFragment;
import cn.brivovia.modules.forum.model.SelectedFileInfo;
import cn.brivovia.u3wrap.api.AppSettings;
import cn.brivovia.u3wrap.api.JsMessageHandler;
import cn.brivovia.u3wrap.api.VoidCallback;
import cn.elravo.svg.SvgDrawables;

import java.io.File;
import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewAdapter extends AppSettings {

    /**
     * Writes to Logcat at once on the caller's thread, then queues a LogTask so the DensityUtil
     * append happens later on the shared executor.
     */
    @Override
    public final void setStringOption(String tag, final String message) {
        Log.i(tag, message);
        TaskExecutor.getExecutor().execute(new LogTask(this, message));
    }

    @Override
    public final void setFileChooserCallback(final ValueCallback<Uri[]> uploadCallback) {
        // Opens the local album fragment with 1 under extraImageMaxSize and waits for its result
        // message.
        Bundle args = new Bundle();
        args.putInt(LocalAlbumFragment.extraImageMaxSize, 1);
        GenericFramework.getInstance().getEnvironment().startFragmentForResult(
                LocalAlbumFragment.class.getName(),
                args,
                new ResultMessageCallback() {
                    @Override
                    public void onResult(ResultMessage resultMessage) {

                        // Every path ends in onReceiveValue: the Uri of the first file, or null
                        // when the bundle, key or list is missing or empty. A WebView file chooser
                        // must always be answered, or the page keeps waiting.
                        Bundle result = resultMessage.getBundleData();
                        if (result != null && result.containsKey(LocalAlbumFragment.extraResult)) {
                            @SuppressWarnings("unchecked")
                            ArrayList<SelectedFileInfo> selectedFileInfos = result.getParcelableArrayList(LocalAlbumFragment.extraResult);
                            if (selectedFileInfos != null && selectedFileInfos.size() > 0) {
                                // Only the first selection is returned; if three files come back,
                                // only get(0) becomes a file Uri.
                                Uri[] uris = new Uri[1];
                                uris[0] = Uri.fromFile(new File(selectedFileInfos.get(0).path));
                                uploadCallback.onReceiveValue(uris);
                                return;
                            }
                        }
                        uploadCallback.onReceiveValue(null);
                    }
                }, false, false);
    }

    @Override
    public final boolean hasPermissions(String aPage, String aPermission[]) {
        return PermissionChecker.hasPermissions(aPage, aPermission);
    }

    @Override
    public final boolean isDebug() {
        // Returns whether the browser proxy is enabled for the application, checked fresh on each
        // call.
        return BrowserProxyPolicy.SingletonHolder.getInstance().isProxyEnabled(BrivoViaClientApplication.getUpgradedApplication());
    }

    @Override
    public final String getAppVersion() {
        return AccountManagerProvider.getInstance().getAppVersion();
    }

    @Override
    public final String getDeviceId() {
        return AccountManagerProvider.getInstance().getDeviceId();
    }

    @Override
    public final String getUserId() {
        return String.valueOf(AccountManagerProvider.getInstance().getUserId());
    }

    @Override
    public final int getVersionCode() {
        return AccountManagerProvider.getInstance().getVersionCode();
    }

    @Override
    public final boolean isEnabled(String aUrl) {
        // True only when checkUrl returns exactly 1; any other code, such as 0 or 2, counts as not
        // enabled.
        return NativeUrlGuard.getInstance().checkUrl(aUrl) == 1;
    }

    @Override
    public final long getStartTime() {
        // Startup timestamp kept in a static field on the application class, not measured here.
        return BrivoViaClientApplication.appStartTime;
    }

    @Override
    public final JsMessageHandler getBridge() {
        // A new bridge object per call, bound to this adapter.
        return new WebBridgeAdapter(this);
    }

    @Override
    public final VoidCallback getCallback() {
        // A new LogUploader for the current context on each call.
        return new LogUploader(getContext());
    }

    /**
     * Inflates a new loading layout on each call, not a WebView; ErrorViewAdapter only changes its
     * background.
     */
    @Override
    public View getWebView() {
        View loadingView = View.inflate(getContext(), R.layout.ng_sv__loading, null);
        return loadingView;
    }

    /**
     * Picks the general blank-page layout when the network is available, and the network-error
     * layout otherwise. Both branches set the subtitle and retry text, hide error_title and load
     * an SVG into their own image id. Each id must exist in its layout, or the cast or call
     * throws.
     */
    @Override
    public View getLoadingView() {
        View loadingView;
        if (NetworkStateMonitor.isNetworkAvailable()) {
            loadingView = View.inflate(getContext(), R.layout.ng_sv__general, null);
            ((TextView) loadingView.findViewById(R.id.empty_subtitle)).setText(this.context.getString(R.string.ng_general_title));
            ((TextView) loadingView.findViewById(R.id.retry_button)).setText(this.context.getString(R.string.ng_error_to_retry));
            loadingView.findViewById(R.id.error_title).setVisibility(View.GONE);
            ((NGImageView) loadingView.findViewById(R.id.ng_general_image)).setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_general_img));
        } else {
            loadingView = View.inflate(getContext(), R.layout.ng_sv__error, null);
            ((TextView) loadingView.findViewById(R.id.empty_subtitle)).setText(this.context.getString(R.string.ng_error_title));
            ((TextView) loadingView.findViewById(R.id.retry_button)).setText(this.context.getString(R.string.ng_error_to_retry));
            loadingView.findViewById(R.id.error_title).setVisibility(View.GONE);
            ((NGImageView) loadingView.findViewById(R.id.network_error_img)).setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_networkerror_img));
        }
        return loadingView;
    }

    /**
     * The runtime type of defValue chooses the typed getter. For example, getOption("k", 5)
     * autoboxes to Integer and calls getInt, while 5L calls getLong. A null default, or a type
     * such as Double, returns null without reading storage.
     */
    @Override
    public final Object getOption(String key, Object defValue) {
        Logger.logObject(defValue);
        if (defValue instanceof Float) {
            return AppVersionStep.getInstance().getStorage().getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return AppVersionStep.getInstance().getStorage().getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            return AppVersionStep.getInstance().getStorage().getInt(key, (Integer) defValue);
        } else if (defValue instanceof String) {
            return AppVersionStep.getInstance().getStorage().getString(key, (String) defValue);
        } else if (defValue instanceof Boolean) {
            return AppVersionStep.getInstance().getStorage().getBoolean(key, (Boolean) defValue);
        }
        return null;
    }

    @Override
    public final void putOption(String key, Object value) {
        // A Float is stored through the generic put as its string with TYPE_FLOAT, and the other
        // types through typed putters. A null value or an unsupported type is silently not stored.
        Logger.logObject(value);
        if (value instanceof Float) {
            AppVersionStep.getInstance().getStorage().put(key, String.valueOf((Float) value), KeyValueStore.TYPE_FLOAT);
        } else if (value instanceof Long) {
            AppVersionStep.getInstance().getStorage().putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            AppVersionStep.getInstance().getStorage().putInt(key, (Integer) value);
        } else if (value instanceof String) {
            AppVersionStep.getInstance().getStorage().putString(key, (String) value);
        } else if (value instanceof Boolean) {
            AppVersionStep.getInstance().getStorage().putBoolean(key, (Boolean) value);
        }
    }

    @Override
    public final void setIntOption(int pageCode, String pageName) {
        // Records the page only when the monitor is enabled; otherwise it logs a debug line and
        // returns.
        PageMonitor pageMonitor = PageMonitor.getInstance();
        if (!pageMonitor.isEnabled()) {
            StatLogger.debug("addPageMonitorStat > pageMonitor打点关闭");
            return;
        }
        // The page is tagged with type "h5" and an empty last field.
        pageMonitor.addPageInfo(PageMonitor.buildPageInfo(pageCode, pageName, "h5", ""));
    }

    /**
     * Decides from SDK_INT and a JSON dynamic-config value. With
     * {"min_android_ver":19,"need_close_vers":[21]}, SDK 21 gives false and SDK 23 gives true. SDK
     * 18 skips the config and falls back to the API 14 check.
     */
    @Override
    public final boolean isOfflineMode() {
        String configStr = DynamicConfig.getInstance().getString("hardware_acc_support_version");
        try {
            // TextUtils.isEmpty also accepts null, so a missing config falls through to the
            // fallback.
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject config = new JSONObject(configStr);
                int version_min = config.getInt("min_android_ver");
                if (Build.VERSION.SDK_INT >= version_min) {
                    // A missing need_close_vers throws JSONException, which also leads to the
                    // fallback.
                    JSONArray badVersion = config.getJSONArray("need_close_vers");
                    for (int i = 0; i < badVersion.length(); i++) {
                        int v = badVersion.getInt(i);
                        if (Build.VERSION.SDK_INT == v) return false;
                    }
                    return true;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing min_android_ver is logged here and handled like an
            // absent config.
            StatLogger.warn(e);
        }
        // Fallback result: true on ICE_CREAM_SANDWICH (API 14) or later.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    @Override
    public final String getChannelName(Context aContext) {
        return ChannelUtil.getChannelName(aContext);
    }
}
