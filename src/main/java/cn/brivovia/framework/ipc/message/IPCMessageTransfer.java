/*
 * Routes framework messages through IpcClient. The static helpers put a message ID into a bundle,
 * plus an isSync flag on the synchronous path, and pass it to IpcClient together with this class.
 * handleBusiness reads those same keys back and dispatches the bundle into the GenericFramework
 * environment. Synchronous sends return the environment's result bundle. Asynchronous sends return
 * IpcClient's success flag, and a supplied IpcCallback is wrapped so that the environment's result
 * is forwarded to it.
 */
package cn.brivovia.framework.ipc.message;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.framework.ipc.IpcCallback;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.IpcRequest;
import cn.brivovia.genericframework.basic.Callback;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.DensityUtil;

public class IPCMessageTransfer implements IpcRequest {

    public static final String BUNDLE_IS_SYNC = "isSync";

    public static final String BUNDLE_MESSAGE_ID = "message_id";

    public IpcRequest getBusiness() {
        return this;
    }

    @Override
    public Bundle handleBusiness(Bundle bundle, final IpcCallback ipcCallback) {
        String messageId = bundle.getString(BUNDLE_MESSAGE_ID);

        // getBoolean yields false when the key is absent, so every helper except sendSyncMessage
        // takes the asynchronous branch.
        boolean isSync = bundle.getBoolean(BUNDLE_IS_SYNC);

        if (!DensityUtil.isEmpty(messageId)) {
            if (isSync) {// 同步消息
                return GenericFramework.getInstance().getEnvironment().sendMessageSync(messageId, bundle);

            } else { // 异步消息
                if (ipcCallback == null) {
                    GenericFramework.getInstance().getEnvironment().sendMessage(messageId, bundle);
                } else {

                    // The whole incoming bundle, including the ID and flag keys, is forwarded; the
                    // anonymous Callback only relays the environment's result to the IPC caller.
                    GenericFramework.getInstance().getEnvironment().sendMessageForResult(messageId, bundle, new Callback() {
                        @Override
                        public void onResult(boolean isSuccess, String errorNo, String errorMsg, Bundle bundle) {
                            ipcCallback.onResult(isSuccess, errorNo, errorMsg, bundle);
                        }
                    });

                }

            }
        }
        // Asynchronous requests, and bundles whose message ID is empty, produce no reply bundle.
        return null;
    }

    /**
     * 发送同步消息
     */
    public static Bundle sendSyncMessage(String messageId, Bundle bundle) {
        // A null bundle gets a fresh one; a non-null one is modified in place by the two puts
        // below.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(BUNDLE_MESSAGE_ID, messageId);
        bundle.putBoolean(BUNDLE_IS_SYNC, true);
        return IpcClient.getInstance().sendSync(IPCMessageTransfer.class, bundle);
    }

    /**
     * 发送Message，异步的
     */
    public static boolean sendMessage(Bundle bundle) {
        // The bundle must already hold message_id, or the receiving handleBusiness ignores it.
        return IpcClient.getInstance().send(IPCMessageTransfer.class, null, bundle);
    }

    /**
     * 发送Message，异步的并带回调
     */
    public static boolean sendMessage(Bundle bundle, IpcCallback callback) {
        return IpcClient.getInstance().send(IPCMessageTransfer.class, callback, bundle);
    }

    public static boolean sendMessage(String messageId, Bundle bundle, IpcCallback callback) {
        // The ID is written straight into the caller's bundle, so the bundle must be non-null and
        // is changed for the caller.
        bundle.putString(BUNDLE_MESSAGE_ID, messageId);
        return sendMessage(bundle, callback);
    }

    public static boolean sendMessage(String messageId, Bundle bundle) {
        // Null or the shared Bundle.EMPTY instance is replaced by a new bundle, so the ID is not
        // written into that shared object.
        if (bundle == null || bundle == Bundle.EMPTY) {
            bundle = new Bundle();
        }
        bundle.putString(BUNDLE_MESSAGE_ID, messageId);
        return sendMessage(bundle);
    }

    /**
     * Each typed overload builds a new bundle holding the ID and one extra key, and discards the
     * success flag that send returns.
     */
    public static void sendMessage(String messageId, String key, Parcelable value) {
        Bundle bundle = buildBundle(messageId);
        bundle.putParcelable(key, value);
        sendMessage(bundle);
    }

    public static void sendMessage(String messageId, String key, String value) {
        Bundle bundle = buildBundle(messageId);
        bundle.putString(key, value);
        sendMessage(bundle);
    }

    public static void sendMessage(String messageId, String key, int value) {
        Bundle bundle = buildBundle(messageId);
        bundle.putInt(key, value);
        sendMessage(bundle);
    }

    public static void sendMessage(String messageId, String key, boolean value) {
        Bundle bundle = buildBundle(messageId);
        bundle.putBoolean(key, value);
        sendMessage(bundle);
    }

    public static void sendMessage(String messageId, String key, float value) {
        Bundle bundle = buildBundle(messageId);
        bundle.putFloat(key, value);
        sendMessage(bundle);
    }

    public static void sendMessage(String messageId, String key, long value) {
        Bundle bundle = buildBundle(messageId);
        bundle.putLong(key, value);
        sendMessage(bundle);
    }

    /**
     * 构建带消息ID的Bundle
     */
    public static Bundle buildBundle(String messageId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_MESSAGE_ID, messageId);
        return bundle;
    }

}
