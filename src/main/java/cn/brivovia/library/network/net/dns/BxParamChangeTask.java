package cn.brivovia.library.network.net.dns;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

import java.util.HashMap;

/**
 * Writes a new value to BxHostConfig.bxHost on a worker thread. The owner reference is not used in
 * run.
 */
final class BxParamChangeTask extends BaseTask {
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
            // Unlike the class initializer, this applies no blank check, so an empty or null value
            // replaces the host.
            if (jsonObject != null && jsonObject.containsKey("native_domain_biz_bx")) {
                BxHostConfig.bxHost = (String) jsonObject.get("native_domain_biz_bx");
            }
        }
    }
}
