/*
 * Handles the DELAY_INIT message it is bound to by running a DelayInitTask through TaskExecutor on
 * the OTHER thread mode. Any other message string is ignored, and the result listener is never
 * called.
 */
package cn.brivovia.gamemanager.startup.adapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadMode;

/**
 * [BootStartUp] 处理延迟初始化消息
 *
 */
@MessageBinding(value = "DELAY_INIT")
public class InitController extends BaseMessageHandler {

    @Override
    public final void handleMessage(String str, Bundle bundle, IResultListener iResultListener) {
        if ("DELAY_INIT".equals(str)) {
            TaskExecutor.execute(new DelayInitTask(this, "InitController[handleMessage]", ThreadMode.OTHER));
        }
    }
}
