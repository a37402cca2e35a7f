package cn.brivovia.framework.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

import com.norrirel.afu.core.AfuBaseApplication;

/**
 * The app's receivers of system broadcasts (network, packages, external storage, SIM). Each turns
 * its broadcast into the app's own notification for every process; an uninstalled package also
 * has its local records cleared.
 */
public class BroadcastManager {

    public final AfuBaseApplication app = BrivoViaClientApplication.getUpgradedApplication();
    public final Context context = app;

    public NetworkStateBroadcastReceiver networkStateReceiver;
    public PackageStateChangeBroadcastReceiver packageStateReceiver;
    public ExternalStorageReceiver externalStorageReceiver;
    public SimStateReceiver simStateReceiver;

    /**
     * Sends "base_biz_network_state_changed" with the ordinal of the new network type in
     * "net_type".
     */
    public class NetworkStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int netType = NetworkStateMonitor.getNetworkType2(context).ordinal();
            IPCNotificationTransfer.sendNotification("base_biz_network_state_changed", "net_type", netType);
        }
    }

    /**
     * Added packages go out as "base_biz_package_add", replaced ones as "base_biz_package_replace"
     * (both with "pkgName"); a removed package (not part of a replace) is cleaned up by
     * {@link PackageUninstallTask}, which sends "base_biz_package_uninstalled".
     */
    public class PackageStateChangeBroadcastReceiver extends BroadcastReceiver {
        public final BroadcastManager broadcastManager = BroadcastManager.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getData() == null) {
                return;
            }
            String action = intent.getAction();
            String pkgName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            StatLogger.debug("BroadcastManager# " + action + " " + pkgName);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                IPCNotificationTransfer.sendNotification("base_biz_package_add", "pkgName", pkgName);
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                IPCNotificationTransfer.sendNotification("base_biz_package_replace", "pkgName", pkgName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                TaskExecutor.execute(new PackageUninstallTask(this, "className:BroadcastManager,method:onReceive", ThreadType.IO, pkgName));
            }
        }
    }

    /**
     * Sends "base_biz_external_storage_state" with the media action in "action".
     */
    public class ExternalStorageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = new Bundle();
            bundle.putString("action", intent.getAction());
            IPCNotificationTransfer.sendNotification("base_biz_external_storage_state", bundle);
        }
    }

    public class SimStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            IPCNotificationTransfer.sendNotification("base_biz_sim_state_changed", new Bundle());
        }
    }
}
