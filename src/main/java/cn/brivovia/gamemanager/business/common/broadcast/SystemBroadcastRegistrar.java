/*
 * Registers three broadcast receivers on the application context and turns system events into
 * framework notifications. register() creates and registers the network, package and SIM receivers
 * in that order. Each receiver's onReceive converts its intent into notifications sent through
 * IPCNotificationTransfer, the Framework environment, or both. The fields hold the instances made
 * by register(); nothing here unregisters them, and a second register() call registers new
 * receivers alongside the old ones.
 */
package cn.brivovia.gamemanager.business.common.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.status.GlobalContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局广播
 */
public class SystemBroadcastRegistrar {
    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver simStateReceiver;

    /**
     * Read from GlobalContext when the registrar is constructed, so GlobalContext must already
     * hold the application at that point.
     */
    private Application app = GlobalContext.getInstance().getApplication();
    /**
     * Matched both in the filter built by register() and again inside SimStateReceiver.
     */
    private static final String SIM_STATE_CHANGED_ACTION = "android.intent.action.SIM_STATE_CHANGED";

    public void register() {
        connectivityReceiver = new NetworkChangeReceiver();
        app.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        packageReceiver = new PackageChangeReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as their data, so without this scheme none of
        // the three actions would match the filter.
        packageFilter.addDataScheme("package");
        app.registerReceiver(packageReceiver, packageFilter);

        simStateReceiver = new SimStateReceiver();
        IntentFilter simStateFilter = new IntentFilter();
        simStateFilter.addAction(SIM_STATE_CHANGED_ACTION);
        app.registerReceiver(simStateReceiver, simStateFilter);
    }

    class SimStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SIM_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // SIM changes are forwarded only while the app is in the foreground; in the
                // background the event is dropped, not queued.
                if (ActivityStatusManager.getInstance().isAppForeground()) {
                    IPCNotificationTransfer.sendNotification("base_biz_sim_state_changed", new Bundle());
                }
            }
        }
    }

    class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The package name is the URI's scheme-specific part, e.g. package:com.example.app
            // yields com.example.app.
            String pkgName = intent.getData().getSchemeSpecificPart();
            NgLog.d("" + pkgName);

            final boolean isPackageAdded = Intent.ACTION_PACKAGE_ADDED.equals(action);
            final boolean isPackageRemoved = Intent.ACTION_PACKAGE_REMOVED.equals(action);
            final boolean isPackageReplaced = Intent.ACTION_PACKAGE_REPLACED.equals(action);
            if (isPackageAdded) {
                Bundle bundle = new BundleBuilder().putString("pkgName", pkgName).create();
                Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_package_add", bundle));
            } else if (isPackageRemoved) {
                Bundle bundle = new BundleBuilder().putString("pkgName", pkgName).create();
                Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_package_replace", bundle));
            } else if (isPackageReplaced) {
                // nothing is sent for a replaced package
            }
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkState curState = NetworkStateManager.getNetworkState();
            Bundle bundle = IPCNotificationTransfer.buildBundle("network_state_changed");
            // The state travels as its enum ordinal, so receivers must decode it against the same
            // NetworkState order; reordering the enum changes the numbers sent.
            bundle.putInt("network_state_change", curState.ordinal());
            IPCNotificationTransfer.sendNotification(bundle);

            // The same bundle, already carrying the ordinal, goes first over IPC and then to local
            // framework listeners.
            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("network_state_changed", bundle));
            try {
                JSONObject json = new JSONObject();
                json.put("network_type", curState.getName());
                // Settings listeners get the network type name as a JSON string under
                // setting_value; a JSON failure is only logged, and the two earlier notifications
                // remain sent.
                IPCNotificationTransfer.sendNotification("base_biz_settings_changed", "setting_value", json.toString());
            } catch (JSONException e) {
                NgLog.e(e);
            }
        }
    }
}
