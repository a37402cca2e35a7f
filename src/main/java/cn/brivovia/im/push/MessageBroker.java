/*
 * Drives one push session. login starts MessageManager, initialises the native core through
 * CoreApi and logs into it, records the active time and registers a connectivity receiver. logout
 * undoes those steps, and close2 also saves the cache and drops the listeners and logging. A
 * repeating task started in the constructor polls the network provider and, while it reports no
 * network, re-queries on a widening schedule and announces a recovered network to the status
 * listener. MessageManager errors reach the connection listener on the main thread. The started
 * flag guards both calls, so a repeated login or logout only logs a warning.
 */
package cn.brivovia.im.push;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.im.push.coreapi.CoreApi;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.listener.MessageDispatcher;
import cn.brivovia.im.push.listener.NetworkMonitor;
import cn.brivovia.im.push.listener.PushEventListener;
import cn.brivovia.im.push.listener.ResultCallback2;
import cn.brivovia.im.push.message.MessageManager;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.receiver.NetworkStatusReceiver;
import cn.brivovia.im.push.util.WakeLockUtil;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.im.push.util.network.NetworkState;

/**
 * 消息中心
 *
 */
public class MessageBroker {

    private static final String TAG = "MessageBroker";

    /**
     * Used both as the delay before the first network check and as the gap between later checks,
     * which run on MessageContext's scheduled executor.
     */
    private static final long NETWORK_CHECK_INTERVAL_MS = 30_000L;

    /**
     * Static, so every broker shares it. It counts network checks and decides which ticks re-query
     * while offline, and it is reset to 0 before it can overflow.
     */
    private static int tickCount = 0;
    /**
     * Current spacing, in ticks, between re-queries while offline. It grows from 1 up to 4 and
     * goes back to 1 as soon as a network is seen.
     */
    private static int retryAttempt = 1;

