/*
 * Drives the IM long connection through starting, connecting, pausing and closing, using a
 * message-driven state machine that runs on the main looper. Callers post MSG_ codes through send.
 * Each state's processMessage either handles a code or returns false. Connecting reads stored
 * login values and hands them to ImManager.start, and closing calls ImManager.stop. SyncListener
 * callbacks judge readiness and start or finish sync. Four retry counters are shared by all states
 * and are zeroed only by resetCounters or reset, so failures add up across sessions until one of
 * those is called.
 */
package cn.brivovia.im.core.session;

import android.os.Looper;
import android.os.Message;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.callback.BoolCallback;
import cn.brivovia.im.core.callback.ConversationKeys;
import cn.brivovia.im.core.callback.LoadCallback;
import cn.brivovia.im.core.callback.SyncListener;
import cn.brivovia.im.statemachine.BaseState;
import cn.brivovia.im.statemachine.BaseStateMachine;

public class ConnectionStateMachine extends BaseStateMachine {

    /**
     * Codes carried in Message.what. For MSG_START and MSG_SYNC_ERROR, msg.obj is handed on to the
     * SyncListener. The CONNECT and CLOSE OK or FAILED codes, MSG_RETRY_START and MSG_CLOSE_RETRY
     * are posted by the machine itself from its own callbacks.
     */
    public static final int MSG_START = 0;
    public static final int MSG_PAUSE = 2;
    public static final int MSG_RESUME = 3;

    public static final int MSG_RETRY_START = 6;

    public static final int MSG_CONNECT_FAILED = 10;
    public static final int MSG_CONNECT_OK = 11;

    public static final int MSG_SYNC_ERROR = 4;

    public static final int MSG_CLOSE_RETRY = 14;
    public static final int MSG_CLOSE_OK = 18;

    public static final int MSG_CLOSE_FAILED = 19;

    private static final int MSG_RESUME_ALT = 3;

    /**
     * Taken from imManager.getClient() in the constructor, and read only for the stored login keys
     * in startFromStorage.
     */
    private IMConfig config;

    private ImManager imManager;

    /**
     * May stay null, and every use checks it first. With no listener set, MSG_START is consumed
     * without leaving initialState.
     */
    private SyncListener syncListener;

    private boolean logEnabled;

    // 初始化状态
    private BaseState initialState = new BaseState() {
        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // checkReady decides only whether sync starts. connectingState is entered on every
                // reply, ready or not, so the connection comes up even when sync is skipped.
                case MSG_START:
                    if (syncListener != null) {
                        syncListener.checkReady(msg.obj, new BoolCallback() {

                            @Override
                            public void onResult(boolean ready) {
                                if (ready) {
                                    startSync(true);
                                }
                                transitionTo(connectingState);
                            }

                        });
                    }
                    // Returns true even when no listener is set, so the start is consumed and the
                    // machine stays in this state.
                    return true;
                // Posted by startSync's failure callback. It passes false for first, unlike the
                // true passed after a ready checkReady.
                case MSG_RETRY_START:
                    startSync(false);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String getName() {
            return "\u521d\u59cb\u72b6\u6001";
        }
    };

    /**
     * connectingState and reconnectingState are added under this state in the constructor. It
     * takes the sync retry and sync error codes, and defers MSG_PAUSE rather than acting on it
     * while the connection is being set up.
     */
    private BaseState startingState = new BaseState() {
        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case MSG_RETRY_START:
                    startSync(false);
                    return true;
                case MSG_SYNC_ERROR:
                    handleSyncReady(msg);
                    return true;
                case MSG_PAUSE:
                    deferMessage(msg);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String getName() {
            return "\u542f\u52a8\u4e2d\u72b6\u6001";
        }
    };

    // 长连接启动中
    BaseState connectingState = new BaseState() {
        // startFromStorage calls its callback before returning, but the callback only posts
        // MSG_CONNECT_OK or MSG_CONNECT_FAILED, so the transition happens later in processMessage
        // and not inside enter.
        @Override
        public void enter() {
            startFromStorage(new LoadCallback() {

                @Override
                public void onSuccess() {
                    sendMessage(MSG_CONNECT_OK);
                }

                @Override
                public void onFailure() {
                    sendMessage(MSG_CONNECT_FAILED);
                }

            });
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_OK:
                    transitionTo(startedState);
                    return true;
                // A failure passes through reconnectingState, which counts the attempt and picks
                // another connect or the close.
                case MSG_CONNECT_FAILED:
                    transitionTo(reconnectingState);
                    return true;
            }
            return false;
        }

