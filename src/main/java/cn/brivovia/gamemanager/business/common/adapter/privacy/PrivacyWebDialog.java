/*
 * A dialog that loads one URL in a WebView below a toolbar showing the given title, and uses a
 * state view that switches between loading, content and error. onCreate inflates the layout, links
 * the retry button to reload, sets up the toolbar, the WebViewClient and the settings, and then
 * calls reload. The WebViewClient callbacks record error codes and keep main-frame errors apart
 * from sub-resource errors. onPageFinished then uses the recorded main-frame error to choose
 * between the error state and the content state. App-scheme links and share links are sent to
 * Navigation rather than loaded in the page.
 */
package cn.brivovia.gamemanager.business.common.adapter.privacy;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ucwrap.core.UaInfoProvider;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

public class PrivacyWebDialog extends Dialog {

    private NGStateView stateView;
    private WebView webView;
    private ToolBar toolBar;
    private String url;

    private String title;

    /**
     * Set true when a page starts and false when it finishes; in this class it is read only in the
     * debug log.
     */
    private boolean loading;

    /**
     * 最后一个发生错误的状态码，主框架/子框架都有
     * */
    private Integer lastErrorCode;

    /**
     * 主框架发生错误的状态码
     * 主要是为了有个标记,判断是否主框架错误,如果有错误显示错误页面
     * */
    private Integer mainErrorCode;
    private String mainErrorMessage;

    /**
     * 是否发生加载错误
     * */
    private boolean loadFailed;

    public PrivacyWebDialog(Context context, String url, String title) {
        // Uses the app's own dialog style resource.
        super(context, AppResources.StyleRes.MyDialogStyle);
        this.url = url;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the dialog's content view becomes the root.
        setContentView(inflater.inflate(AppResources.LayoutRes.dialog_privacy_web, null));

        stateView = findViewById(AppResources.IdRes.state_view);
        // The retry button on the error state reloads the same URL.
        if (stateView != null) {
            stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }

        // initWebView has to run before initWebSettings, which reads webView; reload comes last so
        // the client and settings are in place before the first load.
        initToolBar();
        initWebView();
        initWebSettings();

        reload();
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        // Runs first so that it extends the WebView's default user-agent string.
        appendUserAgent(settings);

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Keeps page text at 100 percent.
        settings.setTextZoom(100);
        settings.setAppCacheEnabled(true);
        // The app cache and the database storage both live under the app's private files
        // directory.
        settings.setAppCachePath(getContext().getFilesDir() + "/webcache");
        settings.setSavePassword(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getContext().getFilesDir() + "/localstorage");
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLightTouchEnabled(false);

        // This setter exists only from API 16 (Jelly Bean), which is why it is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
    }

    /**
     * Builds "<default UA> <package>/<versionCode>; <ua info> nt/<network name>". For a package
     * reporting version 42, the middle part reads "<package>/42; ". If the package lookup fails,
     * the error is logged and the version stays 0.
     */
    private void appendUserAgent(WebSettings settings) {
        Context context = getContext();
        StringBuffer  userAgent = new StringBuffer(settings.getUserAgentString()).append(" ");

        String packageName = context.getPackageName();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        }catch (Exception e){
            NgLog.error(e);
        }
        userAgent.append(packageName)
                .append("/")
                .append(versionCode)
                .append("; ")
                .append(UaInfoProvider.getInstance().getUaInfo(context))
                .append(" nt/")
                .append(NetworkStateManager.getNetworkState().getName());

        settings.setUserAgentString(userAgent.toString());
    }

    /**
     * Every toolbar setup step is skipped when the layout has no toolbar. Back closes the dialog,
     * and the other buttons open the message centre or the download manager.
     */
    private void initToolBar() {
        toolBar = findViewById(AppResources.IdRes.tool_bar);
        if (toolBar != null) {
            toolBar.setVisibility(View.VISIBLE);
            toolBar.setCenterText(title);
            toolBar.setListener(new ToolBar.ToolBarListenerAdapter() {

                @Override
                public void onBackClick() {
                    dismiss();
                }

                @Override
                public void onRightIcon1Click() {
                    Navigation.navigate(PageType.MESSAGE_CENTER, new BundleBuilder().putString("from", "").create());
                }

                @Override
                public void onRightIcon2Click() {
                    Navigation.navigate("download_manager", (Bundle) null);
                }

                @Override
                public void onDownloadClick() {
                    Navigation.navigate(PageType.DOWNLOAD_MANAGER, new BundleBuilder().putString("from", "").create());
                }
            });
        }
    }

    private void initWebView() {
        // Unlike the state view and the toolbar, the WebView is not null-checked here, so the
        // layout must contain it.
        webView = findViewById(AppResources.IdRes.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NgLog.debug((Object) ("WebViewFragment shouldOverrideUrlLoading loading=" + loading + ", url=" + url));
                if (TextUtils.isEmpty(url)) {
                    return true;
                }

                if (url.startsWith("brivovia://")
                        || url.startsWith("http://web.playzone.example/share?")
                        || url.startsWith("https://web.playzone.example/share?")
                        || Navigation.isThirdPartyScheme(url)) {
                    Navigation.navigate(url, (Bundle) null);
                    return true;
                }

                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // lastErrorCode and loadFailed are cleared on every start, but mainErrorCode is
                // only cleared by reload(), so once a main-frame error is set, later finished pages
                // still show the error state until the next reload.
                loading = true;
                lastErrorCode = null;
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading = false;
                if (!loadFailed) {
                    if (mainErrorCode != null){
                        showErrorState();
                    }else {
                        showContentState();
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (error != null && request != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int errorCode = error.getErrorCode();
                        lastErrorCode = errorCode;

                        // 主框架错误才显示错误页面
                        if (request.isForMainFrame()) {
                            //如果是主框架，截获错误状态
                            mainErrorCode = errorCode;
                            mainErrorMessage = String.valueOf(error.getDescription());
                        }
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // if Android M(6.0) 以上,会回调 WebResourceRequest 方式,此处忽略
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                lastErrorCode = errorCode;

                if (failingUrl != null && failingUrl.equals(view.getUrl())) {
                    //如果是主框架，截获错误状态
                    mainErrorCode = errorCode;
                    mainErrorMessage = description;
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                if (request != null && errorResponse != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int statusCode = errorResponse.getStatusCode();
                        lastErrorCode = statusCode;

                        if (request.isForMainFrame()) {
                            //如果是主框架，截获状态码（4xx，5xx）
                            mainErrorCode = statusCode;
                            mainErrorMessage = errorResponse.getReasonPhrase();
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //如果是https(ssl)错误，拒绝加载
                if (handler != null) {
                    handler.cancel();
                }
            }
        });
    }

    /**
     * 显示错误状态
     * */
    private void showErrorState() {
        // Posted to the UI thread through TaskRunner, and skipped when the layout has no state
        // view; the content and loading variants below work the same way.
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateView != null) {
                    stateView.setState(NGStateView.ContentState.ERROR);
                }
            }
        });
    }

    /**
     * 显示内容状态
     * */
    private void showContentState() {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateView != null) {
                    stateView.setState(NGStateView.ContentState.CONTENT);
                }
            }
        });
    }

    /**
     * 显示加载状态
     * */
    private void showLoadingState() {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateView != null) {
                    stateView.setState(NGStateView.ContentState.LOADING);
                }
            }
        });
    }

    /**
     * Clears the main-frame error so that a retry can reach the content state again; it shows
     * loading first, then reloads the same URL.
     */
    private void reload() {
        mainErrorCode = null;
        mainErrorMessage = null;
        showLoadingState();
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
