/*
 * Relays framework notifications through IpcClient. The static helpers put a notification ID into
 * a bundle and hand it to IpcClient together with this class. handleBusiness turns a bundle
 * carrying that ID into a BizMessage and sends it through the GenericFramework environment. Every
 * helper passes no callback and ignores the send result, so notifications get no reply.
 */
package cn.brivovia.framework.ipc.notification;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.framework.ipc.IpcCallback;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.IpcRequest;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.DensityUtil;

public class IPCNotificationTransfer implements IpcRequest {

    public static final String BUNDLE_NOTIFICATION_ID = "notification_id";

    public IpcRequest getBusiness() {
        return this;
    }

    @Override
    public Bundle handleBusiness(Bundle bundle, IpcCallback callback) {

        String notificationId = bundle.getString(BUNDLE_NOTIFICATION_ID);
        if (!DensityUtil.isEmpty(notificationId)) {
            // The BizMessage carries the received bundle as it is, so listeners also see the
            // notification_id key beside their own data.
            BizMessage bizMessage = BizMessage.make(notificationId);
            bizMessage.bundleData = bundle;
            GenericFramework.getInstance().getEnvironment().sendNotification(bizMessage);
        }
        // The callback is not used and no reply bundle is produced; an empty ID just skips
        // dispatch.
        return null;
    }

    /**
     * The bundle must already carry notification_id, otherwise handleBusiness drops it.
     */
    public static void sendNotification(Bundle bundle) {
        IpcClient.getInstance().send(IPCNotificationTransfer.class, null, bundle);
    }

    public static void sendNotification(String notificationId) {
        IpcClient.getInstance().send(IPCNotificationTransfer.class, null, buildBundle(notificationId));
    }

    public static void sendNotification(String notificationId, Bundle bundle) {
        // Writes into the caller's bundle, which must be non-null.
        bundle.putString(BUNDLE_NOTIFICATION_ID, notificationId);
        sendNotification(bundle);
    }

    /**
     * The typed overloads start from buildBundle, so the ID and one value travel in a fresh
     * bundle; for example, key score with int 5 gives a bundle holding notification_id and
     * score=5.
     */
    public static void sendNotification(String notificationId, String key, Parcelable value) {
        Bundle bundle = buildBundle(notificationId);
        bundle.putParcelable(key, value);
        sendNotification(bundle);
    }

    public static void sendNotification(String notificationId, String key, String value) {
        Bundle bundle = buildBundle(notificationId);
        bundle.putString(key, value);
        sendNotification(bundle);
    }

    public static void sendNotification(String notificationId, String key, int value) {
        Bundle bundle = buildBundle(notificationId);
        bundle.putInt(key, value);
        sendNotification(bundle);
    }

    public static void sendNotification(String notificationId, String key, boolean value) {
        Bundle bundle = buildBundle(notificationId);
        bundle.putBoolean(key, value);
        sendNotification(bundle);
    }

    public static void sendNotification(String notificationId, String key, float value) {
        Bundle bundle = buildBundle(notificationId);
        bundle.putFloat(key, value);
        sendNotification(bundle);
    }

    public static void sendNotification(String notificationId, String key, long value) {
        Bundle bundle = buildBundle(notificationId);
        bundle.putLong(key, value);
        sendNotification(bundle);
    }

    /**
     * Shared starting point for the single-value helpers.
     */
    public static Bundle buildBundle(String notificationId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_NOTIFICATION_ID, notificationId);
        return bundle;
    }

}
