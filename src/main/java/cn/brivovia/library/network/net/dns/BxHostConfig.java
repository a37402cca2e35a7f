/*
 * Supplies one host for the bx business API, whatever the type argument. The class initializer
 * reads "native_domain_biz_bx" from dynamic config and falls back to the bx_server_host string
 * resource when that value is blank. The static bxHost field is shared with BxParamChangeTask,
 * which rewrites it in the background when a config-change notification arrives. In debug builds a
 * stored preference overrides the host.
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
import cn.brivovia.library.util.StringUtils2;

import elritia.wk.R;

public final class BxHostConfig implements NotifyListener, HostConfig {
    /**
     * Package-visible so that BxParamChangeTask can replace it, and static so that every instance
     * and the task share one value.
     */
    static String bxHost = null;

    static {
        String host = DynamicConfig.getInstance().getValue("native_domain_biz_bx");
        bxHost = host;
        if (StringUtils2.isBlank(host)) {
            bxHost = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.bx_server_host);
        }
    }

    public BxHostConfig() {
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_flex_param_changes", this);
    }

    @Override
    public final String getHost() {
        return getHost(0);
    }

    @Override
    public final String getHost(int i) {
        String str;
        if (StatLogger.isDebug()) {
            // The preference defaults to bxHost, so the current host comes back when nothing is
            // stored. A stored blank value also falls through to bxHost below.
            str = AppVersionStep.getInstance().getStorage().getString("pref_setting_client_bx_biz_api_host", bxHost);
            if (!StringUtils2.isBlank(str)) {
                return str;
            }
        }
        // Both branches yield bxHost, so every type gets the same host.
        switch (i) {
            case 0:
                str = bxHost;
                break;
            default:
                str = bxHost;
                break;
        }
        return str;
    }

    @Override
    public final String getBackupHost() {
        return getHost(0);
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        // Parsing is handed to a lower-priority task on ThreadType.OTHER. The host changes only
        // when that task runs, so reads made right after a notification may still see the old
        // value.
        TaskExecutor.execute(new BxParamChangeTask(this, ThreadType.OTHER, TaskPriority.LOWER, bizMessage));
    }
}
