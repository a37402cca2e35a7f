/*
 * Hosts a UC WebView page that is set up from bundle arguments, either at full size or as a sized
 * dialog, with an optional toolbar, a state view that switches between loading, error and content,
 * and an optional nested-scroll link to an AppBarLayout. onCreate reads the arguments,
 * createRootView picks the layout from them, and initViews wires the views, installs the web and
 * chrome clients, and starts the first load through loadCurrentUrl. The clients share per-page
 * fields: onPageStarted resets them, the error callbacks record main-frame failures in
 * pendingLoadError and title, and either onReceivedTitle or onPageFinished then settles the state
 * view and reports to a WebPageMonitor. Clicked links go to in-app navigation, to Android intents
 * or to the WebView itself, and downloads are handed to an external app.
 */
package cn.brivovia.gamemanager.business.common.ucwrap.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.stat.a.WebPageMonitor;
import cn.brivovia.gamemanager.business.common.ucwrap.widget.NGWebView;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.anim.DownloadFlyAnim;
import cn.brivovia.gamemanager.business.common.ui.coordinatelayout.WebNestedScrollView;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class WebViewFragment extends BaseWebViewFragment {

    @Nullable
    private NGStateView stateView;
    @Nullable
    private WebNestedScrollView nestedScrollView;
    @Nullable
    private ToolBar toolBar;
    /**
     * Created in initViews; loadCurrentUrl, the show*State methods and onReceivedTitle all call
     * it, so none of them may run before initViews assigns it.
     */
    private WebPageMonitor statReporter;

    private boolean fullscreen;
    private boolean transparent;
    /**
     * True from onPageStarted until onPageFinished; onReceivedTitle acts only while it is true,
     * and shouldOverrideUrlLoading then leaves remaining URLs to the WebView.
     */
    private boolean pageLoading;
    /**
     * Set when onReceivedTitle has already switched to content, so onPageFinished leaves the state
     * alone.
     */
    private boolean titleReceived;
    private boolean nestedScrollEnabled;
    private DownloadFlyAnim downloadAnimator;

    /**
     * Code of the latest failed request in any frame; it is cleared per page and only logged.
     */
    private Integer lastResErrorCode;
    /**
     * 1 is both the default and the only value that adds the message and download icons.
     */
    private int toolbarMode = 1;
    /**
     * -1 marks an unset offset, which applyDialogSize turns into centring on that axis.
     */
    private int dialogLeft = -1;
    private int dialogTop = -1;
    private int dialogWidth;
    private int dialogHeight;
    private boolean dialogMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything is read here because createRootView, which runs next, depends on dialogMode.
        fullscreen = BundleArgs.getBoolean(getBundleArguments(), "fullscreen");
        transparent = BundleArgs.getBoolean(getBundleArguments(), "transparent");
        toolbarMode = BundleArgs.getInt(getBundleArguments(), "toolbar_mode", 1);
        // packageName holds the "title" argument; when it is non-null it stays as fixed toolbar
        // text.
        packageName = BundleArgs.getString(getBundleArguments(), "title");
        nestedScrollEnabled = BundleArgs.getBoolean(getBundleArguments(), "enable_nested_scroll");

        dialogWidth = KeyboardUtil.toPx(getContext(), (float) BundleArgs.getInt(getBundleArguments(), "width"));
        dialogHeight = KeyboardUtil.toPx(getContext(), (float) BundleArgs.getInt(getBundleArguments(), "height"));
        // Dialog mode needs both converted sizes above 0; otherwise the normal layout is used.
        dialogMode = dialogWidth > 0 && dialogHeight > 0;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(dialogMode ? AppResources.layout.fragment_dialog_webview : AppResources.layout.fragment_webview, container, false);
    }

    @Override
    public void initViews() {

        webView = (NGWebView) findView(AppResources.id.webview);
        webView.getSettings();

        // Must follow the webView assignment, because the dark full-screen style in initToolBar
        // paints webView.
        initToolBar();

        nestedScrollView = (WebNestedScrollView) findView(AppResources.id.nested_scrollview);
        if (nestedScrollView != null) {
            nestedScrollView.setNestedScrollingEnabled(nestedScrollEnabled);
        }

        webView = (NGWebView) findView(AppResources.id.webview);
        // Built before the loadCurrentUrl call below, which reports the page start to it.
        statReporter = new WebPageMonitor(webView);

        if (dialogMode) {
            // Passes the initial -1 offsets, so sizes that fit, e.g. 300x400 on a 1080x1920
            // screen, keep both at -1 and the web view is centred in its parent.
            applyDialogSize(dialogLeft, dialogTop, dialogWidth, dialogHeight);
        }

        stateView = (NGStateView) findView(AppResources.id.state_view);
        if (stateView != null) {
            stateView.setNestedScrollingEnabled(nestedScrollEnabled);
            // Retry reloads the same URL through loadCurrentUrl, which shows the loading state
            // again.
            stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCurrentUrl();
                }
            });
        }

        contentView = findView(AppResources.id.container);
        // Clears every layer so that content beneath the page shows through; colour 0 is fully
        // transparent ARGB, and the background drawable, if there is one, also gets alpha 0.
        if (transparent && contentView != null) {
            contentView.setBackgroundResource(AppResources.color.transparent_00);
            stateView.setBackgroundResource(AppResources.color.transparent_00);
            nestedScrollView.setBackgroundResource(AppResources.color.transparent_00);

            webView.setBackgroundColor(0);
            if (webView.getBackground() != null) {
                webView.getBackground().setAlpha(0);
            }
        }

        // Checked with hasKey so that without the argument the layout's own background stays.
        if (rootView != null && BundleArgs.hasKey(getBundleArguments(), "content_bg_color")) {
            rootView.setBackgroundColor(BundleArgs.getInt(getBundleArguments(), "content_bg_color"));
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NgLog.d("WebViewFragment shouldOverrideUrlLoading loading=" + pageLoading + ", url=" + url);

                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                // App-scheme links, share pages on http or https, and third-party schemes go to
                // in-app navigation; returning true stops the WebView from loading them.
                if (url.startsWith("brivovia://") || url.startsWith("http://web.9game.cn/share?") || url.startsWith("https://web.9game.cn/share?") || Navigation.isThirdPartyScheme(url)) {
                    Navigation.navigateForWebpage(url, (Bundle) null);
                    return true;
                }

                if (url.startsWith("intent:")) {
                    try {
                        // Adding BROWSABLE and clearing the component and selector lets only
                        // activities that accept browsable implicit intents receive the parsed
                        // Intent.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        PackageManager pm = view.getContext().getPackageManager();
                        // Started only if an activity resolves; otherwise, or if parsing throws,
                        // control falls through to the checks below.
                        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            view.getContext().startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        NgLog.w(e);
                    }
                }

                if (pageLoading || TextUtils.isEmpty(url)) {
                    return false;
                }

                // A URL that Navigation parses into an action aimed at another class opens through
                // jumpTo; if there is no action, or jumpTo returns false, the URL loads here.
                Navigation.Action action = Navigation.Action.parse(url, null);
                if (action != null) {
                    // 在同类返回 false
                    if (TextUtils.equals(WebViewFragment.this.getClass().getName(), action.targetClassName)) {
                        return false;
                    }
                    if (action.jumpTo()) {
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                NgLog.d("WebViewFragment onPageStarted=" + url);
                // Resets the per-page state so that errors and titles from the previous page can't
                // decide this page's state.
                pageLoading = true;
                lastResErrorCode = null;
                pendingLoadError = null;
                titleReceived = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                NgLog.d("WebViewFragment onPageFinished, url: %s, mainFrameErrorCode: %d, lastResErrorCode: %d", url, pendingLoadError, lastResErrorCode);
                pageLoading = false;
                // Without an earlier title, a recorded main-frame error shows the error view and
                // its absence shows content; e.g. a main-frame 404 ends in the error view with
                // code 404.
                if (!titleReceived) {
                    if (pendingLoadError != null) {
                        showErrorState();
                    } else {
                        showContentState();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                NgLog.w("WebViewFragment onReceivedError=" + errorCode + " " + description + " " + failingUrl);
                lastResErrorCode = errorCode;
                // Only a failure of the URL the view is currently on counts as a page error;
                // sub-resource failures just update lastResErrorCode.
                if (failingUrl != null && failingUrl.equals(view.getUrl())) {
                    pendingLoadError = errorCode;
                    title = description;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null && request != null) {
                    int errorCode = error.getErrorCode();
                    lastResErrorCode = errorCode;

                    // This overload tells main-frame failures apart through isForMainFrame instead
                    // of comparing URLs.
                    if (request.isForMainFrame()) {
                        pendingLoadError = errorCode;
                        title = String.valueOf(error.getDescription());
                    }

                    NgLog.w("WebViewFragment onReceivedError, code: %d, description: %s, main: %s, url: %s", errorCode, error.getDescription(), String.valueOf(request.isForMainFrame()), request.getUrl());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request != null && errorResponse != null) {
                    int errorCode = errorResponse.getStatusCode();
                    lastResErrorCode = errorCode;

                    // HTTP status codes share pendingLoadError with network codes: a main frame
                    // answered with 404 stores 404 and its reason phrase, while a failing image
                    // only updates lastResErrorCode.
                    if (request.isForMainFrame()) {
                        pendingLoadError = errorCode;
                        title = errorResponse.getReasonPhrase();
                    }

                    NgLog.w("WebViewFragment onReceivedHttpError, code: %d, reason: %s, main: %s, url: %s", errorCode, errorResponse.getReasonPhrase(), String.valueOf(request.isForMainFrame()), request.getUrl());
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                NgLog.d("WebViewFragment onReceivedSslError");
                // This callback records no error code, so onPageFinished relies on whatever the
                // other callbacks stored.
                if (handler != null) {
                    // do not load pages whose certificate failed validation
                    handler.cancel();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String receivedTitle) {
                NgLog.d("WebViewFragment onReceivedTitle " + receivedTitle);

                if (!pageLoading) { // H5页面加载完成后忽略页面title
                    return;
                }

                // Titles are ignored once a main-frame error is recorded, so content can't take
                // the place of the error path in onPageFinished.
                if (pendingLoadError == null) {
                    if (receivedTitle != null) {
                        // Such a title returns before titleReceived is set, which leaves the state
                        // decision to onPageFinished.
                        if (receivedTitle.startsWith("https://") || receivedTitle.startsWith("http://")) {
                            // if title is url
                            return;
                        }
                    }

                    if (toolBar != null && packageName == null) { // 页面带了title就不用
                        toolBar.setCenterText(receivedTitle);
                    }
                    // Shows content on the first usable title, before the page finishes;
                    // titleReceived then makes onPageFinished skip its own switch.
                    showContentState();
                    titleReceived = true;

                    statReporter.onPageFinished();
                }
            }
        });
        webView.setDownloadListener(new ExternalDownloadListener());

        loadCurrentUrl();

        // Deferred through the root view's message queue, so it runs after initViews has returned.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                bindNestedScroll();
            }
        });

        // The fly animation targets the toolbar's download button, so without a toolbar there is
        // none, and the lifecycle methods check for null.
        if (toolBar != null) {
            View toolbarDownloadView = toolBar.getRightDownloadBtn();
            downloadAnimator = new DownloadFlyAnim(rootView, toolbarDownloadView);
        }
    }

    private void bindNestedScroll() {
        // Only with nested scrolling enabled and an AppBarLayout found does the scroll view get a
        // handler that decides whether the page or the bar takes the scroll.
        if (nestedScrollEnabled) {
            AppBarLayout appBarLayout = findAppBarLayout();
            if (appBarLayout != null) {
                //hack AppBarLayout scrolling behavior
                nestedScrollView.setNestedScrollHandler(new WebNestedScrollView.NestedScrollHandler() {
                    @Override
                    public boolean canScrollUp() {
                        // a is the bar's height, so the result is true once the bottom has risen
                        // by the whole scroll range; with height 200 and range 150 it is true only
                        // at a bottom of 50 or less.
                        int a = appBarLayout.getBottom() - appBarLayout.getTop();
                        return appBarLayout.getBottom() <= a - appBarLayout.getTotalScrollRange();
                    }

                    @Override
                    public boolean canScrollDown() {
                        if (webView == null || webView.getCoreView() == null) {
                            return false;
                        }
                        // True while the web content is scrolled below its top.
                        return webView.getCoreView().getScrollY() > 0;
                    }
                });
            }
        }
    }

    private AppBarLayout findAppBarLayout() {
        // Two-step lookup, a CoordinatorLayout from the root view and then an AppBarLayout from
        // it; a null result is checked by bindNestedScroll.
        CoordinatorLayout coordinatorLayout = BackgroundHelper.findViewOfType(rootView, CoordinatorLayout.class);
        return BackgroundHelper.findViewOfType(coordinatorLayout, AppBarLayout.class);
    }

    protected void initToolBar() {

        toolBar = (ToolBar) findView(AppResources.id.tool_bar);
        if (toolBar != null) {

            // Full-screen pages hide the toolbar; dark_style also paints the container and the web
            // view dark.
            if (fullscreen) {
                boolean darkStyle = BundleArgs.getBoolean(getBundleArguments(), "dark_style");
                if (darkStyle) {
                    View container = findRootView(AppResources.id.container);
                    if (container != null) {
                        container.setBackgroundColor(ColorUtils.colorTextDark);
                    }

                    webView.setBackgroundColor(ColorUtils.colorTextDark);
                }

                toolBar.setVisibility(View.GONE);
            } else {
                toolBar.setVisibility(View.VISIBLE);
                // The "title" argument may be null, and only in that case does onReceivedTitle
                // later replace it.
                toolBar.setCenterText(packageName);
                if (toolbarMode == 1) {
                    toolBar.setRightIcon1Res(AppResources.mipmap.ng_navbar_messagebox_icon).showDownloadIcon(true);
                }

                toolBar.setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }

                    @Override
                    public void onRightIcon1Click() {
                        Navigation.navigate(PageType.MESSAGE_CENTER, new BundleBuilder().putString("from", "").create());
                    }

                    @Override
                    public void onRightIcon2Click() {
                        Navigation.navigateForWebpage("download_manager", (Bundle) null);
                    }

                    @Override
                    public void onDownloadClick() {
                        Navigation.navigate(PageType.DOWNLOAD_MANAGER, new BundleBuilder().putString("from", "").create());
                    }

                });
            }
        }
    }

    private void showErrorState() {
        // The state change is posted to the UI thread, but the report runs at once on the calling
        // thread, so it can come before the visible switch.
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateView != null) {
                    stateView.setState(NGStateView.ContentState.ERROR);
                }
            }
        });
        // Reports the main-frame code and the description or reason phrase that the error
        // callbacks stored in title.
        statReporter.onPageError(pendingLoadError, title);
    }

    private void showContentState() {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateView != null) {
                    stateView.setState(NGStateView.ContentState.CONTENT);
                }
            }
        });
        statReporter.onPageFinished();
    }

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

    @Override
    public void loadUrl(String url) {
        // Only puts the given URL into the toolbar's center text on the UI thread; nothing here
        // calls the WebView.
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toolBar != null) {
                    toolBar.setCenterText(url);
                }
            }
        });
    }

    @Override
    public void loadCurrentUrl() {
        // Reports the start and requests the loading view before super begins the load, so the
        // content or error switch from the client callbacks is requested after it.
        statReporter.onPageStart(url);
        showLoadingState();
        super.loadCurrentUrl();
    }

    class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Does nothing unless isAdded() is true; the URL opens with ACTION_VIEW in a new task
            // for another app to handle.
            if (isAdded()) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast("无下载器可下载文件");
                }
            }
        }
    }

    private void applyDialogSize(int left, int top, int width, int height) {
        // Both axes are clamped the same way: a size that fits keeps its value and pulls the
        // offset back onto the screen, while a size of 0 or less, or larger than the screen,
        // becomes -1 with offset 0. E.g. on a 1080 screen, width 400 with left 800 gives left 680,
        // and width 1200 gives width -1 and left 0.
        if (width > 0) {
            int screenWidth = KeyboardUtil.getScreenWidth(getContext());
            if (width <= screenWidth) {
                if (width + left > screenWidth) {
                    left = screenWidth - width;
                }
            } else {
                // width is too large, use default layout
                width = -1;
                left = 0;
            }
        } else {
            // width is unset, use default layout
            width = -1;
            left = 0;
        }
        if (height > 0) {
            int screenHeight = KeyboardUtil.getScreenHeight(getContext());
            if (height <= screenHeight) {
                if (height + top > screenHeight) {
                    top = screenHeight - height;
                }
            } else {
                height = -1;
                top = 0;
            }
        } else {
            height = -1;
            top = 0;
        }
        dialogLeft = left;
        dialogTop = top;
        dialogHeight = height;
        dialogWidth = width;

        NgLog.d("H5Page#dialog width:%d, height:%d, left:%d , top:%d", dialogWidth, dialogHeight, dialogLeft, dialogTop);

        // A width of -1 equals MATCH_PARENT; the height wraps its content and dialogHeight caps it
        // only through setMaxHeight.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // An offset still at -1 centres that axis: both unset gives CENTER_IN_PARENT, only left
        // unset gives CENTER_HORIZONTAL, and only top unset gives CENTER_VERTICAL; a clamped 0
        // counts as a real offset.
        if (dialogLeft == -1) {
            if (dialogTop == -1) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        } else {
            if (dialogTop == -1) {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        }

        params.setMargins(dialogLeft, dialogTop, 0, 0);

        webView.setLayoutParams(params);
        webView.setMaxHeight(dialogHeight);
        webView.requestLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any running fly animation; onDestroy releases the animator.
        if (downloadAnimator != null) {
            downloadAnimator.cancelAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadAnimator != null) {
            downloadAnimator.release();
        }
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        if (toolBar != null) {
            // Registered only in the foreground and unregistered in onBackground, which keeps the
            // two calls paired.
            toolBar.registerDownloadAnim();
        }
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        if (toolBar != null) {
            toolBar.unregisterDownloadAnim();
        }
    }
}
