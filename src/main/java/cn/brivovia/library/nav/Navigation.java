/*
 * Central page-navigation entry point: targets given as pageType strings, class names, URIs, Route
 * objects or classes become an Action that holds a target class name, a parameter Bundle and an
 * optional result listener. Each navigate overload sends its Action through InterceptorManager.
 * That chain ends in dispatchAction, which lets the optional Handler2 rewrite the action, settles
 * the launch mode and starts non-Activity targets as fragments through the Framework environment.
 * A pageType lookup tries the static routes table first, which Route constructors fill, and then
 * the aliases table. The single static handler is consulted for URI acceptance, URI
 * transformation, the base URL and action resolution, and each of these has a fixed default while
 * it is unset.
 */
package cn.brivovia.library.nav;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.errorreport.CrashCaughtListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.NgLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 页面跳转的入口类，通过 Route / Action 统一各种互链手段，并支持跳转拦截
 */
public class Navigation {

    /**
     * Bundle key holding an int launch mode. dispatchAction reads it and writes 3 when it is
     * absent, and the launch-mode Route constructor puts it into the default params.
     */
    public static final String LAUNCH_MODE = "launchMode";
    /**
     * Query-parameter name whose value in a URI selects the route. parse(Uri) skips it when
     * copying query parameters, and Route.toUri writes it first.
     */
    private static final String PAGE_TYPE = "pageType";
    /**
     * 别名，map key 为 别名，value 为目标类名
     */
    private static final Map<String, String> aliases = new HashMap<>();

    /**
     * 路由表，map key 为 pageType
     */
    private static final Map<String, Route> routes = new HashMap<>(256);


    /**
     * Optional process-wide hook. While it is null, every URI counts as handled, no transform or
     * action resolution happens, buildUri returns null and toUri uses an empty base URL.
     */
    private static Handler2 handler;

    /**
     * Replaces any earlier handler; passing null restores the defaults described on the field.
     */
    public static void setHandler(Handler2 handler) {
        Navigation.handler = handler;
    }

    /**
     * Interceptors run in the order added, all before the built-in dispatcher; null is ignored.
     */
    public static void addInterceptor(Interceptor2 interceptor) {
        InterceptorManager.getInstance().addInterceptor(interceptor);
    }

    /**
     * Register a route by its pageType
     *
     * @param pageType
     */
    public static void registerRoute(Route pageType) {
        // Routes with a null or empty pageType are skipped. A later route with the same pageType
        // replaces the earlier one, so lookups only ever see the last one registered.
        if (pageType != null && !TextUtils.isEmpty(pageType.pageType)) {
            routes.put(pageType.pageType, pageType);
        }
    }

    /**
     * Register an alias mapping to a target class name; aliases containing '.', '/' or ':' are ignored
     *
     * @param alias
     * @param pageType
     */
    public static void registerAlias(String alias, String pageType) {
        // The alias must be non-null, because contains is called on it directly. A repeated alias
        // replaces the earlier entry, and findAction uses the stored value as a target class name.
        if (alias.contains(".") || alias.contains("/") || alias.contains(":")) {
            return;
        }
        aliases.put(alias, pageType);
    }

    /**
     * 跳转动作 Action
     */
    private static Action findAction(String pageType) {
        // The route table wins over aliases. A pageType present in both yields the route's action
        // with its default params, while an alias alone yields a bare action with no params. Empty
        // input or no match returns null.
        if (TextUtils.isEmpty(pageType)) return null;

        Route route = routes.get(pageType);
        if (route != null) {
            return route.toAction();
        }

        String targetClassName = aliases.get(pageType);
        if (!TextUtils.isEmpty(targetClassName)) {
            // The alias value is taken as a class name without checking that the class exists.
            return Action.newAction(targetClassName);
        }

        return null;
    }

