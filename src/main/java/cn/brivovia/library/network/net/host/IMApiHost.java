/*
 * Holds the IM hosts and ports in static fields loaded when the class first loads. The business
 * host comes from the "native_domain_biz_im" flex key with a string-resource fallback, and getHost
 * returns it for any type. The chat host and port and the dispatch host and port come from
 * resources only and nothing here changes them. A flex-change notification replaces the business
 * host, with the handling passed to TaskRunner.execute rather than done inside onNotify.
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
public class IMApiHost implements NotificationListener, ApiHost {

    private static String mHostBiz;
    private static String mHostChat;
    private static int mHostPort;

    private static String mHostDS;
    private static int mPortDS;

    static {
        // These reads need the application in GlobalContext at class-load time. The mHostBiz value
        // set here is overwritten by initFromFlex just below, which uses the same resource as its
        // fallback.
        mHostBiz = GlobalContext.getInstance().getApplication().getString(AppResources.string.im_biz_server_host);
        mHostChat = GlobalContext.getInstance().getApplication().getString(AppResources.string.im_chat_server_host);
        mHostPort = GlobalContext.getInstance().getApplication().getResources().getInteger(AppResources.integer.im_chat_server_port);
        mHostDS = GlobalContext.getInstance().getApplication().getString(AppResources.string.im_dispatch_server_host);
        mPortDS = GlobalContext.getInstance().getApplication().getResources().getInteger(AppResources.integer.im_dispatch_server_port);
        // 初始化
        initFromFlex();
    }

    public IMApiHost() {
        Framework.getInstance().getNotificationCenter().registerNotification("base_biz_flex_param_changes", this);
    }

    private static void initFromFlex() {
        mHostBiz = ConfigManager.getInstance().getString("native_domain_biz_im");
        if (TextUtils.isEmpty(mHostBiz)) {
            Context context = GlobalContext.getInstance().getApplication();
            mHostBiz = context.getString(AppResources.string.im_biz_server_host);
        }
    }

    /**
     * The chat port comes from the im_chat_server_port integer resource, and notifications never
     * touch it.
     */
    public int getHostPort() {
        return mHostPort;
    }

    public String getHostChat() {
        return mHostChat;
    }

    /**
     * The dispatch host, and its port from getPortDS, come only from resources.
     */
    public String getHostDS() {
        return mHostDS;
    }

    public int getPortDS() {
        return mPortDS;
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
        // The runnable captures the notification, so the host update happens when TaskRunner runs
        // the task, which need not be before onNotify returns.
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
            // Only the business host can be updated; if the key is absent, the current value
            // stays.
            if (jsonObject.containsKey("native_domain_biz_im")) {
                mHostBiz = jsonObject.get("native_domain_biz_im");
            }
        }
    }
}