        @Override
        public String getName() {
            return "\u957f\u8fde\u63a5\u542f\u52a8\u4e2d\u72b6\u6001";
        }
    };

    // 重连中
    BaseState reconnectingState = new BaseState() {
        // connectAttempts is not cleared when a connection succeeds. The limit therefore counts
        // every failure since the last reset: the first failure makes 1 and reconnects, the second
        // makes 2 and reconnects, and the third makes 3 and goes to closedState.
        @Override
        public void enter() {
            ++connectAttempts;
            if (connectAttempts < 3) {
                transitionTo(connectingState);
            } else {
                transitionTo(closedState);
            }
        }

        @Override
        public String getName() {
            return "\u957f\u8fde\u63a5\u91cd\u5efa\u72b6\u6001";
        }
    };

    // 启动成功
    private BaseState startedState = new BaseState() {
        // isStarted and isConnected read true from here on. The listener's onStart runs on each
        // entry, including each return from pausedState.
        @Override
        public void enter() {
            if (syncListener != null) {
                syncListener.onStart();
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case MSG_RETRY_START:
                    startSync(false);
                    return true;
                case MSG_SYNC_ERROR:
                    handleSyncReady(msg);
                    return true;
                // pausedState is entered only from this branch. A pause that arrives during set-up
                // was deferred by startingState.
                case MSG_PAUSE:
                    transitionTo(pausedState);
                    return true;
                default:
                    break;
            }
            return false;
        }

        @Override
        public String getName() {
            return "\u542f\u52a8\u6210\u529f\u72b6\u6001";
        }
    };

    // 暂停
    private BaseState pausedState = new BaseState() {
        @Override
        public void enter() {
            imManager.resume();
            if (syncListener != null) {
                syncListener.onStop();
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case MSG_RETRY_START:
                    startSync(false);
                    return true;
                case MSG_SYNC_ERROR:
                    handleSyncReady(msg);
                    return true;
                // Both MSG_RESUME and MSG_START return to startedState, whose enter calls onStart
                // again.
                case MSG_RESUME:
                case MSG_START:
                    imManager.pause();
                    transitionTo(startedState);
                    return true;
            }
            return false;
        }

        @Override
        public String getName() {
            return "\u6682\u505c\u72b6\u6001";
        }
    };

    // 停止
    private BaseState stoppingState = new BaseState() {
        @Override
        public String getName() {
            return "\u505c\u6b62\u4e2d\u72b6\u6001";
        }
    };

    BaseState closingState = new BaseState() {

        @Override
        public void enter() {
            // stopIm reports success right after ImManager.stop returns, and the reply is posted
            // as MSG_CLOSE_OK or MSG_CLOSE_FAILED for processMessage to act on.
            stopIm(new LoadCallback() {

                @Override
                public void onSuccess() {
                    sendMessage(MSG_CLOSE_OK);
                }

                @Override
                public void onFailure() {
                    sendMessage(MSG_CLOSE_FAILED);
                }

            });
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // A start that arrives while closing is held back with deferMessage instead of
                // being dropped.
                case MSG_START:
                    deferMessage(msg);
                    return true;
                case MSG_CLOSE_RETRY:
                    closeSync(false);
                    return true;
                case MSG_CLOSE_OK:
                    transitionTo(closedState);
                    return true;
                case MSG_CLOSE_FAILED:
                    transitionTo(closeRetryState);
                    return true;
            }
            return false;
        }

        @Override
        public String getName() {
            return "\u957f\u8fde\u63a5\u5173\u95ed\u4e2d\u72b6\u6001";
        }
    };

    BaseState closeRetryState = new BaseState() {

        @Override
        public void enter() {
            // Same limit as reconnecting: once closeAttempts reaches 3 it gives up and goes to
            // closedState, and below that it retries the stop through closingState.
            ++closeAttempts;
            if (closeAttempts < 3) {
                transitionTo(closingState);
            } else {
                transitionTo(closedState);
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    deferMessage(msg);
                    return true;
                case MSG_CLOSE_RETRY:
                    closeSync(false);
                    return true;
            }
            return false;
        }

        @Override
        public String getName() {
            return "\u957f\u8fde\u63a5\u91cd\u65b0\u5173\u95ed\u72b6\u6001";
        }
    };

    /**
     * Reached after a clean close or when either retry limit runs out. onReset is called on every
     * entry.
     */
    private BaseState closedState = new BaseState() {
        @Override
        public void enter() {
            if (syncListener != null) {
                syncListener.onReset();
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // The start is deferred before going back to initialState, so the same MSG_START
                // can run the checkReady path there.
                case MSG_START:
                    deferMessage(msg);
                    transitionTo(initialState);
                    return true;
            }
            return false;
        }

        @Override
        public String getName() {
            return "\u5173\u95ed\u72b6\u6001";
        }
    };

    // 重试次数
    private int connectAttempts = 0;
    /**
     * connectAttempts and closeAttempts cap the reconnect and re-close loops. startRetries and
     * closeSyncRetries cap the sync retries posted from listener failures. Each allows three, and
     * resetCounters zeroes all four together.
     */
    private int closeAttempts = 0;
    private int startRetries = 0;
    private int closeSyncRetries = 0;

    public ConnectionStateMachine(ImManager imManager) {
        // The main looper means every enter and processMessage here runs on the main thread.
        super("start_machine", Looper.getMainLooper());
        this.imManager = imManager;
        this.config = imManager.getClient();

        addState(initialState);

        addState(startingState);
        // States added with a second argument are registered under that state.
        addState(connectingState, startingState);
        addState(reconnectingState, startingState);

        addState(startedState);
        addState(pausedState);

        // stoppingState overrides only getName and serves as the parent of closingState and
        // closeRetryState.
        addState(stoppingState);
        addState(closingState, stoppingState);
        addState(closeRetryState, stoppingState);

        addState(closedState);

        // Set the initial state
        setInitialState(initialState);
    }

    /**
     * Handles MSG_SYNC_ERROR in the starting, started and paused states. The listener judges
     * msg.obj with isReady, and a true result also asks it to finish sync with true passed. In
     * every case the machine then moves to closingState. With no listener, ready stays false and
     * only the close happens.
     */
    private void handleSyncReady(Message msg) {
        boolean ready = false;
        if (syncListener != null) {
            ready = syncListener.isReady(msg.obj);
        }

        // 如果同步完成，则关闭同步
        if (ready) {
            closeSync(true);
        }
        transitionTo(closingState);
    }

    public boolean isStarted() {
        // Compares the current state object, so it reads false while paused or while connecting.
        return getCurrentState() == startedState;
    }

    public boolean isPaused() {
        return getCurrentState() == pausedState;
    }

    /**
     * No state calls this, so earlier failures use up the retry budget until a caller does. For
     * example, if connectAttempts is already 2, the next connect failure makes 3 and closes at
     * once.
     */
    public void resetCounters() {
        closeAttempts = 0;
        connectAttempts = 0;
        startRetries = 0;
        closeSyncRetries = 0;
    }

    /**
     * Null storage fails immediately, which leads to reconnecting. Otherwise the stored time, id
     * and name are passed in that order as uid, session id and token. Success is reported even
     * when ImManager.start returned early because it had already started.
     */
    private void startFromStorage(LoadCallback loadCallback) {
        ConversationKeys conversationKeys = config.getStorage();
        if (conversationKeys == null) {
            loadCallback.onFailure();
            return;
        }
        long conversationId = conversationKeys.getConversationTime();
        String accountName = conversationKeys.getConversationId();
        String accountPwd = conversationKeys.getConversationName();
        imManager.start(conversationId, accountName, accountPwd);

        loadCallback.onSuccess();
    }

    private void stopIm(LoadCallback loadCallback) {
        imManager.stop();

        loadCallback.onSuccess();
    }

    /**
     * The failure callback re-posts MSG_RETRY_START while startRetries is under 3, so all starts
     * together get at most three retries until resetCounters. Later failures get no reply, and
     * success needs no action.
     */
    private void startSync(boolean first) {
        if (syncListener != null) {
            syncListener.onSyncStarted(first, new LoadCallback() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    if (startRetries < 3) {
                        startRetries++;
                        sendMessage(MSG_RETRY_START);
                    }
                }

            });
        }
    }

    /**
     * Works like startSync, but uses closeSyncRetries and MSG_CLOSE_RETRY, which only closingState
     * and closeRetryState handle. handleSyncReady passes true, while the retries pass false.
     */
    private void closeSync(boolean paused) {
        if (syncListener != null) {
            syncListener.onSyncFinished(paused, new LoadCallback() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    if (closeSyncRetries < 3) {
                        closeSyncRetries++;
                        sendMessage(MSG_CLOSE_RETRY);
                    }
                }

            });
        }
    }

    public void setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
    }

    /**
     * Alias of setSyncListener.
     */
    public void setListener(SyncListener syncListener) {
        setSyncListener(syncListener);
    }

    /**
     * Enters the initial state; messages sent before are handled after that.
     */
    public void init() {
        start();
    }

    /**
     * Turns logging of messages no state handled on or off.
     */
    public void setEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    @Override
    protected void unhandledMessage(Message msg) {
        // Messages that every state returned false for arrive here, and they reach the base
        // handling only while enabled.
        if (logEnabled) {
            super.unhandledMessage(msg);
        }
    }

    /**
     * obj arrives as msg.obj. For MSG_START it goes to checkReady and for MSG_SYNC_ERROR to
     * isReady, and the other codes ignore it.
     */
    public void send(int what, Object obj) {
        sendMessage(what, obj);
    }

    /**
     * The long connection is up (started or paused).
     */
    public boolean isConnected() {
        return isStarted() || isPaused();
    }

    /**
     * The long connection is being set up (connecting or reconnecting).
     */
    public boolean isSyncing() {
        BaseState state = getCurrentState();
        return state == connectingState || state == reconnectingState;
    }

    /**
     * Clears only the retry counters and leaves the current state as it is.
     */
    public void reset() {
        resetCounters();
    }
}
