package cn.brivovia.moneyshield;

import android.os.Bundle;

import com.ali.money.shield.sdk.cleaner.cleaner.ScanExecutor;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.moneyshield.service.ClearService;

/**
 * Cleans on request from outside the cleaner page: "msg_sync_clean_app_memory" (the game folder's
 * memory boost, a message) frees the memory of running apps and the caches; "msg_sync_clean" (the
 * download check when space runs short, a notification) cleans the caches. Each clean runs once, in
 * the thread that delivers it, through {@link ClearService#runCleanOnce}, tagged with the bundle's
 * "from".
 */
@RegisterMessages(messages = {"msg_sync_clean_app_memory"})
@RegisterNotifications(notifications = {"msg_sync_clean"})
public class CleanerController extends BaseController {

    @Override
    public void handleMessage(String name, Bundle args, IResultListener listener) {
        if ("msg_sync_clean_app_memory".equals(name)) {
            ClearService.runCleanOnce(ClearService.clearMask | ScanExecutor.SCAN_TYPE_MEMORY, getContext(), from(args));
        }
    }

    @Override
    public void onNotify(Notification notification) {
        if ("msg_sync_clean".equals(notification.name)) {
            ClearService.runCleanOnce(ClearService.clearMask, getContext(), from(notification.bundle));
        }
    }

    private static String from(Bundle bundle) {
        return bundle == null ? null : bundle.getString("from");
    }
}
