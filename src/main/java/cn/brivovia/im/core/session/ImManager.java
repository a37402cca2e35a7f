/*
 * Starts and stops the push SDK together with its helper components, guarded by a started flag so
 * that repeated calls return early. The constructor builds a DbHandler, hands it to the
 * BizManager, and installs a PushEventAdapter that forwards push events to MessageStatistics and
 * NetworkStateTracker. start stores the login values, starts the DbHandler and then the
 * BizManager, registers a connectivity receiver and starts the push config. stop refreshes
 * conversations and then stops the same pieces, with the components in reverse order. Each entry
 * point first reports when push is not ready, then carries on regardless.
 */
package cn.brivovia.im.core.session;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.receiver.NetworkStateBroadcastReceiver;
import cn.brivovia.im.core.db.DbHandler;
import cn.brivovia.im.core.draft.BizManager;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.core.util.NetworkStateTracker;
import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.listener.PushEventListener;
import cn.brivovia.im.push.model.message.ActionResult;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.im.push.util.network.NetworkState;

/**
 * 推送启动，关闭管理类
 */
public class ImManager {
    private static final String TAG = "IMManager";
    /**
     * 推送网络状态监听器
     */
    private NetworkStateBroadcastReceiver networkReceiver;
    /**
     * 推送SDK 生命控制
     */
    private IMConfig imClient;

    private BizManager connectionManager;

    /**
     * The DbHandler built in the constructor and shared with the BizManager. startComponents
     * starts it first and stopComponents stops it last.
     */
    private DbHandler heartbeat;

    /**
     * Set only when start runs to its end, and cleared at the end of stop. If a start step throws,
     * it stays false, so the next start repeats every step.
     */
    private boolean started;

    /**
     * connectionManager must not be null here, because setDbHandler is called on it before any
     * start.
     */
    public ImManager(IMConfig client, BizManager connectionManager) {
        this.imClient = client;
        this.connectionManager = connectionManager;
        MessageContext pushClient = client.getPushClient();
        this.heartbeat = new DbHandler(client);
        this.connectionManager.setDbHandler(heartbeat);
        client.getPushConfig().setEventListener(new PushEventAdapter(pushClient));
    }

    IMConfig getClient() {
        return imClient;
    }

