/*
 * Routes the app's cloud game requests to a separately loaded engine object through one
 * process-wide instance. init stores the host config and a wrapped adapter, and attachEngine wraps
 * the engine in an EngineInvoker and sends it "init"; the two calls may come in either order,
 * because initEngine reads the current fields and init re-sends "init" to an engine already
 * attached. Page creation reports through a ResultCallback, and the engine answers through
 * PageResultStub, which turns its reply into a PageProxy. Fire-and-forget actions go through call
 * and are logged and dropped while no engine is attached.
 */
package com.norrirel.cloudgamesdk.shell;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.norrirel.cloudgamesdk.api.HostAdapter;
import com.norrirel.cloudgamesdk.api.HostConfig;
import com.norrirel.cloudgamesdk.api.Invoker;
import com.norrirel.cloudgamesdk.api.Page;
import com.norrirel.cloudgamesdk.api.ResultCallback;
import com.norrirel.cloudgamesdk.api.util.BaseInvoker;
import com.norrirel.cloudgamesdk.api.util.MapBuilder;
import com.norrirel.cloudgamesdk.api.util.MapUtil;
import com.norrirel.cloudgamesdk.shell.apiporxy.HostAdapterStub;
import com.norrirel.cloudgamesdk.shell.apiporxy.PageProxy;

import java.util.Map;

/**
 * The host side of the cloud game SDK: it hands the host's config and adapter to the loaded game
 * engine and forwards the app's requests (pages, game start, service actions) to it. Until an
 * engine is attached, page requests fail with ERROR_NO_ENGINE and other actions are dropped.
 */
public final class ActionDispatcher {

    /**
     * Passed to the page callback when createPage runs with no engine attached.
     */
    public static final int ERROR_NO_ENGINE = -1;
    /**
     * Passed to the page callback when the engine call itself throws; the message is the
     * throwable's message.
     */
    public static final int ERROR_ENGINE_CALL = -2;

    private static final String TAG = "CloudGameDispatcher";
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    /**
     * Volatile so a thread sees the latest value; each method copies engine into a local first, so
     * attachEngine(null) on another thread cannot clear it between the null check and the call.
     */
    private volatile HostConfig hostConfig;
    private volatile HostAdapterStub hostAdapterStub;
    private volatile EngineInvoker engine;

    private ActionDispatcher() {
    }

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * If an engine is already attached, it is re-initialized so it gets this config and adapter; a
     * null adapter stores a null stub, which then reaches the engine as "hostAdapter" null.
     */
    public void init(HostConfig config, HostAdapter hostAdapter) {
        this.hostConfig = config;
        this.hostAdapterStub = hostAdapter != null ? new HostAdapterStub(hostAdapter) : null;
        EngineInvoker current = engine;
        if (current != null) {
            current.initEngine();
        }
    }

    /**
     * Attaches the engine object (loaded from its own package, reached only through its
     * invoke(String, Map) method) and initializes it with the host's config.
     */
    public void attachEngine(Object engineObject) {
        // Passing null detaches the engine: createPage then fails with ERROR_NO_ENGINE and other
        // actions are dropped.
        EngineInvoker invoker = engineObject != null ? new EngineInvoker(engineObject) : null;
        engine = invoker;
        if (invoker != null) {
            invoker.initEngine();
        }
    }

    public boolean isEngineReady() {
        return engine != null;
    }

    public void createHomePage(Activity activity, ResultCallback<Page> callback) {
        createPage(activity, "home", null, callback);
    }

    /**
     * callback must not be null, since the failure paths call it directly; on success the engine
     * answers later through PageResultStub rather than through a return value.
     */
    public void createPage(Activity activity, String pageType, Bundle params, final ResultCallback<Page> callback) {
        EngineInvoker invoker = engine;
        if (invoker == null) {
            callback.onResultFail(ERROR_NO_ENGINE, "cloud game engine not loaded");
            return;
        }
        try {
            invoker.call("createPage", new MapBuilder()
                    .put("activity", activity)
                    .put("pageType", pageType)
                    .put("bundle", params)
                    .put("resultCallback", new PageResultStub(callback))
                    .build());
        } catch (Throwable t) {
            Log.w(TAG, "createPage " + pageType, t);
            // String.valueOf turns a null message into the text "null", so the callback never gets
            // a null errorMsg from this path.
            callback.onResultFail(ERROR_ENGINE_CALL, String.valueOf(t.getMessage()));
        }
    }

    public void startCloudGame(String gameId, String from) {
        call("startCloudGame", new MapBuilder().put("gameId", gameId).put("from", from).build());
    }

    /**
     * Forwards an action that reached the cloud game service.
     */
    public void dispatch(String action, Bundle extras) {
        // The service's action name is passed to the engine unchanged, with the extras under
        // "bundle".
        call(action, new MapBuilder().put("bundle", extras).build());
    }

    /**
     * Used for actions whose result the app does not need: the return value of callSafely is
     * discarded.
     */
    private void call(String action, Map<String, Object> param) {
        EngineInvoker invoker = engine;
        if (invoker == null) {
            Log.w(TAG, "no engine, drop action " + action);
            return;
        }
        invoker.callSafely(action, param);
    }

    /**
     * An inner, non-static class, so initEngine reads the dispatcher's hostConfig and
     * hostAdapterStub as they are at the moment it runs.
     */
    private final class EngineInvoker extends BaseInvoker {
        EngineInvoker(Object engineObject) {
            super(engineObject);
        }

        void initEngine() {
            callNoThrow("init", new MapBuilder()
                    .put("hostConfig", HostConfig.toMap(hostConfig))
                    .put("hostAdapter", hostAdapterStub)
                    .build());
        }

        /**
         * Overriding in this package makes the protected call reachable from createPage, which
         * needs the throwing form so it can report ERROR_ENGINE_CALL.
         */
        @Override
        protected Object call(String action, Map<String, Object> param) throws Throwable {
            return super.call(action, param);
        }

        /**
         * Gives the enclosing dispatcher access to callNoThrow, which is not overridden here.
         */
        Object callSafely(String action, Map<String, Object> param) {
            return callNoThrow(action, param);
        }
    }

    /**
     * Receives the engine's answer to createPage and hands the page to the app as a Page.
     */
    private static final class PageResultStub implements Invoker {
        private final ResultCallback<Page> callback;

        PageResultStub(ResultCallback<Page> callback) {
            this.callback = callback;
        }

        /**
         * Only "onResultSuccess" and "onResultFail" reach the app's callback; any other action is
         * ignored, and every action returns null to the engine.
         */
        @Override
        public Object invoke(String action, Map<String, Object> param) {
            if ("onResultSuccess".equals(action)) {
                callback.onResultSuccess(new PageProxy(MapUtil.getObject(param, "page")));
            } else if ("onResultFail".equals(action)) {
                callback.onResultFail(MapUtil.getInt(param, "errorCode"), MapUtil.getString(param, "errorMsg"));
            }
            return null;
        }
    }
}
