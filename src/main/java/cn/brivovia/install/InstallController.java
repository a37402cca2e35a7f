/*
 * Handles the two framework messages named in the annotation: install requests that carry a
 * DownloadRecord, and install-complete notices. An install request logs a start stat keyed by the
 * record's task id and is offered to the InstallInterceptor. If the interceptor does not take it,
 * the request is either relayed over IPC or handed to InstallManager. Completion notices go
 * straight to the same interceptor instance, so that one object sees both the request and the
 * completion of an install.
 */
package cn.brivovia.install;

import android.os.Bundle;

import cn.brivovia.download.core.DownloadExecutor;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.install.interceptor.InstallInterceptor;
import cn.brivovia.library.ipc.IPCManager;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.stat.BizLogBuilder;

/**
 * These names must match the strings compared in onMessage; any other name falls through both
 * branches and is ignored.
 */
@RegisterMessages(value = {"msg_install_app", "msg_install_complete"})
public class InstallController extends BaseController {

    private InstallInterceptor interceptor = new InstallInterceptor();

    @Override
    public void onMessage(String msgName, Bundle bundle, IResultListener iResultListener) {
        if ("msg_install_app".equals(msgName)) {
            DownloadRecord record = bundle.getParcelable("install_download_record");
            // A bundle without the parcelable record is dropped before any stat is logged or the
            // interceptor is called.
            if (record == null) {
                return;
            }

            BizLogBuilder.ofStat("install_intercept_start")
                .put("k1", record.taskId)
                .commit();

            // A true result means the interceptor has taken the request; the start stat is already
            // logged, but no end stat will be.
            if (interceptor.intercept(bundle, iResultListener)) {
                return;
            }

            // In the main process the bundle is forwarded through IPC with cmd 6 to the download
            // executor, which sends it back here; a bundle that came back (cmd 6) is installed, and
            // that is the only place the end stat is logged.
            if (IPCProcessState.getInstance().isMainProcess() && bundle.getInt("cmd") != 6) {
                bundle.putInt("cmd", 6);
                IPCManager
                    .getInstance()
                    .execute(DownloadExecutor.class, null, bundle);
            } else {
                BizLogBuilder.ofStat("install_intercept_end")
                    .put("k1", record.taskId)
                    .commit();
                startInstall(record);
            }
        } else if ("msg_install_complete".equals(msgName)) {
            interceptor.onInstallComplete(bundle, iResultListener);
        }

    }

    private void startInstall(DownloadRecord record) {
        InstallManager.getInstance().install(record);
    }
}
