/*
 * On package-removal broadcasts, takes the removed package name from the intent data and runs an
 * AutoDeletePacketTask for it on the IO thread mode. All other input is ignored.
 */
package cn.brivovia.gamemanager.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadMode;

public class UninstallAutoDeletePacketReceiver extends BroadcastReceiver {

    private AfuBaseApplication app;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            if (intent.getDataString() == null) {
                return;
            }

            app = BrivoViaClientApplication.getInstance();
            String packageName = intent.getDataString();
            // Data reads like package:com.x, so the text after the first colon gives com.x; with
            // no colon, indexOf returns -1 and the whole string is kept.
            packageName = packageName.substring(packageName.indexOf(":") + 1);
            TaskExecutor.execute(new AutoDeletePacketTask(this, ThreadMode.IO, packageName));
        }
    }
}
