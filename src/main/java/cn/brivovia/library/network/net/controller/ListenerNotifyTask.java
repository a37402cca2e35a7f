/*
 * Wraps one listener callback as a Runnable. ResponseDispatchTask creates it when a listener's
 * shouldHandle accepts a combined response and posts it to TaskExecutor; running it passes the
 * parsed Result to that listener's processResult.
 */
package cn.brivovia.library.network.net.controller;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.task.result.AbstractResultHandler;

final class ListenerNotifyTask implements Runnable {
    final AbstractResultHandler listener;
    final RequestInterceptController controller;
    final Request request;
    final Result result;

    ListenerNotifyTask(RequestInterceptController requestInterceptController, AbstractResultHandler abstractResultHandler, Result result, Request request) {
        this.controller = requestInterceptController;
        this.listener = abstractResultHandler;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        this.listener.processResult(this.result);
    }
}
