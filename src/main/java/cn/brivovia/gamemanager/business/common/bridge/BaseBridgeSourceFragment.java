/*
 * Base fragment for pages driven through a bridge. It keeps the page's module and page names and
 * copies them into the bundle arguments. When it is in the foreground, it registers with page
 * stats and module status each time those names change. A legacy notification handler is loaded by
 * class name in onCreate and asked to unregister in onDestroy. Tab switching walks up the parent
 * fragments by reflection. buildTargetUrl turns bundle arguments into query parameters.
 */
package cn.brivovia.gamemanager.business.common.bridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.library.status.ModuleStatusManager;
import cn.brivovia.library.stat.PageStatManager;
import cn.brivovia.library.stat.PageStatSource;
import cn.brivovia.library.stat.log.NgLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public abstract class BaseBridgeSourceFragment extends BaseBizRootViewFragment implements BridgeHost {

    private String moduleName;
    private String pageName;
    /**
     * Set only by setBackEnabled and returned by goBack; false until set.
     */
    private boolean interceptBack;

    /**
     * Stays null when the class cannot be loaded or instantiated; onDestroy checks for that.
     */
    @Deprecated
    private Object legacyNotificationHandler;

    /**
     * Loaded by name and created with its no-argument constructor; any failure is logged and gives
     * null.
     */
    private static Object createLegacyNotificationHandler() {
        Object instance = null;
        try {
            instance = Class.forName("cn.brivovia.hybird.api.bridge.LegacyNotificationHandler").newInstance();
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return instance;
    }

    @Override
    public Bundle getExtras() {
        return getBundleArguments();
    }

    @Override
    public abstract View getBridgeView();

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void loadUrl(String url) {

    }

    /**
     * Names are stored even when empty, but they are written into the bundle only when pageName is
     * non-empty.
     */
    @Override
    public void setStringProperty(String moduleName, String pageName) {
        NgLog.debug("BaseBridgeSourceFragment, onPageLoadComplete moduleName=" + moduleName + ", pageName=" + pageName);
        this.moduleName = moduleName;
        this.pageName = pageName;
        //加载完页面之后，添加页面名称到Bundle参数中
        if (!TextUtils.isEmpty(pageName)) {
            // Replacing a missing bundle or Bundle.EMPTY keeps the put calls below from writing
            // into the shared empty instance.
            Bundle bundle = getBundleArguments();
            // 参数为空或为 Bundle.EMPTY 时新建 Bundle
            if (null == bundle || Bundle.EMPTY == bundle) {
                bundle = new Bundle();
                setBundleArguments(bundle);
            }
            bundle.putString("page_name", pageName);
            bundle.putString("module_name", moduleName);
        }
        // 处于前台时，重新注册页面状态
        if (isForeground()) {
            // Re-registering in the foreground lets stats and module status pick up the new names
            // at once.
            PageStatManager.getInstance().register((PageStatSource) this);
            ModuleStatusManager.getInstance().onModuleUserCreated(this);
            ModuleStatusManager.getInstance().onModuleUserForeground(this);
        }
    }

    @Override
    public void setIntProperty(String key, int value) {

    }

    @Override
    public void getIntProperty(String key, int value) {

    }

    /**
     * Same flow as setStringProperty, plus optional game and info ids.
     */
    @Override
    public void showDialog(String moduleName, String pageName, String gameId, String infoId) {
        NgLog.debug("BaseBridgeSourceFragment, onPageLoadComplete moduleName=" + moduleName + ", pageName=" + pageName);
        this.moduleName = moduleName;
        this.pageName = pageName;
        //加载完页面之后，添加页面名称到Bundle参数中
        if (!TextUtils.isEmpty(pageName)) {
            Bundle bundle = getBundleArguments();
            // 参数为空或为 Bundle.EMPTY 时新建 Bundle
            if (null == bundle || Bundle.EMPTY == bundle) {
                bundle = new Bundle();
                setBundleArguments(bundle);
            }
            bundle.putString("page_name", pageName);
            bundle.putString("module_name", moduleName);
            // gameId 为 0 时不写入
            if (!TextUtils.isEmpty(gameId) && !TextUtils.equals(gameId,"0")) {
                // These ids are written only inside the non-empty pageName branch; an empty infoId
                // is skipped.
                bundle.putString("game_id", gameId);
            }
            if (!TextUtils.isEmpty(infoId)) {
                bundle.putString("info_id", infoId);
            }
        }
        // 处于前台时，重新注册页面状态
        if (isForeground()) {
            PageStatManager.getInstance().register((PageStatSource) this);
            ModuleStatusManager.getInstance().onModuleUserCreated(this);
            ModuleStatusManager.getInstance().onModuleUserForeground(this);
        }
    }

    /**
     * Calls popFragment to pop this fragment instead of reloading in place.
     */
    @Override
    public void reloadPage() {
        popFragment();
    }

    @Override
    public void finishPage() {

    }

    /**
     * Both names are overwritten from the bundle, even with null. The bundle replaces the
     * arguments only when it has a non-empty page_name.
     */
    @Override
    public void updateExtras(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String moduleName = bundle.getString("module_name");
        String pageName = bundle.getString("page_name");
        this.moduleName = moduleName;
        this.pageName = pageName;
        if (!TextUtils.isEmpty(pageName) && bundle != null) {
            setBundleArguments(bundle);
        }
        // 处于前台时，重新注册页面状态
        if (isForeground()) {
            PageStatManager.getInstance().register((PageStatSource) this);
            ModuleStatusManager.getInstance().onModuleUserCreated(this);
            ModuleStatusManager.getInstance().onModuleUserForeground(this);
        }
    }

    /**
     * Only pageName is restored from the arguments; moduleName stays null until a setter or
     * updateExtras runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        legacyNotificationHandler = createLegacyNotificationHandler();
        pageName = BundleArgs.getString(getBundleArguments(), "page_name");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Calls the handler's public no-argument unregisterNotifications; any reflection failure
        // is logged.
        if (legacyNotificationHandler != null) {
            try {
                String methodName = "unregisterNotifications";
                Method method = legacyNotificationHandler.getClass().getMethod(methodName);
                method.invoke(legacyNotificationHandler);
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // 控制父 View 是否拦截触摸事件
        View view = getBridgeView();
        // true asks the bridge view's direct parent not to intercept touches, so the page keeps
        // its gestures; false allows interception again.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(loading);
            }
        }
    }

    /**
     * Selects a tab of the nearest parent fragment that has tabs (switchTabByName / switchTab),
     * by tag when given, else by index. Called by name, as the tab fragment lives in another module.
     */
    @Override
    public void switchTab(String tag, int index) {
        // getMethod finds only public methods, inherited ones included. A parent without the
        // method throws NoSuchMethodException and the loop moves up. The first parent that has it
        // is called and the loop stops. Any other error is logged and ends the search.
        for (android.support.v4.app.Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            try {
                if (!TextUtils.isEmpty(tag)) {
                    parent.getClass().getMethod("switchTabByName", String.class).invoke(parent, tag);
                } else {
                    parent.getClass().getMethod("switchTab", int.class).invoke(parent, index);
                }
                return;
            } catch (NoSuchMethodException e) {
                // not a tab fragment: try its parent
            } catch (Exception e) {
                NgLog.warn(e);
                return;
            }
        }
    }

    /**
     * The page reports its own pull-refresh state; pages with a native refresh header override this.
     */
    @Override
    public void onPullRefresh(String state, int progress) {
        // For example, "pulling" blocks the parent from intercepting, while "complete", null or an
        // empty state releases it.
        setLoading(!TextUtils.isEmpty(state) && !"complete".equals(state));
    }

    @Override
    public void setBackEnabled(boolean enabled) {
        interceptBack = enabled;
    }

    /**
     * Returns whatever setBackEnabled last stored.
     */
    @Override
    public boolean goBack() {
        return interceptBack;
    }

    @Override
    public boolean isForeground() {
        return super.isForeground();
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

    /**
     * Foreground and background changes are forwarded to the page as named events with no data.
     */
    @Override
    protected void onForeground() {
        super.onForeground();
        notifyPageEvent("on_page_foreground", null, null);
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        notifyPageEvent("on_page_background", null, null);
    }

    /**
     * Tells the page about a page event (foreground, background) through the bridge.
     */
    protected void notifyPageEvent(String eventName, Object eventData, Object params) {
        // Passes straight on to sendEvent.
        sendEvent(eventName, eventData, params);
    }

    /**
     * Appends bundle arguments to url as query parameters. It returns url unchanged when url is
     * empty, when there are no arguments, or when no argument survives filtering.
     */
    protected String buildTargetUrl(String url) {
        Bundle args = getBundleArguments();
        if (TextUtils.isEmpty(url) || args == null || args.isEmpty()) {
            return url;
        }

        StringBuilder params = new StringBuilder();
        // When url already has a '?', the first parameter starts with '&'.
        boolean hasParam = url.contains("?");
        for (String key : args.keySet()) {
            // Keys are visited in the order keySet gives them.
            if (isIgnoredParam(key)) {
                continue;
            }

            String finalValue = null;
            Object value = args.get(key);
            // Strings are URL-encoded as UTF-8, and a string equal to url itself is skipped.
            // Numbers and booleans use toString. Other types are dropped.
            if (value instanceof String && !url.equals(value)) {
                try {
                    finalValue = URLEncoder.encode((String) value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    NgLog.warn(e);
                }
            } else if (value instanceof Number || value instanceof Boolean) {
                finalValue = value.toString();
            }
            // Empty values are dropped. For example, url "page.html" with title "a b", count 3 and
            // st "x" gives "page.html?title=a+b&count=3" (st is ignored).
            if (!TextUtils.isEmpty(finalValue)) {
                if (hasParam || params.length() > 0) {
                    params.append("&");
                } else {
                    params.append("?");
                }
                params.append(key + "=" + finalValue);
            }
        }
        NgLog.debug("generateTargetFromBundle params: " + params);
        return params.length() > 0 ? url + params : url;
    }

    /**
     * These five keys are never copied into the URL.
     */
    protected boolean isIgnoredParam(String key) {
        return "st_ucid".equals(key) || "st".equals(key)
                || "serviceTicket".equals(key) || "sid".equals(key)
                || "clusterCode".equals(key);
    }

}
