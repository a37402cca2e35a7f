/*
 * Handles framework messages and events about launch and foreground state. A synchronous
 * launcher-invoke message starts process services only outside the main process. The asynchronous
 * foreground and background messages copy the state into ActivityStatusManager.isInForeground, and
 * the first_show_home event asks for the upgradable app count.
 */
package cn.brivovia.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.BizMessageHandler;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.basic.RegisteredMessages;

import java.util.ArrayList;

@RegisteredMessages(value = {
        "fr_msg_launcher_invoke",
        "handle_splash_pull_up",
        "handle_pull_up_buffer",
        "on_home_show_complete",
        "main_pro_into_foreground",
        "main_pro_into_background",
        "msg_update_html"})
@RegisteredEvents(value = {"first_show_home", "on_init_finish"})
public class LauncherController extends BizMessageHandler {

    private Context appContext;
    public static ArrayList<Intent> pendingIntents = new ArrayList<>(2);

    public LauncherController() {
        appContext = BrivoViaClientApplication.getUpgradedApplication();
    }

    @Override
    public final Bundle handleSyncMessage(String message, Bundle data) {
        // 副进程初始化
        if ("fr_msg_launcher_invoke".equals(message)
                && !ProcessInfo.getInstance().isMainProcess()) {
            StartupHelper.initProcessServices();
        }

        return Bundle.EMPTY;
    }

    @Override
    public final void handleAsyncMessage(String message, Bundle data, IResultListener listener) {
        // on_home_show_complete and any name not matched below pass through without effect.
        if (!"on_home_show_complete".equals(message)) {
            // These names match the messages ActivityStatusManager sends on each transition.
            if ("main_pro_into_foreground".equals(message)) {
                ActivityStatusManager.isInForeground = true;
            } else if ("main_pro_into_background".equals(message)) {
                ActivityStatusManager.isInForeground = false;
            }
        }
    }

    @Override
    public void onNotify(BizMessage bizMessage) {
        // Other event names, such as on_init_finish, are ignored.
        if (bizMessage.name.equals("first_show_home")) {
            GenericFramework.getInstance().getAppContext().sendMessage("base_biz_get_upgrade_app_count");
        }
    }
}
