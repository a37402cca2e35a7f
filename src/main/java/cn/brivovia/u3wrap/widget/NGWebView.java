/*
 * Wraps the core web view so that each load runs through a main-thread state machine. loadUrl,
 * postUrl and reload record the target in currentUrl, loadType, postData and headers, wait for a
 * ReadyChecker if one is set, and then post a message to StateMachine, whose states show or hide
 * the loading and error views. InnerClient and InnerChromeClient stay installed on the core.
 * Clients passed to the public setters are only stored and called from them, so this class sees
 * each page start, finish and error first. JS prompts go to the settings' bridge, and page events
 * leave through JsEventSender.
 */
package cn.brivovia.u3wrap.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.u3wrap.api.AppSettings;
import cn.brivovia.u3wrap.api.JsMessageHandler;
import cn.brivovia.u3wrap.api.WebViewListener;
import cn.brivovia.u3wrap.core.UCCoreWrap;
import cn.brivovia.u3wrap.log.H5Log;
import cn.brivovia.u3wrap.model.LoadFailInfo;
import cn.brivovia.u3wrap.web.JsEventSender;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.UCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's web view: a WebView whose loading runs through a small state machine (init, creating,
 * loading, loaded, error), with a progress line, a loading view and an error view that reloads on
 * a tap, a JS bridge (prompt messages go to the app's {@link JsMessageHandler}) and page events
 * sent to the page's JSBridge.
 */
public class NGWebView extends WebView {

    /** When the first web view class was loaded; the lifecycle logs count from here. */
    public static long startTime = System.currentTimeMillis();

    /**
     * Values for Message.what on the state machine's handler. The shown BaseState handles
     * MSG_PAGE_FINISHED, MSG_H5_LOADED, MSG_ERROR, MSG_RELOAD and MSG_LOAD_URL, and returns false
     * for every other code.
     */
    static final int MSG_LOAD = 12;
    static final int MSG_PAGE_STARTED = 13;
    static final int MSG_RELOAD = 14;
    static final int MSG_PAGE_FINISHED = 15;
    static final int MSG_H5_LOADED = 18;
    static final int MSG_ERROR = 19;
    static final int MSG_H5_LOADING = 21;
    static final int MSG_LOAD_URL = 22;

    /** Load types: 1 a GET of currentUrl, 2 a POST of postData to it. */
    static final int LOAD_GET = 1;
    static final int LOAD_POST = 2;

    /** Says whether what the page needs (offline resources ...) is ready. */
    public interface ReadyChecker {
        /**
         * Checked by load() before it starts a page. False defers the load to a poller.
         */
        boolean isReady();

        /** Told each time a page has loaded. */
        default void onLoaded(String url) {
        }
    }

    /** A load to run once the ReadyChecker is ready. */
    public interface ReloadAction {
        /**
         * Built by load() around the deferred arguments and handed to the poller.
         */
        void run();
    }

    public interface ErrorListener {
        void onError(String url, int errorCode);
    }

    public interface ErrorReporter {
        /**
         * Takes the message code and the error code. The default instance in errorReporter only
         * logs.
         */
        void onError(int what, int errorCode);
    }

    public interface LoadCallback {
        /**
         * Gets a result code and the URL. The default instance marks the page loaded only for code
         * 0.
         */
        void notifyLoaded(int code, String url);
    }

    /** What a released page needs to be loaded again: address, load type and POST data. */
    public static final class PageState {
        /**
         * Holds url, loadType and postData in that order. The array is stored as given, not
         * copied.
         */
        public final String first;
        public final int second;
        public final byte[] third;

        public PageState(String url, int loadType, byte[] postData) {
            this.first = url;
            this.second = loadType;
            this.third = postData;
        }
    }

    // page and load state, read by the states of the machine
    public String currentUrl;
    public String redirectUrl;
    public String defaultUrl;
    /** The address of the page (as loadUrl was given it), for load reports. */
    public String pageUrl;
    /** Whether the page is rendered from the app's offline resources, for load reports. */
    public boolean pageId;
    /**
     * Set in onPageStarted and onPageFinished and read by getLoadStats. Both stay 0 until the
     * first callback.
     */
    private long pageStartedAt;
    private long pageFinishedAt;
    public boolean fromCache;
    /**
     * Set true by each load start and by onPageStarted, and cleared only through setLoading or
     * resetPage. isProgressAllowed and isWebViewReady read it.
     */
    public volatile boolean loading;
    public boolean paused;
    public boolean reloadRequested;
    public int loadType = LOAD_GET;
    public int errorCode;
    public PageState pageState;
    public ReadyChecker checker;
    public ErrorListener errorListener;
    /**
     * Replacing this instance also drops its log line.
     */
    public ErrorReporter errorReporter = new ErrorReporter() {
        @Override
        public void onError(int what, int code) {
            if (H5Log.isReady()) {
                H5Log.warn("cycle", getLogTag() + " load error " + code + " url " + currentUrl);
            }
        }
    };
    /**
     * Any code other than 0 resets loaded to false.
     */
    public LoadCallback callback = new LoadCallback() {
        @Override
        public void notifyLoaded(int code, String url) {
            loaded = code == 0;
        }
    };
    public ProgressBar progressView;
    /**
     * The poller from the most recent deferred load. coreDestroy removes its pending poll messages
     * of type 1.
     */
    public Handler pollHandler;
    public int retryCount;

    private final StateMachine stateMachine;
    /**
     * Both maps are keyed by event type. A second registration for the same type replaces the
     * first callback and state.
     */
    private final Map<String, Object> eventCallbacks = new HashMap<String, Object>();
    private final Map<String, Object> eventStates = new HashMap<String, Object>();
    private Map<String, String> headers;
    private byte[] postData;
    private ReloadAction pendingAction;
    public WebViewListener ngWebViewClient;
    /** The same listener as ngWebViewClient, under the name other callers read. */
    public WebViewListener webViewClient;
    /** The page took over the back key (it registered for "key_event_back"). */
    public boolean handleBackByJs;
    private AppSettings settings;
    private boolean refreshing;
    /**
     * Negative values turn off the bottom check in coreOnScrollChanged.
     */
    private int hitBottomThreshold = -1;
    /**
     * Remembers whether the last scroll was already near the bottom, so "hit_page_bottom" is sent
     * once per arrival rather than on every scroll step.
     */
    private boolean hitBottomSent;
    private WebViewClient userClient;
    private WebChromeClient userChromeClient;
    private View loadingView;
    private View errorView;
    private String tagLabel;
    private int loadingStyle;
    /**
     * 1 by default. 0 hides the progress line and stops progress updates.
     */
    private int progressType = 1;
    private boolean showLoadingReload = true;
    private boolean refreshEnabled = true;
    private volatile boolean loaded;

    public NGWebView(Context context) {
        this(context, null);
    }

    public NGWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout constructor uses an opaque background and keeps hardware acceleration.
     */
    public NGWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateMachine = new StateMachine(this);
        setup(false, true);
    }

    public NGWebView(Context context, boolean transparentBg, boolean supportHardwareAccelerate) {
        super(context);
        stateMachine = new StateMachine(this);
        setup(transparentBg, supportHardwareAccelerate);
    }

    /**
     * The state machine must already exist because setup ends by starting it. Both constructors
     * assign it before calling setup.
     */
    private void setup(boolean transparentBg, boolean hardwareAccelerate) {
        if (transparentBg) {
            setBackgroundColor(Color.TRANSPARENT);
            getCoreView().setBackgroundColor(Color.TRANSPARENT);
        }
        if (!hardwareAccelerate) {
            getCoreView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        getSettings().setJavaScriptEnabled(true);
        progressView = new ProgressBar(getContext());
        // Two density-independent pixels; at density 3.0 that gives a 6 px line.
        int height = (int) (2 * getResources().getDisplayMetrics().density);
        addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        // Calls the super setters directly, because the overridden setters only store the caller's
        // client. Without this, none of the inner callbacks would run.
        super.setWebViewClient(new InnerClient());
        super.setWebChromeClient(new InnerChromeClient());
        // Enters the init state, so isStarted stays false until a later transition.
        stateMachine.start();
    }

    /** Whether the web core can be used (the system core always can). */
    public static boolean isReady() {
        // Only compares the active core type with the system core, and does not load anything.
        return UCCoreWrap.getInstance().getCoreType() == WebView.CORE_TYPE_SYSTEM;
    }

    // ------------------------------------------------------------------ loading

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        // The headers travel as an untyped extra; startLoad keeps them only if they are a Map.
        load(url, false, null, extraHeaders);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // The bytes are stored first, so startLoad finds the same text and keeps this array
        // instead of encoding the string again.
        this.postData = postData;
        // Null bytes pass null data, so startLoad leaves postData as null.
        load(url, true, postData == null ? null : new String(postData), null);
    }

    /**
     * Loads now, or once the ReadyChecker says ready (polled every 300 ms, 20 times at most).
     */
    private void load(String url, boolean post, String data, Object extra) {
        // Not ready: the arguments are captured in a ReloadTask, the retry count restarts, and a
        // new poller on the main looper gets 20 and 300 as its limit and interval. Nothing is
        // loaded now.
        if (checker != null && !checker.isReady()) {
            pendingAction = new ReloadTask(this, url, post, data, extra);
            retryCount = 0;
            pollHandler = new LoadPoller(this, Looper.getMainLooper(), checker, pendingAction, 20, 300);
            // Sends the first poll message at once.
            pollHandler.sendEmptyMessage(1);
            return;
        }
        startLoad(url, post, data, extra);
    }

    /** Starts a load through the state machine. */
    @SuppressWarnings("unchecked")
    final void startLoad(String url, boolean post, String data, Object extra) {
        // All page fields are set before the message is posted, because the states read them when
        // the message is handled later.
        currentUrl = url;
        redirectUrl = null;
        loadType = post ? LOAD_POST : LOAD_GET;
        // After postUrl(u, "a=1" bytes), data equals the stored bytes, so the array is kept. With
        // stored "a=1" and data "b=2", postData becomes "b=2" bytes in the default charset. GET
        // loads leave postData untouched.
        if (post && data != null && (postData == null || !data.equals(new String(postData)))) {
            postData = data.getBytes();
        }
        // Clears headers from an earlier load when no map is given.
        headers = extra instanceof Map ? (Map<String, String>) extra : null;
        // Snapshot taken now, so a later change to postData does not alter this page's saved
        // state.
        pageState = new PageState(url, loadType, postData);
        pageUrl = url;
        // Copies fromCache as it is at load start. Later changes to fromCache do not affect this
        // load's report.
        pageId = fromCache;
        loaded = false;
        loading = true;
        // Before the machine leaves init, or after quit, MSG_LOAD is sent; once it has started,
        // MSG_LOAD_URL is sent, which the loading states handle.
        stateMachine.sendMessage(stateMachine.isStarted() ? MSG_LOAD_URL : MSG_LOAD, null);
    }

    /** Runs the load of the current page in the web core (called from the creating and loading states). */
    public final void doLoadUrl(String url) {
        // An empty URL or a destroyed view makes this a no-op, and loading keeps its value.
        if (TextUtils.isEmpty(url) || isDestroied()) {
            return;
        }
        loading = true;
        // POST sends the stored bytes and ignores headers; GET sends the headers from startLoad.
        if (loadType == LOAD_POST) {
            super.postUrl(url, postData);
        } else {
            super.loadUrl(url, headers);
        }
    }

    final void loadGet() {
        doLoadUrl(currentUrl);
    }

    final void loadPost() {
        // Posts currentUrl with the stored bytes whatever loadType says.
        if (!TextUtils.isEmpty(currentUrl) && !isDestroied()) {
            loading = true;
            super.postUrl(currentUrl, postData);
        }
    }

    /**
     * Only the false case touches the progress line, marking it finished.
     */
    final void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading && progressView != null) {
            progressView.setProgressState(ProgressBar.STATE_FINISHED);
        }
    }

    /**
     * Stores the given action, and null clears it.
     */
    final void clearPending(ReloadAction action) {
        pendingAction = action;
    }

    final void setRetryCount(int count) {
        retryCount = count;
    }

    @Override
    public void reload() {
        reloadRequested = true;
        // From the error state the page is loaded afresh with MSG_LOAD. Otherwise MSG_RELOAD makes
        // a loading state start over.
        stateMachine.sendMessage(stateMachine.isInErrorState() ? MSG_LOAD : MSG_RELOAD, null);
    }

    /** Loads a page that was released before (see {@link PageState}). */
    public void restorePageState(String url, int loadType, byte[] postData) {
        // Goes back through postUrl or loadUrl, so the ReadyChecker and the state machine apply
        // again. The arguments match PageState's first, second and third fields.
        if (loadType == LOAD_POST) {
            postUrl(url, postData);
        } else {
            loadUrl(url);
        }
    }

    public void resetPage() {
        // Stops the core, clears the flags, and hides both views before reset. Reset drops queued
        // messages and delayed tasks, then returns the machine to init.
        stopLoading();
        loaded = false;
        loading = false;
        hideStateViews();
        stateMachine.reset();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Whether a slow load may be started again through the loading state: only while the view is
     * shown and no load of the core is still running (a running one is left to finish).
     */
    public boolean isProgressAllowed() {
        // Example: not paused, progressType 1 and no running load give true. Once onPageStarted
        // sets loading, it gives false until setLoading(false).
        return !paused && progressType != 0 && !loading;
    }

    /** Hands a message to the page's state machine (18: the page says loaded, 21: loading). */
    public void sendMessage(int what, Object obj) {
        // Posted, not run inline: the current state handles the message later on the main thread.
        stateMachine.sendMessage(what, obj);
    }

    /** A load failure the page itself reported. */
    public void onLoadError(LoadFailInfo info) {
        try {
            // A code that is not a number is stored as -1; the message is still sent.
            errorCode = Integer.parseInt(info.errorCode);
        } catch (NumberFormatException e) {
            errorCode = -1;
        }
        stateMachine.sendMessage(MSG_ERROR, info);
    }

    /** Times of the last load, for stats: "start=..;finish=..;cost=..". */
    public String getLoadStats() {
        // Example: start 1000 and finish 1600 give cost 600. A finish before the start, or no
        // start yet, gives -1.
        long cost = pageFinishedAt >= pageStartedAt && pageStartedAt > 0 ? pageFinishedAt - pageStartedAt : -1;
        return "start=" + pageStartedAt + ";finish=" + pageFinishedAt + ";cost=" + cost;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared after the core resumes; isProgressAllowed reads it.
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    // ------------------------------------------------------------------ state views

    final void hideStateViews() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    final void showLoadingView() {
        // Style 1 never creates or shows the loading view.
        if (loadingStyle == 1) {
            return;
        }
        if (loadingView == null) {
            try {
                // Built once from the settings and then reused. A missing view, or a null pointer
                // while fetching it, leaves the loading view out.
                loadingView = settings().getLoadingView();
            } catch (NullPointerException e) {
                loadingView = null;
            }
            if (loadingView == null) {
                return;
            }
            addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView.setVisibility(VISIBLE);
    }

    final void showErrorView() {
        // Marks the progress line finished before the error view covers the page.
        setLoading(false);
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView == null) {
            // Built once as a centred text on white, and reused for later errors.
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText("网络不给力，点击重试");
            text.setBackgroundColor(Color.WHITE);
            errorView = text;
            addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The listener is set again on every show, so a change to showLoadingReload takes effect
        // at the next error. False makes the view ignore taps.
        errorView.setOnClickListener(showLoadingReload ? new ReloadClickListener(this) : null);
        errorView.setVisibility(VISIBLE);
    }

    public void setShowLoadingReload(boolean show) {
        showLoadingReload = show;
    }

    /** 0 shows the loading view, 1 hides it (the progress line only). */
    public void setLoadingStyle(int style) {
        loadingStyle = style;
    }

    /** 0 hides the progress line. */
    public void setProgressType(int type) {
        progressType = type;
        // Hides the line at once. Setting a non-zero type again does not show it until the next
        // page start.
        if (type == 0 && progressView != null) {
            progressView.setProgressState(ProgressBar.STATE_HIDDEN);
        }
    }

    // ------------------------------------------------------------------ listeners, JS and events

    public void setNGWebViewClient(WebViewListener listener) {
        // Both fields always hold the same listener.
        this.ngWebViewClient = listener;
        this.webViewClient = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The client is only stored; InnerClient stays on the core and calls this one.
        userClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        userChromeClient = client;
    }

    /** Settings for this view only (loading view, JS bridge); the app's settings otherwise. */
    public void setSetting(AppSettings settings) {
        this.settings = settings;
    }

    private AppSettings settings() {
        // Falls back to the app-wide settings whenever no view-specific settings were given.
        return settings != null ? settings : AppSettings.getInstance();
    }

    public void setUCClient(UCClient client) {
        getUCExtension().setClient(client);
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }

    public String getLogTag() {
        return "[" + getLogName() + "] ";
    }

    public String getLogName() {
        // Without a label, the name is the class name plus the hex identity hash.
        return tagLabel != null ? tagLabel : getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    /** Runs a script in the page (on the main thread). */
    public void callJS(final String script) {
        if (TextUtils.isEmpty(script) || isDestroied()) {
            return;
        }
        // The prefix is stripped because evaluateJavascript takes bare script: "javascript:foo()"
        // becomes "foo()".
        final String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        // Other threads post to the view's queue, and the destroyed check is made again when the
        // post runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroied()) {
                        evaluateJavascript(js, null);
                    }
                }
            });
        }
    }

    /** Registers the page's callback (and state) for an event type. */
    public void setEventCallback(String type, Object callback, Object state) {
        eventCallbacks.put(type, callback);
        eventStates.put(type, state);
        // This class only ever sets the flag to true.
        if ("key_event_back".equals(type)) {
            handleBackByJs = true;
        }
    }

    public Object getEventCallback(String type) {
        return eventCallbacks.get(type);
    }

    public Object getEventState(String type) {
        return eventStates.get(type);
    }

    public boolean hasPullRefreshListener() {
        return eventCallbacks.containsKey("pull_refresh");
    }

    public boolean handlesPullRefresh() {
        return hasPullRefreshListener();
    }

    /** True from a pull-refresh sent to the page until the page has loaded. */
    public boolean isRefreshing() {
        return refreshing;
    }

    /** Within this many pixels of the page bottom the page is sent "hit_page_bottom" (-1: never). */
    public void setHitPageBottomThreshold(int threshold) {
        hitBottomThreshold = threshold;
        hitBottomSent = false;
    }

    /** Sends an event to the page's JSBridge. */
    public void dispatchEvent(String type, String param) {
        // Stays true until onPageFinished clears it.
        if ("pull_refresh".equals(type)) {
            refreshing = true;
        }
        JsEventSender.dispatchEvent(this, type, param);
    }

    public void sendEvent(String type, String param) {
        dispatchEvent(type, param);
    }

    public void triggerJsEvent(String type, String param) {
        dispatchEvent(type, param);
    }

    /** Hands an event the page sent to the ngWebViewClient. */
    public void onEventReceived(String type, String param) {
        if (ngWebViewClient != null) {
            ngWebViewClient.onEventReceived(type, param);
        }
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void scrollToTop() {
        getCoreView().scrollTo(0, 0);
    }

    /** Opens an address outside the app (the system's handler for it). */
    public void openExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            if (H5Log.isReady()) {
                H5Log.warn("cycle", getLogTag() + " no handler for " + url);
            }
        }
    }

    /** Whether the page handles the back key itself. */
    public boolean interceptBack() {
        // False when no listener is set.
        return ngWebViewClient != null && ngWebViewClient.interceptBack();
    }

    @Override
    public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
        super.coreOnScrollChanged(l, t, oldl, oldt);
        if (ngWebViewClient != null) {
            ngWebViewClient.onScrollChanged(l, t);
        }
        // Example: content height 2000 at scale 1.5 and view height 1000 give bottom 2000. With t
        // 1950 and threshold 100, 50 ≤ 100, so the view counts as near.
        if (hitBottomThreshold >= 0) {
            android.webkit.WebView core = getCoreView();
            int bottom = (int) (core.getContentHeight() * core.getScale()) - core.getHeight();
            boolean near = bottom - t <= hitBottomThreshold;
            if (near && !hitBottomSent) {
                dispatchEvent("hit_page_bottom", null);
            }
            // Falls back to false when the view scrolls away, so the next arrival sends the event
            // again.
            hitBottomSent = near;
        }
    }

    @Override
    public void coreDestroy() {
        // Poll messages and queued state messages are removed before the core is destroyed, so no
        // deferred load or state change runs on a dead view.
        if (pollHandler != null) {
            pollHandler.removeMessages(1);
        }
        stateMachine.quit();
        super.coreDestroy();
    }

    // ------------------------------------------------------------------ core clients

    private final class InnerClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without a user client this returns false, and the core loads every URL itself.
            return userClient != null && userClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A start URL that differs from the requested one is recorded as a redirect. startLoad
            // clears it for each new load.
            if (url != null && currentUrl != null && !url.equals(currentUrl)) {
                redirectUrl = url;
            }
            loading = true;
            // Progress and listeners are updated before the machine hears of the start.
            pageStartedAt = System.currentTimeMillis();
            if (progressView != null && progressType != 0) {
                progressView.setProgressState(ProgressBar.STATE_STARTED);
            }
            if (userClient != null) {
                userClient.onPageStarted(view, url, favicon);
            }
            if (ngWebViewClient != null) {
                ngWebViewClient.onPageStarted(url);
            }
            stateMachine.sendMessage(MSG_PAGE_STARTED, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (userClient != null) {
                userClient.onPageFinished(view, url);
            }
            if (ngWebViewClient != null) {
                ngWebViewClient.onPageLoaded(url);
            }
            // Any pull-refresh ends when a page finishes, even if the page failed.
            refreshing = false;
            pageFinishedAt = System.currentTimeMillis();
            stateMachine.sendMessage(MSG_PAGE_FINISHED, url);
        }

        @Override
        public void onReceivedError(WebView view, int code, String description, String failingUrl) {
            if (userClient != null) {
                userClient.onReceivedError(view, code, description, failingUrl);
            }
            errorCode = code;
            if (ngWebViewClient != null) {
                ngWebViewClient.onReceivedError(String.valueOf(code), description);
            }
            // The older callback reports errors for any frame. The last flag is false only for
            // host lookup and connect failures.
            stateMachine.sendMessage(MSG_ERROR, new LoadFailInfo(String.valueOf(code), description, failingUrl, false,
                    code != android.webkit.WebViewClient.ERROR_HOST_LOOKUP && code != android.webkit.WebViewClient.ERROR_CONNECT));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (userClient != null) {
                userClient.onReceivedError(view, request, error);
            }
            // Only main-frame failures reach the listener and the machine. Sub-resource errors go
            // to the user client alone.
            if (request != null && request.isForMainFrame()) {
                int code = error.getErrorCode();
                errorCode = code;
                if (ngWebViewClient != null) {
                    ngWebViewClient.onReceivedError(String.valueOf(code), String.valueOf(error.getDescription()));
                }
                stateMachine.sendMessage(MSG_ERROR, new LoadFailInfo(String.valueOf(code),
                        String.valueOf(error.getDescription()), String.valueOf(request.getUrl()), false,
                        code != android.webkit.WebViewClient.ERROR_HOST_LOOKUP && code != android.webkit.WebViewClient.ERROR_CONNECT));
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            if (userClient != null) {
                userClient.onReceivedHttpError(view, request, response);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Requests are intercepted only through the user client; without it the core fetches
            // normally.
            return userClient != null ? userClient.shouldInterceptRequest(view, url) : null;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (userClient != null) {
                userClient.doUpdateVisitedHistory(view, url, isReload);
            }
        }
    }

    private final class InnerChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The bridge takes precedence over the user's chrome client. A missing bridge, or a
            // null pointer while getting it, counts as none.
            JsMessageHandler bridge = null;
            try {
                bridge = settings().getBridge();
            } catch (NullPointerException e) {
                bridge = null;
            }
            if (bridge != null) {
                // The handler's reply becomes the prompt's return value in the page, and the user
                // chrome client never sees this prompt.
                result.confirm(bridge.handle(NGWebView.this, message));
                return true;
            }
            // Without a bridge, false lets the core show its default prompt.
            return userChromeClient != null && userChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return userChromeClient != null && userChromeClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return userChromeClient != null && userChromeClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (userChromeClient != null) {
                userChromeClient.onReceivedTitle(view, title);
            }
            if (ngWebViewClient != null) {
                ngWebViewClient.onTitleReceived(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Follows the core's progress unless progressType is 0.
            if (progressView != null && progressType != 0) {
                progressView.setProgress(newProgress);
            }
            if (userChromeClient != null) {
                userChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (userChromeClient != null) {
                userChromeClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (userChromeClient != null) {
                userChromeClient.onHideCustomView();
            }
        }
    }

    // ------------------------------------------------------------------ state machine

    /**
     * The page lifecycle: init -&gt; creating -&gt; (loading) -&gt; loaded or error. Messages run
     * on the main thread; one the current state does not handle is dropped.
     */
    public static final class StateMachine {
        /**
         * The states are built once and reused, so each transition enters an existing object.
         */
        public final NGWebView webView;
        final cn.brivovia.im.statemachine.BaseState initState;
        final cn.brivovia.im.statemachine.BaseState creatingState;
        final cn.brivovia.im.statemachine.BaseState loadingState;
        final cn.brivovia.im.statemachine.BaseState loadedState;
        final cn.brivovia.im.statemachine.BaseState errorState;
        /** Where an error goes when asked to load again. */
        final cn.brivovia.im.statemachine.BaseState retryState;
        private final Handler handler;
        private cn.brivovia.im.statemachine.BaseState current;

        StateMachine(NGWebView webView) {
            this.webView = webView;
            initState = new InitState(this);
            creatingState = new CreatingState(this);
            loadingState = new LoadingState(this);
            loadedState = new LoadedState(this);
            errorState = new ErrorState(this);
            retryState = creatingState;
            // Each message goes to whatever state is current when it runs. After quit, current is
            // null and messages are dropped.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    cn.brivovia.im.statemachine.BaseState state = current;
                    if (state != null) {
                        state.processMessage(msg);
                    }
                }
            };
        }

        void start() {
            changeState(initState);
        }

        void reset() {
            // Removing everything also drops pending delayed tasks, not just queued messages.
            handler.removeCallbacksAndMessages(null);
            changeState(initState);
        }

        void quit() {
            handler.removeCallbacksAndMessages(null);
            current = null;
        }

        boolean isStarted() {
            // False both in init and after quit.
            return current != null && current != initState;
        }

        boolean isInErrorState() {
            return current == errorState;
        }

        /** Whether the page can be shown as it is (a load ran and nothing asks for another). */
        boolean isWebViewReady() {
            // True only on a live view with a URL and no load running.
            return !webView.isDestroied() && !TextUtils.isEmpty(webView.currentUrl) && !webView.loading;
        }

        public void sendMessage(int what, Object obj) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }

        void postDelayed(Runnable task, long delayMillis) {
            handler.postDelayed(task, delayMillis);
        }

        public void changeState(cn.brivovia.im.statemachine.BaseState state) {
            transitionTo(state);
        }

        public void transitionTo(cn.brivovia.im.statemachine.BaseState state) {
            // Moving to the current state does nothing, so reset while in init does not run enter
            // again. The old state always exits before the new one enters.
            if (state == null || state == current) {
                return;
            }
            cn.brivovia.im.statemachine.BaseState old = current;
            if (old != null) {
                old.exit();
            }
            current = state;
            state.enter();
        }

        /**
         * The states that load: on entry the progress line starts and, when the page takes long,
         * the loading view shows. They go on to loaded or error as the core reports.
         */
        public class BaseState extends cn.brivovia.im.statemachine.BaseState {
            public final StateMachine stateMachine = StateMachine.this;

            @Override
            public void enter() {
                // Each entry clears the reload request, shows the loading view and schedules a
                // ProgressTask 3000 ms later.
                webView.reloadRequested = false;
                webView.showLoadingView();
                postDelayed(new ProgressTask(this), 3000);
            }

            @Override
            public boolean processMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PAGE_FINISHED:
                    case MSG_H5_LOADED:
                        transitionTo(loadedState);
                        return true;
                    case MSG_ERROR:
                        transitionTo(errorState);
                        return true;
                    case MSG_RELOAD:
                    case MSG_LOAD_URL:
                        // The creating state hands a new load to the loading state. Any other
                        // loading state restarts itself through exit and enter, which schedules
                        // one more ProgressTask.
                        if (this == creatingState) {
                            transitionTo(loadingState);
                        } else {
                            exit();
                            enter();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        }
    }
}