    /**
     * Forwards MessageManager errors to connectionListener after hopping to the main thread. The
     * listener is read when the posted task runs, so a listener cleared in between receives
     * nothing.
     */
    private final class CallbackForwarder implements MessageManager.ErrorListener {
        @Override
        public void onError(final int errorType, final String errorMsg) {
            context.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (connectionListener != null) {
                        connectionListener.onResult(errorType, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Codes are grouped by range: 0 to 4 for general results, 11 to 13 for network, 21 to 23 for
     * server, 100 to 106 for authentication and session, 200 to 206 for kicks and message
     * problems, and 300 to 313 for sending and delivery. 401, 1001 and 2001 cover the rest.
     */
    public static final class ErrorCode {
        public static final int TOKEN_INVALID_ERROR = 301;
        public static final int SEND_TIMEOUT = 302;
        public static final int ACK_TIMEOUT = 303;
        public static final int STORE_FAILED = 304;
        public static final int STORE_FULL = 305;
        public static final int QUEUE_FULL = 306;
        public static final int QUEUE_TIMEOUT = 307;
        public static final int RESEND_FAILED = 308;
        public static final int RESEND_LIMIT = 309;
        public static final int ROUTE_FAILED = 310;
        public static final int ROUTE_NOT_FOUND = 311;
        public static final int DELIVERY_FAILED = 312;
        public static final int DELIVERY_TIMEOUT = 313;
        public static final int UNAUTHORIZED = 401;
        public static final int UNKNOWN = 1001;
        public static final int INTERNAL = 2001;
        public static final int SUCCESS = 0;
        public static final int FAILURE = 1;
        public static final int TIMEOUT = 2;
        public static final int CANCELLED = 3;
        public static final int DISCONNECTED = 4;

        public static final int NETWORK_UNAVAILABLE = 11;
        public static final int NETWORK_ERROR = 12;
        public static final int NETWORK_TIMEOUT = 13;

        public static final int SERVER_ERROR = 21;
        public static final int SERVER_BUSY = 22;
        public static final int SERVER_UNAVAILABLE = 23;

        public static final int AUTH_FAILED = 100;
        public static final int TOKEN_INVALID = 101;
        public static final int TOKEN_EXPIRED = 102;
        public static final int TOKEN_REVOKED = 103;
        public static final int SESSION_INVALID = 104;
        public static final int SESSION_EXPIRED = 105;
        public static final int SESSION_LOCKED = 106;

        public static final int KICKED = 200;
        public static final int KICKED_BY_OTHER = 201;
        public static final int MESSAGE_INVALID = 202;
        public static final int MESSAGE_TOO_LARGE = 203;
        public static final int MESSAGE_DUPLICATE = 204;
        public static final int MESSAGE_EXPIRED = 205;
        public static final int MESSAGE_REJECTED = 206;

        public static final int SEND_FAILED = 300;

        private ErrorCode() {
        }

        /**
         * Returns true only for 101, 102 and 103. For example, TOKEN_INVALID_ERROR (301) and
         * AUTH_FAILED (100) both return false.
         */
        public static boolean isTokenError(int errCode) {
            switch (errCode) {
                case TOKEN_INVALID:
                case TOKEN_EXPIRED:
                case TOKEN_REVOKED:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * 连接状态
     */
    public static final class ConnectState {
        public static final int IDLE = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSING = 3;

        private ConnectState() {
        }
    }

    public static final class OnlineStatus {
        public static final int OFFLINE = 0;
        public static final int ONLINE = 1;

        private OnlineStatus() {
        }
    }

    private MessageContext context;
    private MessageManager messageManager;
    private boolean connecting;
    /**
     * Set only at the end of a login that passed its guard, and cleared at the end of logout.
     * login and logout each return early depending on it.
     */
    private boolean started;
    private boolean closing;
    private PushEventListener statusListener;

    /**
     * Receives MessageManager errors through CallbackForwarder. It is written under the broker's
     * lock and set to null by close2.
     */
    private ResultCallback2 connectionListener;
    /**
     * Wall-clock milliseconds of the last login, set through setLastActive. It stays 0 until the
     * first login.
     */
    private long lastActiveTime = 0;
    /**
     * Created on the first login and reused after that, so registering and unregistering always
     * act on the same instance.
     */
    private NetworkStatusReceiver networkReceiver;

    /**
     * The log printer is set before anything logs, then the error forwarder is wired. Last,
     * checkNetworkState is scheduled to run 30 s from now and again 30 s after each run finishes,
     * through MessageContext.postDelayed, which reschedules the task itself.
     */
    public MessageBroker(MessageContext context) {
        this.context = context;
        LogProxy.setPrinter(context.getConnectionConfig());
        messageManager = new MessageManager(context);
        messageManager.setErrorListener(new CallbackForwarder());
        context.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNetworkState();
                // tickCount is incremented after the check, so the first check sees 0. The reset
                // keeps the counter from wrapping to a negative value.
                tickCount++;
                if (tickCount >= Integer.MAX_VALUE - 1) {
                    tickCount = 0;
                }
            }
        }, NETWORK_CHECK_INTERVAL_MS);
    }

    /**
     * 网络不可用时按递增间隔重新检查网络状态
     */
    private void checkNetworkState() {
        try {
            NetworkMonitor provider = context.getNetworkStateProvider();
            // refreshNetworkState(true) is called only when this reports UNAVAILABLE.
            NetworkState state = provider.getActiveNetworkState();
            // Worked example, with the network unavailable from tick 0 and retryAttempt at 1: the
            // refresh runs at ticks 0, 2, 3 and 4, then on every fourth tick (8, 12 and so on),
            // which is every 2 minutes at the 30 s interval. The ticks in between return at the
            // guard below.
            if (state == NetworkState.UNAVAILABLE) {
                //按count递增1的规律重新查询状态
                if (tickCount % retryAttempt != 0 && retryAttempt != 1) {
                    return;
                }
                // Caps the spacing at 4 ticks.
                if (retryAttempt < 4) {
                    retryAttempt = retryAttempt + 1;
                }
                // 更新网络状态到全局
                NetworkState activeState = provider.refreshNetworkState(true);
                // A recovered state is pushed to the native core and to the status listener. A
                // result that is still unavailable changes nothing apart from the spacing advanced
                // above.
                if (activeState != NetworkState.UNAVAILABLE) {
                    LogProxy.info(TAG, "重新检查网络状态后正常" + activeState.getName());
                    CoreApi.setNetworkType(activeState);
                    if (statusListener != null) {
                        statusListener.onNetworkChanged(activeState);
                    }
                }
            } else {
                //设置次数，为了下次重试
                retryAttempt = 1;
            }
        } catch (Exception e) {
            // Any exception from the provider or the listener is printed and swallowed here, and
            // MessageContext also catches and reschedules, so the repeating check keeps going.
            e.printStackTrace();
        }
    }

    public void setStatusListener(PushEventListener statusListener) {
        this.statusListener = statusListener;
        // The same listener also becomes MessageManager's cache listener, so passing null clears
        // both.
        messageManager.setCacheListener(statusListener);
    }

    public void setMessageListener(MessageDispatcher dispatcher) {
        messageManager.setDispatcher(dispatcher);
    }

    public void setConnectionListener(@Nullable ResultCallback2 connectionListener) {
        // Set while holding the broker's monitor, the same one that login, logout and close2 hold.
        synchronized (this) {
            this.connectionListener = connectionListener;
        }
    }

    /**
     * Returns the stored lastActiveTime, same as getLastActive().
     */
    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public MessageContext getContext() {
        return context;
    }

    public synchronized void login(long uid, String authToken, String sessionKey) {
        connecting = true;

        // A second login while started only logs a warning, and the new uid and tokens are not
        // stored. logout must run before a different user logs in.
        if (started) {
            LogProxy.warn(TAG, "IMPush is starting or started");
            return;
        }

        LogProxy.start();

        // onConnected is called here, before the manager starts and before the native login.
        if (statusListener != null) {
            statusListener.onConnected();
        }
        checkInit();

        // Writes uid, token and sessionKey into the context's PushOptions. logout resets them to 0
        // and null.
        context.setLoginInfo(uid, authToken, sessionKey);

        LogProxy.info(TAG, "IMPush is going to login, uid=%d", uid);

        startMessageManager();

        // initIfNeed must run before the native login call; the service name and protocol type
        // come from the options built earlier. Without the native core the message manager stays
        // up (sends fail, callbacks are still received).
        if (CoreApi.initIfNeed(context)) {
            CoreApi.nat_StartIMLogin(uid,
                    this.context.getPushOptions().pushServiceName,
                    this.context.getPushOptions().protocolType,
                    authToken, sessionKey);
        }

        // Stored only in this broker, where getLastActive and getLastActiveTime read it.
        setLastActive(System.currentTimeMillis());

        // The receiver is registered only after the manager has started and the native login call
        // has been made.
        registerNetworkReceiver();

        LogProxy.info(TAG, "IMCore is online now.");
        connecting = false;
        started = true;
    }

    private void registerNetworkReceiver() {
        // register network state change receiver
        if (networkReceiver == null) {
            networkReceiver = new NetworkStatusReceiver(context);
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // An IllegalArgumentException from registering is logged here instead of propagating
            // out of login.
            context.getAppContext().registerReceiver(networkReceiver, filter);
        } catch (IllegalArgumentException ex) {
            LogProxy.warn(TAG, "Duplicate register network state broadcast receiver?", ex);
        }
    }

    private void startMessageManager() {
        if (messageManager != null) {
            messageManager.start();
        }
    }

    /**
     * Acquires a wake lock, tells an initialised native core it is entering the background (1),
     * and then shuts logging down. The info line is written before the shutdown so that it still
     * gets logged. resumeInForeground sends 0 and restarts logging.
     */
    public void pauseInBackground() {
        this.checkInit();
        WakeLockUtil.acquire(context.getAppContext());
        if (CoreApi.isInitialized()) {
            CoreApi.nat_EnterBackGroundProcess(1);
        }
        LogProxy.info(TAG, "IMCore was notified to pause itself.");
        LogProxy.shutdown();
    }

    public void resumeInForeground() {
        this.checkInit();
        if (CoreApi.isInitialized()) {
            CoreApi.nat_EnterBackGroundProcess(0);
        }
        LogProxy.start();
        LogProxy.info(TAG, "IMCore go back online");
    }

    /**
     * Teardown runs in this order: the receiver is removed, the manager quits, the listener is
     * notified through onReconnecting, the native core logs off, and the login info is cleared.
     * started is cleared last, so a logout that throws partway leaves started true and a later
     * logout passes the guard again.
     */
    public synchronized void logout() {
        this.checkInit();
        this.closing = true;

        if (!started) {
            LogProxy.warn(TAG, "IM 已经退出");
            return;
        }

        unregisterNetworkReceiver();

        stopMessageManager();

        if (statusListener != null) {
            statusListener.onReconnecting();
        }

        if (CoreApi.isInitialized()) {
            CoreApi.nat_StartIMLogoff();
        }

        context.clearLoginInfo();
        closing = false;
        started = false;
    }

    /**
     * Full shutdown. It logs out only when isOnline (the options' enabled flag) is true, then
     * detaches topic listeners, saves the cache, unregisters the receiver, stops and detaches
     * logging, and drops both listeners. A RuntimeException from logout is logged so the rest of
     * the cleanup still runs.
     */
    public synchronized void close2() {
        if (isOnline()) {
            try {
                logout();
            } catch (RuntimeException ex) {
                LogProxy.warn(TAG, "Exception on close()", ex);
            }
        }

        // Topic listeners are removed and the cache is saved even when the logout step was
        // skipped.
        messageManager.clearCommonDataListeners();
        messageManager.saveCache();

        Context appContext = context.getAppContext();
        if (appContext != null) {
            // When logout has already unregistered the receiver, Android throws
            // IllegalArgumentException, which is caught and logged here.
            if (networkReceiver != null) {
                try {
                    appContext.unregisterReceiver(networkReceiver);
                } catch (IllegalArgumentException ex) {
                    LogProxy.warn(TAG, "Exception on unregisterReceiver()", ex);
                }
            }
        }

        LogProxy.shutdown();
        LogProxy.setPrinter(null);

        // Going through setStatusListener also clears MessageManager's cache listener.
        this.setStatusListener(null);
        this.connectionListener = null;
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            try {
                context.getAppContext().unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException ex) {
                LogProxy.warn(TAG, "Duplicate register network state broadcast receiver?", ex);
            }
        }
    }

    private void stopMessageManager() {
        if (messageManager != null) {
            messageManager.quit2();
        }
    }

    private void checkInit() {
    }

    /**
     * 发送消息
     *
     * @param msg 消息
     */
    public void sendMessage(MessageInfo msg) {
        // The message is handed straight to MessageManager, with no check on started.
        if (messageManager != null) {
            messageManager.sendMessage(msg);
        }
    }

    /**
     * 订阅主题
     */
    public void subscribeTopics(@NonNull String[] names, @NonNull CommonDataListener listener) {
        if (messageManager != null) {
            messageManager.addCommonDataListeners(names, listener);
        }
    }

    /**
     * 订阅主题
     */
    public void subscribeTopic(@NonNull String name, @NonNull CommonDataListener listener) {
        if (messageManager != null) {
            messageManager.addCommonDataListener2(name, listener);
        }
    }

    /**
     * 取消订阅主题
     */
    public void unsubscribeTopics(@NonNull String[] names, @NonNull CommonDataListener listener) {
        this.messageManager.removeCommonDataListeners(names, listener);
    }

    public void unsubscribeTopic(@NonNull String name, @NonNull CommonDataListener listener) {
        this.messageManager.removeCommonDataListener2(name, listener);
    }

    public long getLastActive() {
        return lastActiveTime;
    }

    public void setLastActive(long lastActive) {
        this.lastActiveTime = lastActive;
    }

    public int getMessageControlStatus(@NonNull MessageInfo msgInfo) {
        checkInit();
        // A null message gives 0. Otherwise the native core is asked using the message's target id
        // and timestamp, whereas getMessageControlStatusById passes the current time instead.
        if (msgInfo != null) {
            return CoreApi.nat_GetMessageControlStatus(msgInfo.getTargetId(), msgInfo.getTimestamp());
        }
        return 0;
    }

    public int getMessageControlStatusById(long tid) {
        checkInit();
        return CoreApi.nat_GetMessageControlStatus(tid, System.currentTimeMillis());
    }

    /**
     * Reports the options' enabled flag, which PushOptions.Builder.build sets when a service name,
     * a primary host and a positive port are all present. It does not reflect whether login has
     * run.
     */
    public boolean isOnline() {
        PushOptions pushOptions = context.getPushOptions();
        return pushOptions != null && pushOptions.isEnabled();
    }

    // ---- names the IM core (session ImManager) calls these by ----

    public void setEventListener(PushEventListener eventListener) {
        // Follows the same path as setStatusListener, so it also sets MessageManager's cache
        // listener.
        setStatusListener(eventListener);
    }

    public void start(long uid, String sessionId, String token) {
        login(uid, sessionId, token);
    }

    public void pause() {
        pauseInBackground();
    }

    public void resume() {
        resumeInForeground();
    }

    public void stop() {
        // stop maps to logout and destroy to close2, which itself logs out first when isOnline is
        // true.
        logout();
    }

    public void destroy() {
        close2();
    }

    public int getMessageStatus(@NonNull MessageInfo msgInfo) {
        return getMessageControlStatus(msgInfo);
    }
}
