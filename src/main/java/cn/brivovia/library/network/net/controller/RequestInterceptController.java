/*
 * Receives the "base_msg_intercept_request" message from the framework and hands each response off
 * for background matching against an ordered chain of interceptors and a list of listeners. The
 * constructor fills both lists once. handleMessageSync then queues a ResponseDispatchTask on
 * WorkerExecutor that reads the lists, and that task uses isCombineRequest to choose between the
 * combined path and the single-response path.
 */
package cn.brivovia.library.network.net.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.task.WorkerExecutor;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.task.result.AbstractResultHandler;
import cn.brivovia.library.network.net.task.result.AccountStateErrorHandler;
import cn.brivovia.library.network.net.task.result.BaseResultHandler;
import cn.brivovia.library.network.net.task.result.ShowMessageHandler;
import cn.brivovia.library.network.net.task.result.TaskRewardHandler;
import cn.brivovia.library.network.net.task.result.UpgradeRequiredHandler;
import cn.brivovia.library.network.net.task.result.UserCenterInfoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 请求拦截Controller
 *
 */
@RegisterMessages(messages = "base_msg_intercept_request")
public class RequestInterceptController extends cn.brivovia.genericframework.basic.BaseController {

    public final static String BASE_MSG_INTERCEPT_REQUEST = "base_msg_intercept_request";

    /**
     * Checked in insertion order, and only the first interceptor that matches is run.
     */
    final List<BaseResultHandler> interceptors;
    final List<AbstractResultHandler> listeners;

    public RequestInterceptController() {
        // initialize intercept list
        this.interceptors = Collections.synchronizedList(new ArrayList<BaseResultHandler>());
        // Because the first match wins, UpgradeRequiredHandler takes precedence over
        // TaskRewardHandler, ShowMessageHandler and AccountStateErrorHandler; reordering these
        // adds changes which handler acts.
        this.interceptors.add(new UpgradeRequiredHandler());
        this.interceptors.add(new TaskRewardHandler());
        this.interceptors.add(new ShowMessageHandler());
        this.interceptors.add(new AccountStateErrorHandler());
        this.listeners = Collections.synchronizedList(new ArrayList<AbstractResultHandler>());
        this.listeners.add(new UserCenterInfoHandler());
    }

    @Override
    public final void handleMessage(String msgName, Bundle bundle, IResultListener msgCallback) {
    }

    @Override
    public final Bundle handleMessageSync(String msgName, Bundle args) {
        if (BASE_MSG_INTERCEPT_REQUEST.equals(msgName)) {
            // Processing goes to WorkerExecutor, so the caller gets an empty Bundle back at once.
            // Other message names also get an empty Bundle and queue nothing.
            WorkerExecutor.getInstance().execute(new ResponseDispatchTask(this, args));
        }
        return new Bundle();
    }

    /**
     * True when the request path is exactly "/combine" or its "url" value ends with "/combine".
     * For example, path "/api/x" with a url ending in "/combine" counts as combined, while a null
     * or empty url leaves only the path test.
     */
    public static boolean isCombineRequest(Request request) {
        String url = request.getString("url");
        return "/combine".equals(request.getRequestPath()) || (!TextUtils.isEmpty(url) && url.endsWith("/combine"));
    }
}
