/*
 * Builds a WebView that applies fixed settings, a custom user agent, third-party cookies and
 * autoplay once at construction, and treats JavaScript prompts as native bridge calls. Every
 * constructor runs initView, which installs the inner NGWebViewChromeClient through the
 * superclass. The public setWebChromeClient only stores an outer client, and the inner client
 * forwards most events to it. The inner client reads the shared chromeClient and bridgeSource
 * fields, so both can be swapped at any time. coreDestroy clears chromeClient and marks the view
 * destroyed, and executeJavascript checks that flag before running any script.
 */
package cn.brivovia.gamemanager.business.common.ucwrap.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.bridge.BridgeManager;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ucwrap.core.UaInfoProvider;
import cn.brivovia.gamemanager.business.common.ucwrap.core.UcKernelState;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.NumberCompareUtils;

import com.alibaba.fastjson.JSON;
import com.uc.webview.export.CookieManager;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

import java.util.ArrayList;

public class NGWebView extends WebView {

    private static final String LOG_TAG = "NGWebView#";

    /**
     * Null means the inner client falls back to its own or the superclass behaviour for each
     * event; coreDestroy resets it to null so no events are forwarded after teardown.
     */
    private WebChromeClient chromeClient; // NGWebViewChromeClient 持有它的引用，来转发事件
    @Deprecated
    protected boolean bottomReported;     // 是否已滚动到底部一次，第二次到底时才通知 H5
    @Deprecated
    protected float lastContentBottom;    // 上次通知 H5 时的内容高度

    /**
     * Becomes true only after super.coreDestroy returns without throwing; until then scripts still
     * run and coreDestroy can be called again.
     */
    private boolean destroyed = false;
    /**
     * When null, every prompt is answered with an empty string and no bridge method is invoked.
     */
    private BridgeHost bridgeSource;      // JS 桥
    /**
     * -1 means no cap; any value of zero or more is applied as an upper bound in onMeasure.
     */
    private int maxHeight = -1;
    /**
     * Static and shared by all instances: it becomes true once any instance finishes initView and
     * is never reset.
     */
    private static boolean initialized;   // 是否初始化完成
    @Deprecated
    private int bottomThreshold = 300;    // H5上拉底部阈值，已弃用

    /**
     * Each constructor calls initView after super, so every construction path gets the same
     * settings and clients.
     */
    public NGWebView(Context context) throws RuntimeException {
        super(context);
        initView();
    }

    public NGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NGWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置 bridge 对象，JS桥
     *
     * @param bridgeSource
     */
    public void setBridgeSource(BridgeHost bridgeSource) {
        this.bridgeSource = bridgeSource;
    }

    /**
     * Any Throwable from the state lookup is logged and treated as not ready, so callers such as
     * setupDefaults never see an exception from here.
     */
    public static boolean isUcKernelReady() {
        boolean withUCSDK;
        try {
            withUCSDK = UcKernelState.getInstance().getState() != 2;
        } catch (Throwable e) {
            withUCSDK = false;
            NgLog.w(e);
        }
        return withUCSDK;
    }

    /**
     * Runs in a fixed order and is not wrapped in a try, so if an unguarded step such as
     * configureSettings throws, the static initialized flag stays unchanged.
     */
    private void initView() {

        setupDefaults();

        configureSettings();

        configureUCExtension();

        setupClients();

        disableMediaGestureRequirement();

        enableThirdPartyCookies();

        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private void setupDefaults() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setSoundEffectsEnabled(false);
        setLongClickable(false);

        // The layer type is set only when the kernel check fails: hardware on KitKat and later,
        // software below it, with any failure logged and ignored.
        if (!isUcKernelReady()) {
            try {
                setLayerType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
            } catch (Throwable throwable) {
                NgLog.w(throwable);
            }
        }
    }

    private void enableThirdPartyCookies() {
        try {
            // 开启 3rd Party Cookie
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The per-WebView third-party cookie switch exists only from Lollipop, hence the
                // version guard; failures are logged as errors and construction continues.
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            }
        } catch (Exception e) {
            NgLog.e(e);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        final WebSettings settings = getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources; the constant
            // exists only from Lollipop.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 增加额外的UA信息
        setCustomizedUA(settings);

        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        // 是否支持用户放大缩小。如果设置为true，WebView 将改为使用 built in zoom mechanism
        settings.setSupportZoom(false);
        // 设置是否显示 WebView 的内建缩放工具
        settings.setDisplayZoomControls(false);
        // 设置 WebView 具有 Zoom 按钮
        settings.setBuiltInZoomControls(false);

        settings.setDisplayZoomControls(false);

        // Pins text zoom at 100 percent.
        settings.setTextZoom(100);

        // 是否启用缓存
        settings.setAppCacheEnabled(true);
        // The cache directory sits under the app's private files directory; the database path
        // below follows the same pattern.
        settings.setAppCachePath(getContext().getFilesDir() + "/webcache");

        // 是否启用保存密码
        settings.setSavePassword(false);

        // 是否自动加载图片
        settings.setLoadsImagesAutomatically(true);

        // 是否支持JS的 DOM storage API
        settings.setDomStorageEnabled(true);

        // 是否开启数据库存储功能
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getContext().getFilesDir() + "/localstorage");

