/*
 * Hosts a Flutter engine inside a bridge fragment and links Dart code to the app's bridge plugins.
 * onCreate reads the layout flags and starts the engine. initViews then sets up the toolbar, the
 * scroll container, the FlutterView and a method channel, and posts the launch of the Dart
 * entrypoint. Dart calls on the channel are parsed into BridgeCalls, given a callback id, parked
 * in pendingResults and dispatched through BridgeManager. sendCallback later answers the parked
 * result, and sendEvent pushes events back to Dart. Fragment lifecycle calls are forwarded to the
 * engine, and onDestroy releases the bridge host and destroys the engine.
 */
package cn.brivovia.gamemanager.modules.flutter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.bridge.BaseBridgeSourceFragment;
import cn.brivovia.gamemanager.business.common.bridge.BridgeCall;
import cn.brivovia.gamemanager.business.common.bridge.BridgeManager;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.coordinatelayout.WebNestedScrollView;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSONObject;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.OnFirstFrameRenderedListener;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterMain;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class FlutterFragment extends BaseBridgeSourceFragment {

    private static final String LOG_TAG = "FlutterFragment";

    /**
     * The Dart side must open a MethodChannel with this same name to reach the handler set in
     * initViews.
     */
    private static final String METHOD_CHANNEL = "cn.brivovia.flutter/method";

    private WebNestedScrollView flutterContainer;

    private NGStateView stateView;

    private FlutterEngine flutterEngine;

    private FlutterView flutterView;

    private MethodChannel methodChannel;

    private ToolBar toolBar;

    /**
     * When true, the toolbar is hidden.
     */
    private boolean fullscreen;

    /**
     * When true, the toolbar shows a search bar; otherwise it shows download and message entries.
     */
    private boolean mainPage;

    /**
     * The last scroll offset Dart reported through updateTopicScrollOffset; canScrollDown is true
     * only while it is above zero.
     */
    private double topicScrollOffset;

    /**
     * The raw route argument, kept for the stat logs; initialRoute is the URL built from it for
     * Dart navigation.
     */
    private String route;

    private String initialRoute;

    /**
     * Uptime at view setup, subtracted in setStringProperty to measure load duration.
     */
    private long startTime;

    /**
     * Maps each callback id to the Dart result waiting on it; an entry stays until sendCallback
     * receives that id.
     */
    private final HashMap<String, MethodChannel.Result> pendingResults = new HashMap<>();

    /**
     * startInitialization must come before ensureInitializationComplete, which waits until the
     * Flutter loader is ready (here with no shell arguments); only then is the engine built. This
     * runs from onCreate, so the engine exists before initViews attaches a view to it.
     */
    private void initFlutter(){
        Log.setLogLevel(0);

        Context context = getContext();
        FlutterMain.startInitialization(context.getApplicationContext());
        FlutterShellArgs shellArgs = new FlutterShellArgs(new String[]{});
        FlutterMain.ensureInitializationComplete(context.getApplicationContext(), shellArgs.toArray());
        flutterEngine = new FlutterEngine(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Both flags are read before any view is built, because createLegacyNotificationHandler
        // depends on them.
        fullscreen = BundleArgs.getBooleanLegacy(getBundleArguments(), "fullscreen");
        mainPage = BundleArgs.getBooleanLegacy(getBundleArguments(), "main_page");

        initFlutter();
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flutter, container, false);
    }

    /**
     * Does nothing if the layout has no toolbar. On a main page, missing extra_bundle entries fall
     * back to an empty hint and tab index 0.
     */
    protected void createLegacyNotificationHandler() {
        toolBar = (ToolBar) findView(R.id.tool_bar);
        if (toolBar != null) {
            toolBar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            if (mainPage) {
                toolBar.showSearchBar("");
                Bundle extraBundle = BundleArgs.getBundle(getBundleArguments(), "extra_bundle");
                toolBar.setSerchHintText(BundleArgs.getString(extraBundle, "hint_text", ""));
                toolBar.setSearchResultDefaultPostion(BundleArgs.getInt(extraBundle, "tab_index", 0));
            } else {
                toolBar.showDownloadAndMessage("", "");
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        toolBar.setCenterText(url);
    }

    /**
     * Depth-first search in child order: a nested group is searched fully before its later
     * siblings, so the first AppBarLayout met wins; a null container gives null.
     */
    private AppBarLayout findAppBarLayout(ViewGroup container) {
        if (container == null) return null;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof AppBarLayout) {
                return (AppBarLayout) child;
            } else if (child instanceof ViewGroup) {
                AppBarLayout found = findAppBarLayout((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void initViews() {
        createLegacyNotificationHandler();

        flutterContainer = (WebNestedScrollView) findView(R.id.flutter_container);

        //创建视图
        boolean enableNestedScroll = BundleArgs.getBoolean(getBundleArguments(), "enable_nested_scroll");
        flutterContainer.setNestedScrollingEnabled(enableNestedScroll);
        flutterContainer.setDrawingCacheEnabled(true);

        stateView = (NGStateView) findView(R.id.state_view);
        // The loading state stays visible until setStringProperty hides the state view.
        stateView.setState(NGStateView.ContentState.LOADING);

        startTime = SystemClock.uptimeMillis();
        route = BundleArgs.getString(getBundleArguments(), "route");
        BizLogBuilder.ofStat("flutter_init").put("k1", route).commit();
        initialRoute = buildTargetUrl(route);
        NgLog.d("FlutterFragment, onInflateView route=" + initialRoute);
        // Texture mode with a transparent background lets the Flutter content draw inside the
        // scrolling container like an ordinary view.
        flutterView = new FlutterView(getContext(), FlutterView.RenderMode.texture, FlutterView.TransparencyMode.transparent);
        flutterView.addOnFirstFrameRenderedListener(new OnFirstFrameRenderedListener() {
            @Override
            public void onFirstFrameRendered() {
                NgLog.d("FlutterFragment, onFirstFrameRendered");
            }
        });

        //对接Bridge
        methodChannel = new MethodChannel(new BinaryMessenger() {
            @Override
            public void send(@NonNull String channel, @Nullable ByteBuffer message) {
                if (flutterEngine != null) {
                    flutterEngine.getDartExecutor().send(channel, message);
                }
            }

            @Override
            public void send(@NonNull String channel, @Nullable ByteBuffer message, @Nullable BinaryReply callback) {
                if (flutterEngine != null) {
                    flutterEngine.getDartExecutor().send(channel, message, callback);
                }
            }

            @Override
            public void setMessageHandler(@NonNull String channel, @Nullable BinaryMessageHandler handler) {
                if (flutterEngine != null) {
                    flutterEngine.getDartExecutor().setMessageHandler(channel, handler);
                }
            }
        }, METHOD_CHANNEL);

        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                // The arguments are turned into a string and parsed as one bridge message; null
                // arguments give a null message.
                String message = call.arguments == null ? null : call.arguments.toString();
                NgLog.d("FlutterFragment, onMethodCall message=" + message);

                BridgeCall bridgeCall = BridgeCall.parseOne(message);
                if (bridgeCall == null) {
                    // A message that does not parse is answered with an error carrying the raw
                    // message as details.
                    result.error("invalid_message", message, null);
                } else if ("updateTopicScrollOffset".equals(bridgeCall.method) && bridgeCall.args != null) {
                    //专题浮层的滚动距离
                    topicScrollOffset = bridgeCall.args.getDoubleValue("offset");
                } else {
                    //生成一个唯一的callbackId
                    String callbackId = result.hashCode() + "_" + System.currentTimeMillis();
                    bridgeCall.setCallbackId(callbackId);

                    // The result is stored before invoke, so a plugin that calls back at once can
                    // still find it.
                    pendingResults.put(callbackId, result);

                    //调用插件
                    BridgeManager.invoke(FlutterFragment.this, bridgeCall);
                }
            }
        });

        flutterContainer.addView(flutterView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The app bar is searched in the whole window's view tree; if none is found, no nested
        // scroll handler is set.
        if (enableNestedScroll) {
            ViewGroup contentView = (ViewGroup) getActivity().getWindow().getDecorView();
            final AppBarLayout appBarLayout = findAppBarLayout(contentView);
            if (appBarLayout != null) {
                flutterContainer.setNestedScrollHandler(new WebNestedScrollView.NestedScrollHandler() {

                    @Override
                    public boolean canScrollUp() {
                        // True once the app bar's bottom edge reaches 0 or less, meaning it has
                        // fully left the screen.
                        return appBarLayout.getBottom() <= 0;
                    }

                    @Override
                    public boolean canScrollDown() {
                        return topicScrollOffset > 0;
                    }
                });
            }

        }

        // The view is attached before the entrypoint runs, so the first frame has a surface to
        // render into.
        flutterView.attachToFlutterEngine(flutterEngine);

        // The Dart launch is posted through TaskRunner rather than run inline at the end of
        // initViews.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                runDartEntrypoint();
            }
        });
    }

    /**
     * Returns early if the engine is gone or Dart is already running, so repeat calls do nothing.
     * The initial route has to be set before executeDartEntrypoint, because Flutter reads it when
     * the app starts. The entrypoint is the main function in the app bundle found by FlutterMain.
     */
    private void runDartEntrypoint() {
        if (flutterEngine == null || flutterEngine.getDartExecutor().isExecutingDart()) {
            return;
        }

        if (!TextUtils.isEmpty(initialRoute)) {
            flutterEngine.getNavigationChannel().setInitialRoute(initialRoute);
        }

        DartExecutor.DartEntrypoint entrypoint = new DartExecutor.DartEntrypoint(
                getResources().getAssets(),
                FlutterMain.findAppBundlePath(getContext()),
                "main");

        flutterEngine.getDartExecutor().executeDartEntrypoint(entrypoint);
    }

    @Override
    public void setStringProperty(String moduleName, String pageName) {
        super.setStringProperty(moduleName, pageName);
        NgLog.d("FlutterFragment, onPageLoadComplete moduleName=" + moduleName + ", pageName=" + pageName);

        long duration = SystemClock.uptimeMillis() - startTime;

        BizLogBuilder.ofStat("flutter_load_complete")
                .put("k1", route)
                .put("duration", Long.valueOf(duration))
                .commit();

        stateView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flutterEngine != null) {
            // Resume maps to resumed, pause to inactive and stop to paused, so Dart sees the
            // fragment's visibility in order.
            flutterEngine.getLifecycleChannel().appIsResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (flutterEngine != null) {
            flutterEngine.getLifecycleChannel().appIsInactive();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (flutterEngine != null) {
            flutterEngine.getLifecycleChannel().appIsPaused();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The bridge host is released first. The view is then detached before the engine is
        // destroyed, and the field is set to null so later messenger and lifecycle calls skip it.
        BridgeManager.releaseHost(this);

        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }

        if (flutterEngine != null) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }

    /**
     * remove answers each pending result at most once, and an unknown or already used id is
     * ignored. Non-null data is sent to Dart as a JSON string.
     */
    @Override
    public void sendCallback(String callbackId, Object data) {
        NgLog.d("FlutterFragment, onBridgeCallback callbackId=" + callbackId + ", data=" + data);

        MethodChannel.Result result = pendingResults.remove(callbackId);
        if (result != null) {
            result.success(data == null ? null : JsonUtils.toJsonString(data));
        }
    }

    /**
     * Dart receives a JSON string shaped {"method":"onEvent","args":{"type","data","params"}} on
     * the Bridge method. Events sent before initViews creates the channel are dropped.
     */
    @Override
    public void sendEvent(String eventType, Object data, Object params) {
        NgLog.d("FlutterFragment, onBridgeEvent eventType=" + eventType + ", data=" + data);

        if (methodChannel != null) {
            JSONObject eventData = new JSONObject();
            eventData.put("type", eventType);
            eventData.put("data", data);
            eventData.put("params", params);

            JSONObject message = new JSONObject();
            message.put("method", "onEvent");
            message.put("args", eventData);
            methodChannel.invokeMethod("Bridge", message.toJSONString());
        }
    }

    @Override
    public String getContainerType() {
        return "flutter";
    }

    @Override
    public View getBridgeView() {
        // Null until initViews creates the view.
        return flutterView;
    }
}
