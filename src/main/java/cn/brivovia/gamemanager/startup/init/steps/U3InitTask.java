/*
 * Sets up the web core wrapper. It schedules a preload task 10000 ms later on an IO thread,
 * records a u3_init_s stat event, turns off the core's log printing, starts the wrapper and then
 * unpacks resources.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;
import android.util.Log;

import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.stat.wa.WaValueEvent;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.u3wrap.core.PreloadTask;
import cn.brivovia.u3wrap.core.UCCoreWrap;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import com.uc.webview.export.extension.UCCore;

public final class U3InitTask extends InitStep {
    @Override
    protected final void onPreInit(Context application) {
    }

    @Override
    protected final void onInit(Context application) {
        UCCoreWrap coreWrap = UCCoreWrap.getInstance();
        if(LogTags.isTagEnabled(LogTags.printLogKey)){
            Log.i(LogTags.printLogKey,"开始初始化u3");
        }
        TaskExecutor.executeDelayed(10000, (Runnable) new PreloadTask(coreWrap, ThreadType.IO));
        WaValueEvent event = WaValueEvent.create("u3_init_s");
        event.put("first", "false");
        WaStatUtils.commit("ctu3", event);
        UCCore.setPrintLog(false);
        // debugMode is set only after setup2(true).start() has already been called.
        coreWrap.setup2(true).start();
        coreWrap.debugMode = true;
        ResourceUnpacker.SingletonHolder.getInstance().unpackResources();
    }

    @Override
    protected final void onPostInit(Context application) {
    }
}
