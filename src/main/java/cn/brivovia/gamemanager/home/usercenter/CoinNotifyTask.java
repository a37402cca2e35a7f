/*
 * Sends a bundle carrying command code 9 through IPCManager to CoinBackIPCHandler, on the UI
 * thread after the check-in task has updated its timestamp.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.library.ipc.IPCManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class CoinNotifyTask extends BaseTask {

    private final CheckInTask task;

    CoinNotifyTask(CheckInTask task, String className, ThreadType threadType) {
        super(className, threadType);
        this.task = task;
    }

    @Override
    public final void run() {
        Bundle msg = new Bundle();
        msg.putInt("cmd", 9);
        IPCManager.getInstance().execute(CoinBackIPCHandler.class, null, msg);
    }
}