        // 开启布局（layout）算法以适应窗口.
        // If set to false, or not provided, the WebView will not support the html viewport tag	.
        settings.setLoadWithOverviewMode(true);//html加载完后会自动缩小页面至屏幕自适应 默认全屏显示
        settings.setUseWideViewPort(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // This setter exists only from Jelly Bean, so older devices keep their default.
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    /**
     * Appends to the kernel's default UA, for example "<default> com.pkg/120; <ua param>
     * nt/<network name> UCBrowser/12.2.3". The version code stays 0 if the package lookup fails,
     * and the network name is read once here, so it is not refreshed when connectivity changes.
     */
    private void setCustomizedUA(WebSettings settings) {
        final Context context = getContext();
        StringBuffer userAgent = new StringBuffer(settings.getUserAgentString()).append(" ");

        String packageName = context.getPackageName();
        int vcode = 0;

        try {
            vcode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            NgLog.e(e);
        }

        userAgent.append(packageName).append("/").append(vcode).append("; ")
                .append(UaInfoProvider.getInstance().getUaParam(context)).append(" nt/")
                .append(NetworkStateManager.getNetworkState().getName())
                .append(" UCBrowser/12.2.3");
        settings.setUserAgentString(userAgent.toString());
    }

    private void configureUCExtension() {
        final UCExtension ucExtension = getUCExtension();
        // The extension settings are applied only when getUCExtension returns an object; the host
        // list "*" applies the business config to every host.
        if (ucExtension != null) {
            ucExtension.getUCSettings().setEnableFastScroller(false);

            // 对所有 host 更新 video_fixed_sw_hostlist 业务配置
            final String[] hostlistToUseU2 = new String[]{"*"};
            UCSettings.updateBussinessInfo(
                    1,
                    2,
                    "video_fixed_sw_hostlist",
                    hostlistToUseU2
            );
        }
    }

    /**
     * 设置WebChromeClient 和WebViewClient
     */
    private void setupClients() {
        final NGWebViewChromeClient nbWebChromeClient = new NGWebViewChromeClient();
        // super must be used here because the overridden setWebChromeClient only stores a
        // reference; calling it directly would never install the forwarding client.
        super.setWebChromeClient(nbWebChromeClient);
        // A plain WebViewClient is installed, so page navigation uses the library's default
        // handling.
        super.setWebViewClient(new WebViewClient());
    }


    /**
     * 媒体播放不需要用户手势触发
     */
    private void disableMediaGestureRequirement() {
        // Lets H5 audio and video start without a tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Does no cleanup of its own; teardown happens only in coreDestroy.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Synchronized so that concurrent calls cannot both pass the destroyed check. The view is
     * removed from its parent before the kernel is destroyed. If super.coreDestroy throws, the
     * exception is logged and destroyed stays false, so a later call repeats the whole sequence.
     */
    @Override
    public synchronized void coreDestroy() {
        if (destroyed) return;

        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        chromeClient = null;
        try {
            destroyDrawingCache();
            super.coreDestroy();

            destroyed = true;
        } catch (Exception e) {
            NgLog.w(e);
        }
    }

    /**
     * Runs immediately on the main thread and otherwise posts to this view's queue. From a
     * background thread, the call therefore returns before the script runs, and the destroyed
     * check happens only when the posted task runs.
     */
    public void runJavascript(final String javascript) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeJavascript(javascript);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    executeJavascript(javascript);
                }
            });
        }
    }

    /**
     * Below KitKat the script goes through loadUrl, with the "javascript:" prefix added if
     * missing. From KitKat on, every occurrence of "javascript:" is removed, not just a leading
     * one, so "javascript:foo()" becomes "foo()". The script is then evaluated and its result is
     * discarded. Exceptions are logged and never rethrown.
     */
    private void executeJavascript(String javascript) {
        if (isDestroyed()) return;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (!javascript.startsWith("javascript:")) {
                    javascript = "javascript:" + javascript;
                }
                loadUrl(javascript);
            } else {
                javascript = javascript.replace("javascript:", "");
                evaluateJavascript(javascript, null);
            }
        } catch (Exception e) {
            NgLog.w(e);
        }
    }

    /**
     * Passing null makes each forwarding method in the inner client use its own or the superclass
     * behaviour again.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // 只保存引用，由内部的 NGWebViewChromeClient 转发事件
        this.chromeClient = client;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Only shrinks and never enlarges the measured height: with maxHeight 500, a measured height
     * of 800 becomes 500, while 300 stays 300. The width is kept as measured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight > -1) {
            if (getMeasuredHeight() > maxHeight) {
                setMeasuredDimension(getMeasuredWidth(), maxHeight);
            }
        }
    }

    /**
     * contentBottom is the content height times the scale, for example 2000 × 1.5 = 3000. With
     * scrollY 1800 and a view height of 1000, 1800 + 1000 + 300 = 3100 ≥ 3000, so the view counts
     * as near the bottom. The first scroll callback inside that zone only sets bottomReported; the
     * next one, even after scrolling away and back, sends page_scroll_bottom, records the height
     * and clears the flag. No more events fire until the content height changes beyond the
     * tolerance.
     */
    @Override
    @Deprecated
    public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
        try {
            super.coreOnScrollChanged(l, t, oldl, oldt);

            // 内容滚动到底部时通知 H5，同一内容高度只通知一次
            float contentBottom = getContentHeight() * getScale();
            if (!NumberCompareUtils.isEqualWithTolerance(lastContentBottom, contentBottom)) {
                if (contentBottom <= getCoreView().getScrollY() + getHeight() + bottomThreshold) {
                    if (bottomReported) {
                        final String javascript = "if(window.JSBridge && JSBridge.onEvent) JSBridge.onEvent('page_scroll_bottom', {}, {})";
                        runJavascript(javascript);

                        lastContentBottom = contentBottom;
                        bottomReported = false;
                    } else {
                        bottomReported = true;
                    }
                }
            }
        } catch (Exception e) {
            NgLog.w(e);
        }
    }

    /**
     * 重写{@link WebChromeClient}
     */
    class NGWebViewChromeClient extends WebChromeClient {
        /**
         * With no outer client, returning true marks the console message as handled.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            if (chromeClient != null) {
                return chromeClient.onConsoleMessage(cmsg);
            }
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            NgLog.d("NGWebView onJsPrompt message=" + message);

            // The prompt message is the bridge call payload. Its result is returned to JavaScript
            // through confirm, and returning true suppresses any native prompt dialog. The outer
            // client never sees prompts.
            if (bridgeSource != null) {
                String bridgeResult = BridgeManager.invokeMethod(bridgeSource, message);
                NgLog.d("NGWebView onJsPrompt result=" + bridgeResult);
                result.confirm(bridgeResult);

                // 上报异常或过长的 JS 调用
                checkAndReportJsCall(bridgeResult, view, url, message, defaultValue);
            } else {
                result.confirm("");
            }
            return true;
        }

        /**
         * alert 转发到业务层处理
         *
         * @param view    view
         * @param url     url
         * @param message alert 内容
         * @param result  JsResult
         * @return 是否成功响应alert
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is reported and confirmed at once, so no dialog is shown, the page script
            // continues, and the outer client is never consulted.
            UaInfoProvider.getInstance().reportAlert(message);
            result.confirm();
            return true;
        }

        /**
         * 桥调用无返回且传入字符串较长时上报：能解析为JSON记为过长调用，否则记为调用异常
         */
        private void checkAndReportJsCall(String bridgeResult, WebView view, String url, String message, String defaultValue) {
            // Only when the bridge returns null for a large payload: 9.9 × 1024 = 10137.6, so at
            // least 10138 characters. A payload that parses as JSON is logged as too long; one
            // that fails to parse is logged as a call exception.
            if (bridgeResult == null && message != null && message.length() >= 9.9 * 1024) {
                try {
                    JSON.parse(message);
                    reportJsCallStat("js_call_long", url, message, defaultValue);
                } catch (Exception e) {
                    // 调用异常
                    reportJsCallStat("js_call_exp", url, message, defaultValue);
                }
            }
        }

        /**
         * 上报H5调用Native的统计
         *
         * @param stat_key     统计标签
         * @param url          当前url
         * @param javascript   当前方法
         * @param query_string 当前方法参数
         */
        private void reportJsCallStat(String stat_key, String url, String javascript, String query_string) {
            try {
                // 超过1024字符时截断
                final int KB = 1 * 1024;

                if (javascript != null && javascript.length() > KB) {
                    javascript = javascript.substring(0, KB - 1);
                }

                if (query_string != null && query_string.length() > KB) {
                    query_string = query_string.substring(0, KB / 2);
                }

                BizLogBuilder.ofStat(stat_key).
                        put("k1", javascript).
                        put("k2", query_string).
                        put("url", url).
                        commit();
            } catch (Exception ignored) {
            }
        }

        /**
         * For void callbacks like this one, the superclass default runs first and the outer client
         * is then notified. For callbacks that return a value, the outer client's answer replaces
         * the default entirely.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (chromeClient != null) {
                chromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (chromeClient != null) {
                chromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            if (chromeClient != null) {
                chromeClient.onReceivedIcon(view, icon);
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
            if (chromeClient != null) {
                chromeClient.onReceivedTouchIconUrl(view, url, precomposed);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (chromeClient != null) {
                chromeClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
        }

        /**
         * If an outer client is set, its return value alone decides whether a new window is
         * created.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message message) {
            if (chromeClient != null) {
                return chromeClient.onCreateWindow(view, dialog, userGesture, message);
            }
            return super.onCreateWindow(view, dialog, userGesture, message);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
            if (chromeClient != null) {
                chromeClient.onRequestFocus(view);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            if (chromeClient != null) {
                chromeClient.onCloseWindow(window);
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (chromeClient != null) {
                return chromeClient.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            if (chromeClient != null) {
                return chromeClient.onJsBeforeUnload(view, url, message, result);
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            if (chromeClient != null) {
                chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
            if (chromeClient != null) {
                chromeClient.onGeolocationPermissionsHidePrompt();
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (chromeClient != null) {
                return chromeClient.getDefaultVideoPoster();
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (chromeClient != null) {
                return chromeClient.getVideoLoadingProgressView();
            }
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            super.getVisitedHistory(callback);
            if (chromeClient != null) {
                chromeClient.getVisitedHistory(callback);
            }
        }

        /**
         * H5 image file 表单的支持
         *
         * @param uploadMsg
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Unlike onShowFileChooser, this older entry point has no album fallback; without an
            // outer client, only the superclass handles it.
            super.openFileChooser(uploadMsg);
            if (chromeClient != null) {
                chromeClient.openFileChooser(uploadMsg);
            }
        }

        /**
         * The outer client gets the first chance. Only if it is absent or returns false does the
         * album picker take over, and the picker always reports the request as handled.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            if (chromeClient != null) {
                boolean ret = chromeClient.onShowFileChooser(webView, callback, fileChooserParams);
                if (ret) {
                    return true;
                }
            }

            // H5 file 表单的支持
            return launchAlbumPicker(callback);
        }

        /**
         * Requests a single image with no preselection and with GIFs allowed. The caller hash is
         * that of this inner client, not the WebView. The album fragment is opened by class name,
         * and its result is turned into the file chooser's answer.
         */
        private boolean launchAlbumPicker(final ValueCallback<Uri[]> callback) {
            final Bundle bundle = new Bundle();
            bundle.putInt(BundleArgs.extraCallerHash, hashCode());
            bundle.putInt(BundleArgs.extraImageMaxSize, 1);
            bundle.putParcelableArrayList(BundleArgs.extraImageSelectedList, null);
            bundle.putString(BundleArgs.extraConfirmBtnTxt, "确认");
            bundle.putBoolean(BundleArgs.extraImageShowSequence, true);
            bundle.putBoolean(BundleArgs.extraSupportGif, true);

            Framework.getInstance().getModuleHost().openForResult("cn.brivovia.modules.forum.fragment.LocalAlbumFragment", bundle, new IResultListener() {
                @Override
                public void onResult(final Bundle resultBundle) {
                    // The result is handed to the ValueCallback on the UI thread. Each branch
                    // below calls it once, either with null, which means nothing was picked, or
                    // with the chosen URIs.
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resultBundle == null) {
                                callback.onReceiveValue(null);
                            } else {
                                ArrayList<Uri> pictures = resultBundle.getParcelableArrayList("select_album_pictures");
                                if (pictures == null || pictures.isEmpty()) {
                                    callback.onReceiveValue(null);
                                } else {
                                    // The list is copied into an array sized exactly to the number
                                    // of picked URIs.
                                    Uri[] uris = pictures.toArray(new Uri[pictures.size()]);
                                    callback.onReceiveValue(uris);
                                }
                            }
                        }
                    });
                }
            }, false, 0);

            return true;
        }
    }
}