    void start(long uid, String sessionId, String token) {
        ensureConnected();
        // When already started, the new uid, session id and token are dropped, and setLoginInfo is
        // not called.
        if (started) {
            LogProxy.info(TAG, "IM 已经启动或正在启动");
            return;
        }
        MessageContext pushClient = imClient.getPushClient();
        pushClient.setLoginInfo(uid, sessionId, token);
        startComponents();
        // Created once and kept after stop, so later starts register the same instance again.
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateBroadcastReceiver(imClient);
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            imClient.getContext().registerReceiver(networkReceiver, filter);
        } catch (IllegalArgumentException e) {
            LogProxy.warn(TAG, "Duplicate register network state broadcast receiver?", e);
        }
        imClient.getPushConfig().start(uid, sessionId, token);
        started = true;
    }

    void pause() {
        ensureConnected();
        imClient.getPushConfig().pause();
    }

    void resume() {
        ensureConnected();
        imClient.getPushConfig().resume();
    }

    void stop() {
        ensureConnected();
        if (!started) {
            LogProxy.info(TAG, "IM 已经退出");
            return;
        }
        // Conversations are refreshed before the BizManager is stopped.
        if (connectionManager != null) {
            connectionManager.refreshConversations();
        }
        stopComponents();
        // Always set by the time started is true. The catch lets the push config stop even if
        // unregistering fails.
        if (networkReceiver != null) {
            try {
                imClient.getContext().unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                LogProxy.warn(TAG, "Duplicate register network state broadcast receiver?", e);
            }
        }
        imClient.getPushConfig().stop();
        started = false;
    }

    /**
     * The push config's destroy runs even when stop returned early because IM was never started.
     */
    public void destroy() {
        stop();
        imClient.getPushConfig().destroy();
    }

    /**
     * The DbHandler starts before the BizManager, and stopComponents stops them in the opposite
     * order, so the DbHandler is up for the whole BizManager run.
     */
    private void startComponents() {
        if (this.heartbeat != null) {
            this.heartbeat.start();
        }
        if (connectionManager != null) {
            connectionManager.start();
        }
    }

    private void stopComponents() {
        if (connectionManager != null) {
            connectionManager.stop();
        }
        if (this.heartbeat != null) {
            this.heartbeat.stop();
        }
    }

    /**
     * Only reports to statistics and does not stop the caller.
     */
    private void ensureConnected() {
        if (!imClient.isPushReady()) {
            MessageStatistics.reportNotReady();
        }
    }

    /**
     * Each callback turns a push event into a statistics report. pushManager goes to
     * NetworkStateTracker for network changes and send errors.
     */
    static class PushEventAdapter implements PushEventListener {

        MessageContext pushManager;

        @Override
        public void onNetworkChanged(NetworkState state) {
            NetworkStateTracker.onNetworkStateChanged(pushManager, state);
        }

        public PushEventAdapter(MessageContext pushManager) {
            this.pushManager = pushManager;
        }

        @Override
        public void onConnected() {
            MessageStatistics.reportConnected();
        }

        @Override
        public void onReconnecting() {
            MessageStatistics.reportReconnecting();
        }

        @Override
        public void onMessageReceived(MessageInfo info) {
            MessageStatistics.reportReceived(info.getBizType(), info.getTargetId(), info.getContentType());
            // Adds one to the tracker's counter for each received message.
            NetworkStateTracker.accumulateCounter(1);
        }

        @Override
        public void onMessageSent(MessageInfo info) {
            // These three values do not depend on info. Every sent message is reported with them
            // both to statistics and to the network tracker.
            int errorCode = 0;
            int subcode = 401;
            String errorMsg = "client send time out";
            MessageStatistics.reportSendResult(info.getBizType(), info.getTargetId(), info.getContentType(),
                    errorCode, errorMsg, subcode);
            NetworkStateTracker.reportNetworkError(pushManager, errorCode, subcode, errorMsg);
        }

        @Override
        public void onMessageSendFailed(MessageInfo info, int errorCode, int subcode, String errorMsg) {
            // With no message, the failure is reported by its codes alone. The network tracker
            // gets the codes either way.
            if (info != null) {
                MessageStatistics
                        .reportSendResult(info.getBizType(), info.getTargetId(), info.getContentType(), errorCode, errorMsg, subcode);
            } else {
                MessageStatistics.reportError(errorCode, subcode, errorMsg);
            }
            NetworkStateTracker.reportNetworkError(pushManager, errorCode, subcode, errorMsg);
        }

        @Override
        public void onMessageAcked(MessageInfo info) {
            // The msg_show event is recorded before the ack detail, as one pair per acked message.
            MessageStatistics.reportEvent("msg_show");
            MessageStatistics.reportAcked(info.getBizType(), info.getTargetId(), info.getContentType(),
                    info.getServerID());
        }

        @Override
        public void onActionResult(ActionResult result) {
            // Only a non-null result with code 100 is reported, and other results are ignored.
            if (result != null && result.getCode() == 100)
                MessageStatistics.reportSessionReady();
        }

        @Override
        public void onError(int errorCode, int actionCode, String errorMessage) {
            MessageStatistics.reportError(errorCode, actionCode, errorMessage);
        }

        @Override
        public void onMessageStored(MessageInfo info) {
            MessageStatistics.reportStored(info.getBizType(), info.getTargetId(), info.getContentType(),
                    info.getServerID());
        }

        @Override
        public void onMessageDropped(MessageInfo info) {
            MessageStatistics.reportDropped(info.getBizType(), info.getTargetId(), info.getContentType(),
                    info.getServerID());
        }

        @Override
        public void onLogoff() {
            MessageStatistics.reportLogoff();
        }

        @Override
        public void onSessionStateChanged(boolean onSession, int errorCode) {
            MessageStatistics.reportSessionState(onSession, errorCode);
        }

        @Override
        public void onKicked(int another) {
            MessageStatistics.reportKicked(another);
        }

        @Override
        public void onAck(int actionCode, long requestId) {
            MessageStatistics.reportAck(actionCode, requestId);
        }
    }


}
