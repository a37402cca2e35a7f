/*
 * Answers an IPC request by returning the incoming bundle, or a new one when it is null, with
 * bundle_is_upgrade_service_running set from UpgradeService.isRunning().
 */
package cn.brivovia.gamemanager.business.common.upgrade;

import android.os.Bundle;

import cn.brivovia.library.ipc.IIPCCallback;
import cn.brivovia.library.ipc.IPCBusiness;

public class UpgradeInstallExecutor implements IPCBusiness {
    @Override
    public Bundle handleBusiness(Bundle data, IIPCCallback callback) {
        if (data == null) {
            data = new Bundle();
        }
        data.putBoolean("bundle_is_upgrade_service_running", UpgradeService.isRunning());
        return data;
    }

    @Override
    public IPCBusiness getBusiness() {
        return this;
    }
}
