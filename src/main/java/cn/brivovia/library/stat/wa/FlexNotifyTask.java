/*
 * Background task queued by WaFlexConfig.onNotify. When it runs, it re-parses the flex parameters
 * into the owning config, but only when the message id equals the flex message name from
 * AppContext.
 */
package cn.brivovia.library.stat.wa;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.StringUtils2;

final class FlexNotifyTask extends BaseTask {

    final WaFlexConfig owner;
    final BizMessage message;

    FlexNotifyTask(WaFlexConfig owner, ThreadType type, TaskPriority priority, BizMessage message) {
        super(type, priority);
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Both the message name and the parameters are read from AppContext at run time, so the
        // parse uses the parameters current when the task executes.
        if (StringUtils2.equalsNullSafe(AppContext.getInstance().getWaFlexMessage(), message.messageId)) {
            owner.parseFlexParams(AppContext.getInstance().getWaFlexParams());
        }
    }
}
