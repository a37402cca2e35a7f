package cn.brivovia.library.dynamicconfig;

import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcCallback;
import cn.brivovia.framework.ipc.IpcRequest;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Runs in the process that receives notifyDynamicUpdate: with the re_update flag it asks the
 * server for the config again.
 */
public class DynamicConfigExecutor implements IpcRequest {

    @Override
    public Bundle handleBusiness(Bundle bundle, IpcCallback callback) {
        if (bundle != null && bundle.getBoolean("re_update")) {
            StatLogger.log("DynamicConfigExecutor# re_update");
            DynamicConfigCenter.getInstance().init();
        }
        return new Bundle();
    }
}
