/*
 * A background task that copies the "native_domain_biz_im" entry of a config-change notification's
 * "jsonObject" map into ImHostConfig.imHost. A message with another id, no map or no such key
 * leaves the host unchanged. A present key is applied as is, with no blank fallback.
 */
package cn.brivovia.library.network.net.dns;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

import java.util.HashMap;

final class ImParamChangeTask extends BaseTask {
    final BizMessage event;
    final ImHostConfig owner;

    ImParamChangeTask(ImHostConfig imHostConfig, ThreadType threadType, TaskPriority priority, BizMessage bizMessage) {
        super(threadType, priority);
        owner = imHostConfig;
        event = bizMessage;
    }

    @Override
    public final void run() {
        if ("base_biz_flex_param_changes".equals(event.id)) {
            HashMap<String, String> jsonObject = (HashMap) event.bundle.getSerializable("jsonObject");
            if (jsonObject != null && jsonObject.containsKey("native_domain_biz_im")) {
                ImHostConfig.imHost = (String) jsonObject.get("native_domain_biz_im");
            }
        }
    }
}
