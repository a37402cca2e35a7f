/*
 * A background task that applies one config-change notification to BxHostConfig.bxHost. It checks
 * the message id, reads the "jsonObject" map from the message bundle and, when the map contains
 * "native_domain_biz_bx", replaces the shared static host.
 */
package cn.brivovia.library.network.net.dns;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.StringUtils2;

import java.util.HashMap;

import elritia.wk.R;

final class BxParamChangeTask extends BaseTask {
    /**
     * This is the notification to apply. Its id is checked in run, so messages with any other id
     * change nothing.
     */
    final BizMessage event;
    final BxHostConfig owner;

    BxParamChangeTask(BxHostConfig bxHostConfig, ThreadType threadType, TaskPriority priority, BizMessage bizMessage) {
        super(threadType, priority);
        owner = bxHostConfig;
        event = bizMessage;
    }

    @Override
    public final void run() {
        if ("base_biz_flex_param_changes".equals(event.id)) {
            HashMap<String, String> jsonObject = (HashMap) event.bundle.getSerializable("jsonObject");
            // A blank value falls back to the bundled host, as in the class initializer.
            if (jsonObject != null && jsonObject.containsKey("native_domain_biz_bx")) {
                // Example: a value of "  " is blank, so bxHost resets to the bx_server_host
                // resource instead of becoming whitespace.
                String value = (String) jsonObject.get("native_domain_biz_bx");
                BxHostConfig.bxHost = StringUtils2.isBlank(value)
                        ? BrivoViaClientApplication.getUpgradedApplication().getString(R.string.bx_server_host) : value;
            }
        }
    }
}
