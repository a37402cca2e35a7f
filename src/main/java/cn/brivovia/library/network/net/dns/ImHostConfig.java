/*
 * Holds the endpoints for the IM service. A chat host and port and a dispatch host and port are
 * read once from resources at class initialization, and a business host comes from the
 * "native_domain_biz_im" dynamic-config value. The static getters return the resource values,
 * which are replaced in debug builds by stored preferences keyed per endpoint. getHost serves the
 * business host for any type. Each instance subscribes to config-change notifications and hands
 * them to ImParamChangeTask, which rewrites imHost in the background.
 */
package cn.brivovia.library.network.net.dns;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;

import elritia.wk.R;

public final class ImHostConfig implements NotifyListener, HostConfig {
    private static int chatPort;
    private static String chatHost;
    private static int dispatchPort;

    private static String dispatchHost;

    /**
     * Package-visible and static so that ImParamChangeTask can replace it for all instances. It is
     * the only endpoint that changes after initialization; the four resource endpoints are set
     * once.
     */
    static String imHost;

    static {
        chatHost = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.im_chat_server_host);
        chatPort = BrivoViaClientApplication.getUpgradedApplication().getResources().getInteger(R.integer.im_chat_server_port);
        dispatchHost = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.im_dispatch_server_host);
        dispatchPort = BrivoViaClientApplication.getUpgradedApplication().getResources().getInteger(R.integer.im_dispatch_server_port);
        imHost = DynamicConfig.getInstance().getValue("native_domain_biz_im");
    }

    public ImHostConfig() {
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_flex_param_changes", this);
    }

    public static int getChatPort() {
        // The debug override is kept as an int under its own key. It falls back to the resource
        // port when absent.
        return StatLogger.isDebug() ? AppVersionStep.getInstance().getStorage().getInt("pref_setting_client_im_port_api_host", chatPort) : chatPort;
    }

    public static String getChatHost() {
        // Unlike getHost, the debug preference defaults to the resource chat host, not to any
        // dynamic-config value.
        return StatLogger.isDebug() ? AppVersionStep.getInstance().getStorage().getString("pref_setting_client_im_chat_api_host", chatHost) : chatHost;
    }

    public static String getDispatchHost() {
        return StatLogger.isDebug() ? AppVersionStep.getInstance().getStorage().getString("pref_setting_client_ds_api_host", dispatchHost) : dispatchHost;
    }

    public static int getDispatchPort() {
        return StatLogger.isDebug() ? AppVersionStep.getInstance().getStorage().getInt("pref_setting_client_ds_port_api_host", dispatchPort) : dispatchPort;
    }

    @Override
    public final String getHost() {
        return getHost(0);
    }

    @Override
    public final String getHost(int i) {
        String host;
        if (StatLogger.isDebug()) {
            // A stored blank preference is returned unchanged; only an absent one falls back to
            // imHost.
            host = AppVersionStep.getInstance().getStorage().getString("pref_setting_client_im_biz_api_host", imHost);
        } else {
            switch (i) {
                case 0:
                    host = imHost;
                    break;
                default:
                    host = imHost;
                    break;
            }
        }
        return host;
    }

    @Override
    public final String getBackupHost() {
        return getHost(0);
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        // Processing is deferred to a lower-priority task, so imHost updates asynchronously after
        // the notification returns.
        TaskExecutor.execute(new ImParamChangeTask(this, ThreadType.OTHER, TaskPriority.LOWER, bizMessage));
    }
}
