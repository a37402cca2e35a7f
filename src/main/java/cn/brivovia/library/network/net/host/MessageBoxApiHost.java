/*
 * Serves one message-box host for every type from a static field set at class load from the
 * "native_domain_biz_bx" flex key. It falls back to the bx_server_host string resource when that
 * value is empty. Each instance registers for flex-change notifications, and onNotify passes the
 * handling to TaskRunner.execute, which replaces the host when the changed map contains the same
 * key.
 */
package cn.brivovia.library.network.net.host;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;

import java.util.HashMap;

/**
 * 返回接口请求的HOST
 */
public class MessageBoxApiHost implements NotificationListener, ApiHost {

    private static String mHostBiz;

    static {
        // initFromFlex is declared below but runs here as the static initializer, so the host is
        // set before any instance exists.
        initFromFlex();
    }

    public MessageBoxApiHost() {
        Framework.getInstance().getNotificationCenter().registerNotification("base_biz_flex_param_changes", this);
    }

    @Override
    public String getHost() {
        return getHost(ApiHost.HOST_TYPE_BIZ);
    }

    @Override
    public String getHost(int type) {
        switch (type) {
            case ApiHost.HOST_TYPE_BIZ:
                return mHostBiz;
        }
        return mHostBiz;
    }

    @Override
    public String getH5Host() {
        return getHost();
    }

    @Override
    public void onNotify(final Notification notification) {
        // The update is done by the runnable when TaskRunner runs it, which need not be before
        // onNotify returns.
        TaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                handleNotifications(notification);
            }
        });
    }

    private void handleNotifications(Notification notification) {
        if ("base_biz_flex_param_changes".equals(notification.id)) {
            Bundle bundle = notification.bundleData;
            HashMap<String, String> jsonObject = (HashMap) bundle.getSerializable("jsonObject");
            if (jsonObject == null) {
                return;
            }
            // The key matches the one initFromFlex reads, so load-time and runtime values come
            // from the same config entry.
            if (jsonObject.containsKey("native_domain_biz_bx")) {
                mHostBiz = jsonObject.get("native_domain_biz_bx");
            }
        }
    }

    private static void initFromFlex() {
        mHostBiz = ConfigManager.getInstance().getString("native_domain_biz_bx");
        if (TextUtils.isEmpty(mHostBiz)) {
            Context context = GlobalContext.getInstance().getApplication();
            mHostBiz = context.getString(AppResources.string.bx_server_host);
        }
    }
}