    /**
     * Whether the url uses a third party scheme, note that inner link uri is not the scene.
     *
     * @param url
     * @return true for third scheme.
     */
    public static boolean isThirdPartyScheme(String url) {
        // Case-sensitive prefix test against four hard-coded app schemes; null, empty or any other
        // URL gives false.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("weixin://")) {
                return true;
            }
            if (url.startsWith("alipay://")) {
                return true;
            }
            if (url.startsWith("alipays://")) {
                return true;
            }
            if (url.startsWith("mqqapi://")) {
                return true;
            }
        }
        return false;
    }

    //-------------------------------------------------navigate methods-----------------------------------------------

    public static boolean navigate(String pageType, Bundle params) {
        // Action.parse returns null for an unknown or unparsable target, and dispatch then returns
        // false without running any interceptor.
        return navigate(Action.parse(pageType, params));
    }

    public static boolean navigate(Route route, Bundle params) {
        // Resolves by pageType through the routes table, so a Route registered later with the same
        // pageType supplies the target and defaults. A null route throws NullPointerException.
        return navigate(route.pageType, params);
    }

    public static boolean navigate(Uri uri, Bundle params) {
        return navigate(Action.parse(uri, params));
    }

    public static boolean navigate(Class generalPageClass, Bundle params) {
        // Uses the class name directly, skipping pageType and URI parsing; the params bundle is
        // attached by reference through setParams.
        if (generalPageClass == null) return false;

        return Action.newAction(generalPageClass.getName())
                .setParams(params)
                .jumpTo();
    }

    /** Callers' other names for navigate(String, Bundle): a pageType, class name or url. */
    public static boolean jumpTo(String target, Bundle params) { return navigate(target, params); }
    public static boolean jumpTo(Route route, Bundle params) { return navigate(route, params); }
    public static boolean openPage(Route route, Bundle params) { return navigate(route, params); }
    public static boolean navigateTo(String target, Bundle params) { return navigate(target, params); }
    public static boolean navigateByName(String target, Bundle params) { return navigate(target, params); }
    public static boolean navigateByUrl(String url, Bundle params) { return navigate(url, params); }
    public static boolean navigateUrl(String url, Bundle params) { return navigate(url, params); }
    public static boolean navigateForWebpage(String url, Bundle params) { return navigate(url, params); }
    public static boolean openUrl(String url, Bundle params) { return navigate(url, params); }
    public static boolean startFragment(Class fragmentClass, Bundle params) { return navigate(fragmentClass, params); }
    /**
     * Unlike the package-private dispatchAction(Action), this overload goes through Route.navigate
     * and therefore through all interceptors.
     */
    public static boolean dispatchAction(Route route) { return route.navigate(); }
    public static boolean back() { return goBack(); }

    public static boolean navigateRoute(Route route) {
        // Builds the action from this Route instance itself, so its own target and defaults apply
        // even when another Route now owns the same pageType in the table.
        return route.navigate();
    }

    public static boolean navigateRoute(Route route, Bundle params) {
        return route.navigate(params);
    }

    public static boolean navigate(Action action) {
        // With no callback, the outcome is only the boolean returned back up the chain.
        return InterceptorManager.getInstance().dispatch(action, null);
    }

    public static boolean navigate(Action action, DataCallback<Action> callback) {
        // The callback reaches interceptors through the chain. DefaultInterceptor never calls it,
        // so it fires only when an interceptor calls it or when the chain reports an index failure
        // or a repeated-proceed failure.
        return InterceptorManager.getInstance().dispatch(action, callback);
    }

    /**
     * Reached from DefaultInterceptor once every registered interceptor has proceeded; it runs no
     * interceptors itself.
     */
    static boolean dispatchAction(Action action) {
        // Identity check on the shared HANDLED sentinel. An interceptor that proceeds with it ends
        // navigation as success, before the handler sees it and before its null class name could
        // fail the check below.
        if (action == Action.HANDLED) {
            return true;
        }

        if (handler != null && action != null) {
            // The handler may substitute another action or return null, and null makes this call
            // return false.
            action = handler.resolveAction(action);
        }

        if (action == null) return false;

        String targetClassName = action.targetClassName;
        if (TextUtils.isEmpty(targetClassName)) {
            return false;
        }

        // When the action already carries a real bundle, the launch-mode default below is written
        // into that same bundle, so the caller's action changes. Null or Bundle.EMPTY is replaced
        // by a fresh bundle.
        Bundle params = action.params != null && action.params != Bundle.EMPTY ? action.params : new Bundle();
        int launchMode;
        if (params.containsKey(LAUNCH_MODE)) {
            launchMode = params.getInt(LAUNCH_MODE);
        } else {
            // Example: params without launchMode get 3, and startFragment receives true as its
            // boolean flag. A route built with launch mode 1 gives false and 1.
            launchMode = 3;
            params.putInt(LAUNCH_MODE, launchMode);
        }

        Class<?> targetClass = null;
        try {
            // A name that cannot be loaded leaves targetClass null. The failure is only logged,
            // and the name still goes down the fragment path below.
            targetClass = Class.forName(targetClassName);
        } catch (Exception e) {
            NgLog.warn(e);
        }

        NgLog.debug("Navigation jumpTo name=" + targetClassName + ", class=" + targetClass);
        // Activity 目标不在这里跳转
        if (targetClass == null || !Activity.class.isAssignableFrom(targetClass)) {
            // Set on every fragment-path navigation, overwriting the previous target name.
            CrashCaughtListener.navTarget = targetClassName;
            IResultListener resultListener = action.resultListener;
            if (resultListener == null) {
                Framework.getInstance().getEnvironment().startFragment(targetClassName, params, launchMode == 3, launchMode);
            } else {
                Framework.getInstance().getEnvironment().startFragmentForResult(targetClassName, params, resultListener, launchMode == 3, launchMode);
            }
        }
        // True for any action with a non-empty class name that survives the handler, whether or
        // not the class loaded, and also for Activity subclasses, which are not started here.
        return true;
    }

    /**
     * 由 C 端内部代理实现
     *
     * @param pageType
     * @param params
     * @return
     */
    @Nullable
    public static Uri buildUri(String pageType, String params) {
        // Without a handler no URI can be built, and null is returned.
        if (handler == null) {
            return null;
        }
        return handler.buildUri(pageType, params);
    }

    /**
     * 页面跳转
     *
     * @param json
     * @deprecated use dispatch uri or class for one action instead
     */
    @Deprecated
    public static boolean navigateFromJson(JSONObject json) {
        // Always returns false and ignores the JSON.
        return false;
    }

    /**
     * back to
     */
    public static boolean goBack() {
        // Acts only on the environment's current activity; a null or finishing activity gives
        // false and nothing happens.
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * 跳转动作
     */
    public static class Action implements Parcelable {

        /**
         * 用于拦截器消费跳转
         */
        public static final Action HANDLED = newAction(null);

        /**
         * Fully qualified class name of the target page; null or empty makes dispatchAction return
         * false.
         */
        public String targetClassName;

        /**
         * May be null or the shared Bundle.EMPTY. Each mutator below replaces those with a new
         * Bundle before writing, but a bundle set through setParams is written into directly.
         */
        public Bundle params;
        /**
         * When non-null, dispatchAction uses startFragmentForResult instead of startFragment; it
         * is also written to the Parcel with the other fields.
         */
        public IResultListener resultListener;

        public Action(String targetClassName) {
            this(targetClassName, null);
        }

        public Action(Route route) {
            // Takes the route's target and whatever getDefaultParams returns, which is null when
            // the route has no defaults.
            this(route.targetClassName, route.getDefaultParams());
        }

        public Action(String targetClassName, Bundle params) {
            this.targetClassName = targetClassName;
            this.params = params;
        }

        /**
         * Reads fields in the order writeToParcel writes them: string, then bundle, then listener.
         * Changing one order without the other breaks unparcelling.
         */
        protected Action(Parcel in) {
            targetClassName = in.readString();
            params = in.readBundle();
            resultListener = in.readParcelable(IResultListener.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(targetClassName);
            dest.writeBundle(params);
            dest.writeParcelable(resultListener, flags);
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel in) {
                return new Action(in);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

        public Action copy() {
            Bundle newBundle = null;
            // Top-level entries go into a new bundle, so later puts on either action do not affect
            // the other. Nested values and the result listener stay shared, and null or EMPTY
            // params give a copy with null params.
            if (params != null && params != Bundle.EMPTY) {
                newBundle = new Bundle();
                newBundle.putAll(params);
            }
            return newAction(targetClassName)
                    .setParams(newBundle)
                    .setResultListener(resultListener);
        }

        public static Action newAction(String targetClassName) {
            return new Action(targetClassName);
        }

        public Action setTargetClassName(String targetClassName) {
            this.targetClassName = targetClassName;
            return this;
        }

        public Action setParams(Bundle params) {
            this.params = params;
            return this;
        }

        /**
         * Incoming keys overwrite existing ones, and null input does nothing. Example: {id:1,
         * mode:2} merged with {id:5} leaves {id:5, mode:2}.
         */
        public Action putParams(Bundle params) {
            if (params == null) return this;

            if (this.params == null || this.params == Bundle.EMPTY) {
                this.params = new Bundle();
            }
            this.params.putAll(params);
            return this;
        }

        public Action addIntParam(String key, int value) {
            // Same lazy-creation rule as putParams, repeated in each add method, so none of them
            // writes into Bundle.EMPTY.
            if (this.params == null || this.params == Bundle.EMPTY) {
                this.params = new Bundle();
            }
            this.params.putInt(key, value);
            return this;
        }

        public Action addStringParam(String key, String value) {
            if (this.params == null || this.params == Bundle.EMPTY) {
                this.params = new Bundle();
            }
            this.params.putString(key, value);
            return this;
        }

        public Action addLongParam(String key, long value) {
            if (this.params == null || this.params == Bundle.EMPTY) {
                this.params = new Bundle();
            }
            this.params.putLong(key, value);
            return this;
        }

        public Action addBooleanParam(String key, boolean value) {
            if (this.params == null || this.params == Bundle.EMPTY) {
                this.params = new Bundle();
            }
            this.params.putBoolean(key, value);
            return this;
        }


        public Action setResultListener(IResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        @Override
        public String toString() {
            return "Action{" +
                    ", targetClassName='" + targetClassName + '\'' +
                    ", params=" + params +
                    ", resultListener=" + resultListener +
                    '}';
        }

        /**
         * Runs this action through the interceptor chain without a callback.
         */
        public boolean jumpTo() {
            return Navigation.navigate(this);
        }

        /**
         * 构造跳转 Action
         *
         * @param target
         * @param params
         * @return
         */
        public static Action parse(String target, Bundle params) {
            NgLog.debug("Navigation parse target=" + target);
            if (TextUtils.isEmpty(target)) {
                return null;
            }

            if (!target.contains("://") && !target.startsWith("/")) {
                // A dotless plain name is only looked up as a pageType or alias; a miss returns
                // null without trying URI parsing.
                if (!target.contains(".")) {
                    //如果没有 包名.的出现，我们认为是 pageType
                    Action action = (findAction(target));

                    NgLog.debug("Navigation parse action=" + action);
                    if (action == null) {
                        NgLog.warn("Cannot found target class name for pageType: " + target);
                        return null;
                    } else {
                        // Caller params are merged over the route defaults, so caller keys win.
                        return action.putParams(params);
                    }
                }

                Class targetClass = null;
                try {
                    targetClass = Class.forName(target);
                } catch (Exception e) {
                    NgLog.error(e);
                }
                if (targetClass != null) {
                    // The caller's bundle is attached as it is, not merged. The class is only
                    // checked for loadability, not for its type.
                    return Action.newAction(target).setParams(params);
                }
            }

            try {
                // Exceptions here or inside parse(Uri), including any thrown by the handler, are
                // logged and turn into null.
                Uri uri = Uri.parse(target);
                return Action.parse(uri, params);
            } catch (Exception e) {
                NgLog.warn(e);
            }
            return null;
        }

        /**
         * 通过 uri 中的 pageType 去映射路由表，找不到时交由 handler 转换<br/>
         *
         * @param uri
         * @param params
         * @return
         */
        public static Action parse(Uri uri, Bundle params) {
            NgLog.debug("Navigation parse uri=" + uri);
            if (uri == null) return null;
            // When the handler rejects the URI, pageType lookup is skipped entirely and the
            // handler's transform decides.
            if (!validUri(uri, params)) {
                return parseNoHandleUrlAction(uri, params);
            }

            // A missing pageType parameter gives null, which findAction treats as no match, so the
            // transform fallback runs.
            String pageType = uri.getQueryParameter(PAGE_TYPE);
            NgLog.debug("Navigation parse pageType=" + pageType);
            Action actionObj = findAction(pageType);
            NgLog.debug("Navigation parse targetClassName=" + actionObj);

            if (actionObj == null) {
                NgLog.warn("Cannot found target class name for pageType: " + pageType + ", try transform...");
                return parseNoHandleUrlAction(uri, params);
            }

            Set<String> keySet = uri.getQueryParameterNames();
            if (keySet != null) {
                // Copies each other query parameter as a String, skipping empty values and not
                // overriding keys the caller already set; a non-EMPTY caller bundle is written
                // into directly. Example: "?pageType=detail&id=7&tab=" with params {id:"9"} keeps
                // id "9" and adds no tab.
                for (String key : keySet) {
                    if (TextUtils.isEmpty(key) || PAGE_TYPE.equals(key)) continue;
                    String value = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(value)) {
                        if (params == null || params == Bundle.EMPTY) {
                            params = new Bundle();
                        }
                        if (!params.containsKey(key)) {
                            params.putString(key, value);
                        }
                    }
                }
            }

            // The combined params then overwrite matching route defaults.
            return actionObj.putParams(params);
        }

        /**
         * 检测URI是否需要跳转
         *
         * @param uri
         * @param bundle
         * @return
         */
        private static boolean validUri(Uri uri, Bundle bundle) {
            // With no handler, every URI is accepted for pageType routing.
            return handler != null ? handler.isUriHandled(uri, bundle) : true;
        }

        /**
         * pageType 的跳转的方式失败，由 handler 根据 URL 构建 Action
         *
         * @param uri
         * @param params
         * @return
         */
        private static Action parseNoHandleUrlAction(Uri uri, Bundle params) {
            // Yields the handler's action or null; without a handler, a URI that failed routing
            // always gives null.
            if (handler != null) {
                Action actionObj = handler.transformUri(uri, params);
                NgLog.warn("Transformed action=" + actionObj + ", for uri:" + uri);
                if (actionObj != null) {
                    return actionObj;
                }
            }
            return null;
        }
    }

    /**
     * 路由，用于建立别名
     */
    public static class Route {
        /**
         * Key in the routes table and the value matched against the pageType query parameter.
         */
        public final String pageType;
        /**
         * Only stored; registration is done by pageType.
         */
        public final String alias;
        public final String targetClassName;
        /**
         * Null unless given; getDefaultParams reads it and toUri merges it.
         */
        private final Bundle defaultParams;

        public Route(String pageType, String alias, String targetClassName, Bundle defaultParams) {
            this.pageType = pageType;
            this.alias = alias;
            this.targetClassName = targetClassName;
            this.defaultParams = defaultParams;
            // Because registration happens in the constructor, just creating a Route replaces any
            // registered route with the same non-empty pageType.
            registerRoute(this);
        }

        public Route(String pageType, String alias, String targetClassName) {
            this(pageType, alias, targetClassName, null);
        }

        public Route(String pageType, String alias, String targetClassName, String targetClassName2, boolean isDebug) {
            // isDebug picks targetClassName, otherwise targetClassName2 is used; this form never
            // has default params.
            if (isDebug) {
                this.pageType = pageType;
                this.alias = alias;
                this.targetClassName = targetClassName;
                this.defaultParams = null;
            } else {
                this.pageType = pageType;
                this.alias = alias;
                this.targetClassName = targetClassName2;
                this.defaultParams = null;
            }
            registerRoute(this);
        }

        public Route(String pageType, String alias, String targetClassName, int launchMode) {
            // Example: launch mode 1 stores {launchMode:1}, which dispatchAction then reads
            // instead of writing the default 3.
            this(pageType, alias, targetClassName, new BundleBuilder().putInt(Navigation.LAUNCH_MODE, launchMode).create());
        }

        public Bundle getDefaultParams() {
            // Each call builds a bundle through BundleBuilder from the stored defaults, or returns
            // null when there are none.
            return defaultParams == null ? null : new BundleBuilder().putAll(defaultParams).create();
        }

        public Uri toUri() {
            return toUri(null);
        }

        public Uri toUri(Bundle params) {
            // "pageType=" is appended right after the base URL with no separator, so any "?" must
            // come from the handler's base URL. With no handler, the result starts with
            // "pageType=".
            String baseUrl = (handler != null) ? handler.getBaseUrl() : "";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(baseUrl);
            stringBuilder.append(PAGE_TYPE + "=" + pageType);
            // merge params
            Bundle mergedBundle = new Bundle();
            if (defaultParams != null) {
                mergedBundle.putAll(defaultParams);
            }

            if (params != null) {
                // Caller params overwrite defaults that have the same key.
                mergedBundle.putAll(params);
            }

            if (mergedBundle.size() > 0) {
                Set<String> keys = mergedBundle.keySet();
                for (String key : keys) {
                    if (TextUtils.isEmpty(key)) continue;

                    String valueStr = null;
                    Object value = mergedBundle.get(key);
                    if (value != null) {
                        valueStr = value.toString();
                        if (!TextUtils.isEmpty(valueStr)) {
                            try {
                                stringBuilder.append("&" + key + "=" + URLEncoder.encode(valueStr, "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                NgLog.warn(e);
                            }
                        }
                    }

                }
            }

            return Uri.parse(stringBuilder.toString());
        }

        public Action toAction() {
            return toAction(null);
        }

        public Action toAction(Bundle paramsBundle) {
            // Route target and defaults come first, then paramsBundle on top, so caller keys win;
            // a null paramsBundle keeps only the defaults.
            Action action = new Action(this);
            return action.putParams(paramsBundle);
        }

        public boolean navigate() {
            return navigate(null);
        }

        public boolean navigate(Bundle customParams) {
            // Goes through the interceptor chain via Action.jumpTo, without a callback.
            return toAction(customParams).jumpTo();
        }

        /** Callers' other names for navigate; each opens the page and returns whether it was dispatched. */
        public boolean jumpTo() { return navigate(); }
        public boolean jump() { return navigate(); }
        public boolean jumpTo(Bundle params) { return navigate(params); }
        public boolean open(Bundle params) { return navigate(params); }
        public boolean start(Bundle params) { return navigate(params); }
        public boolean c(Bundle params) { return navigate(params); }
        public boolean matches(Bundle params) { return navigate(params); }
        /**
         * Only builds the action; nothing is dispatched.
         */
        public Action toNavigationAction(Bundle params) { return toAction(params); }
    }

    /**
     * Single hook set through setHandler. buildUri serves Navigation.buildUri, isUriHandled gates
     * parse(Uri) and transformUri is its fallback, getBaseUrl prefixes Route.toUri, and
     * resolveAction runs in dispatchAction after all interceptors.
     */
    public interface Handler2 {

        /**
         * 通过 C 端的项目配置来完成
         *
         * @param pageType
         * @param params
         * @return
         */
        Uri buildUri(String pageType, String params);

        /**
         * 当 pageType 跳转失败且寻找不到相应的映射关系时，由 C 端根据 uri 构造跳转参数
         *
         * @param uri
         * @param params
         * @return
         */
        Action transformUri(@Nullable Uri uri, @Nullable Bundle params);

        /**
         * 获取Handler的构造Scheme
         */
        String getBaseUrl();

        /**
         * 路由前拦截器
         */
        Action resolveAction(@Nullable Action action);

        /**
         * 检查URI是否可用
         *
         * @param uri    uri
         * @param bundle 数据
         * @return true:可用，false：不可用
         */
        boolean isUriHandled(@Nullable Uri uri, @Nullable Bundle bundle);
    }

    /**
     * An interceptor passes an action on by calling chain.proceed, possibly with a different
     * Action or with Action.HANDLED to end as success. Returning without proceeding stops the
     * chain, and the returned boolean becomes the navigate result.
     */
    public interface Interceptor2 {
        /**
         * @param chain    the chain carrying the user request.
         * @param callback the user callback.
         * @return true: continue or jump successfully; false: finish or end with failed.
         */
        boolean intercept(Chain chain, @Nullable DataCallback<Action> callback);

        /**
         * getAction returns the action this chain was created with, which is what the interceptor
         * forwards unless it passes another one to proceed.
         */
        interface Chain {

            /**
             * Returns the action currently being tried.
             */
            Action getAction();

            /**
             * Passes the action on to the next interceptor.
             */
            boolean proceed(Action action, @Nullable DataCallback<Action> callback);
        }
    }
}
