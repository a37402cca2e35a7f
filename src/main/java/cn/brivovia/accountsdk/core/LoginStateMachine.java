/*
 * Runs the account login lifecycle as a message-driven state machine with six states:
 * initializing, tourist (not logged in), logging in, logged in, switching account and logging out.
 * Callers post login, logout, switch or silent-login messages. The current state then handles each
 * one, defers it for a later state, or answers at once with a failure. Work that needs the host
 * goes through LoginHost, and its results come back through MachineLoginCallback or
 * MachineRefreshCallback as new messages, so each outcome is settled by whichever state is current
 * when it arrives. LoginSessionModel is the shared session store the states read and update, and
 * each caller's callback travels in Message.obj until a notify method hands it to
 * TaskExecutorHolder.
 */
package cn.brivovia.accountsdk.core;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.statemachine.State;
import cn.brivovia.accountsdk.statemachine.StateMachine;
import cn.brivovia.accountsdk.core.config.LoginCallback;
import cn.brivovia.accountsdk.core.config.LoginHost;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.facade.TaskExecutorHolder;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginSessionModel;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.library.network.common.StatusCodes;

/**
 * 登录状态机
 */
public class LoginStateMachine extends StateMachine {
    /**
     * Codes 1, 2, 9 and 10 are the caller requests and are not created anywhere in this class.
     * This class posts the rest itself: follow-up steps (7, 8, 14), host results (4, 5, 6, 11, 12,
     * 13) and the logout completion (3).
     */
    public static final int MSG_LOGIN = 1;
    public static final int MSG_LOGOUT = 2;
    public static final int MSG_LOGOUT_COMPLETED = 3;
    public static final int MSG_LOGIN_SUCCESS = 4;
    public static final int MSG_LOGIN_FAILED = 5;
    public static final int MSG_LOGIN_CANCELLED = 6;
    public static final int MSG_REQUEST_LOGIN_VIEW = 7;
    public static final int MSG_DO_LOGOUT = 8;
    public static final int MSG_SWITCH_ACCOUNT = 9;
    public static final int MSG_SILENT_LOGIN = 10;
    public static final int MSG_REFRESH_SUCCESS = 11;
    public static final int MSG_REFRESH_FAILED = 12;
    public static final int MSG_REFRESH_CANCELLED = 13;
    public static final int MSG_REQUEST_SWITCH_LOGIN = 14;
    private static final String TAG = "LoginStateMachine#";

    /**
     * One instance per state. isLogining and isSwitching compare getCurrentState() against these
     * exact objects, so they must not be replaced after construction.
     */
    private InitingState initingState;
    private TouristState touristState;
    private LoggingState loggingState;
    private LoginedState loggedState;
    private SwitchingState switchingState;
    private LogoutingState logoutingState;

    /**
     * Performs the actual login, silent-login and account-bind work; its results re-enter the
     * machine as messages through the wrapper callbacks.
     */
    private LoginHost loginRequester;
    // 账号信息
    private LoginSessionModel loginSession;
    // 登录状态监听
    private LoginCallback loginStateListener;

    /**
     * Each state is registered with addState without a parent argument. InitingState is set as the
     * first state, and its onEnter picks tourist or logged-in from the stored session.
     */
    protected LoginStateMachine(LoginSessionModel sessionModel, LoginHost requester, LoginCallback listener) {
        super("LoginStateMachine");

        this.loginSession = sessionModel;
        this.loginStateListener = listener;
        this.loginRequester = requester;

        initingState = new InitingState();
        touristState = new TouristState();
        loggingState = new LoggingState();
        loggedState = new LoginedState();
        logoutingState = new LogoutingState();
        switchingState = new SwitchingState();

        addState(initingState);
        addState(touristState);
        addState(loggingState);
        addState(loggedState);
        addState(switchingState);
        addState(logoutingState);

        setInitialState(initingState);

        setDbg(false);
        if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, ">> LoginStateMachine constructor start!");
    }


    /**
     * 是否处于登录中
     *
     * @return boolean
     */
    public boolean isLogining() {
        // True from a tourist MSG_LOGIN until a login success, failure or cancel message moves the
        // machine to LoginedState or back to TouristState.
        return getCurrentState() == loggingState;
    }

    /**
     * 是否处于账号切换中
     *
     * @return boolean
     */
    public boolean isSwitching() {
        // True from a MSG_SWITCH_ACCOUNT in the tourist or logged-in state until the switch result
        // arrives; success, failure and cancel all lead to LoginedState.
        return getCurrentState() == switchingState;
    }

    /**
     * Returns the host given to the constructor, for subclasses and same-package code.
     */
    @NonNull
    protected final LoginHost getLoginRequester() {
        return loginRequester;
    }


    /**
     * Shows the login UI through the host. The wrapper turns the outcome into MSG_LOGIN_SUCCESS,
     * MSG_LOGIN_FAILED or MSG_LOGIN_CANCELLED carrying the caller's callback; LoggingState and
     * SwitchingState call this.
     */
    private void requestLoginView(Bundle bundle, LoginStateCallback loginStCallback) {
        if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "requestLoginView start");
        LoginStateCallback lc = new MachineLoginCallback(loginStCallback);
        loginRequester.handleLogin(bundle, lc);
    }

    /**
     * 静默登录
     */
    private void requestSilentLogin(Bundle bundle, LoginStateCallback loginStCallback) {
        if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "requestSilentLogin start");
        // Uses the refresh wrapper, so results arrive as MSG_REFRESH_* codes, which are handled
        // only by LoginedState; the host work itself goes through handleRegister.
        MachineRefreshCallback rc = new MachineRefreshCallback(loginStCallback);
        loginRequester.handleRegister(bundle, rc);
    }

    /**
     * Switches account through the host's handleBind. Results come back as the ordinary login
     * codes, so SwitchingState settles them the same way as a login-view result.
     */
    private void requestSwitchLogin(Bundle bundle, LoginStateCallback loginStCallback) {
        if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "requestSwitchLogin start");
        MachineLoginCallback lc = new MachineLoginCallback(loginStCallback);
        loginRequester.handleBind(bundle, lc);
    }

    //------------------------------------------------------------------------------------
    //------------  send login states multi message to loging_machine   ------------------
    //------------------------------------------------------------------------------------

    private void sendLoginSuccess(final LoginInfo loginInfo, final LoginStateCallback callback) {
        // The senders package a host result with the caller's callback as msg.obj. The keys
        // written here ("login_info", "accountType", "errorMessage", "errorCode") are the ones the
        // states read back, so both sides must change together.
        Bundle bundle = new Bundle();
        bundle.putParcelable("login_info", loginInfo);
        Message msg = obtainMessage(MSG_LOGIN_SUCCESS, callback);
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * The ticket argument is stored under the "accountType" key, matching how the failure handlers
     * read it back.
     */
    private void sendLoginFailed(String ticket, String msgStr, int code, final LoginStateCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", ticket);
        bundle.putString("errorMessage", msgStr);
        bundle.putInt("errorCode", code);
        Message msg = obtainMessage(MSG_LOGIN_FAILED, callback);
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * Only "accountType" is written, so a reader that also looks up "errorMessage" or "errorCode"
     * gets null and 0 for a cancel.
     */
    private void sendLoginCancelled(String ticket, final LoginStateCallback callback) {
        Bundle bundle = new BundleBuilder()//
                .putString("accountType", ticket)//
                .getBundle();
        Message msg = obtainMessage(MSG_LOGIN_CANCELLED, callback);
        msg.setData(bundle);
        sendMessage(msg);
    }

    //------------------------------------------------------------------------------------
    //------------          LoginStateCallback callbacks               -------------------
    //------------------------------------------------------------------------------------

    class MachineLoginCallback implements LoginStateCallback {
        /**
         * Adapter between host and machine. Instead of answering the caller directly, each host
         * result is posted as a message carrying this original callback as msg.obj, so the current
         * state decides what happens next.
         */
        final LoginStateCallback callback;

        MachineLoginCallback(LoginStateCallback cb) {
            this.callback = cb;
        }

        @Override
        public void onSuccess(final LoginInfo loginInfo) {
            if (LogManager.isLoggingEnabled())
                LogManager.logDebug(TAG, "MachineLoginCallback onLoginSuccess, ucid: " + loginInfo.ucid);
            sendLoginSuccess(loginInfo, callback);
        }

        @Override
        public void onErrorDetail(String ticket, String msgStr, int code) {
            if (LogManager.isLoggingEnabled())
                LogManager.logDebug(TAG, "MachineLoginCallback onLoginFailed, errMsg: " + msgStr + ", errCode:" + code);
            sendLoginFailed(ticket, msgStr, code, callback);
        }

        @Override
        public void onError2(String ticket) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "MachineLoginCallback onLoginCancelled");
            sendLoginCancelled(ticket, callback);
        }

    }

    /**
     * Same adapter as MachineLoginCallback, but it posts MSG_REFRESH_SUCCESS, MSG_REFRESH_FAILED
     * and MSG_REFRESH_CANCELLED. This keeps silent-login results apart from interactive login
     * results, which drive the LoggingState and SwitchingState transitions.
     */
    class MachineRefreshCallback implements LoginStateCallback {
        final LoginStateCallback callback;

        MachineRefreshCallback(LoginStateCallback cb) {
            this.callback = cb;
        }

        @Override
        public void onSuccess(final LoginInfo loginInfo) {
            if (LogManager.isLoggingEnabled())
                LogManager.logDebug(TAG, "MachineRefreshStCallback onLoginSuccess, ucid: " + loginInfo.ucid);

            Bundle bundle = new Bundle();
            bundle.putParcelable("login_info", loginInfo);

            Message msg = obtainMessage(MSG_REFRESH_SUCCESS, callback);
            msg.setData(bundle);
            sendMessage(msg);
        }

        @Override
        public void onErrorDetail(String ticket, String msgStr, int code) {

            if (LogManager.isLoggingEnabled())
                LogManager.logDebug(TAG, "MachineRefreshStCallback onLoginFailed, errMsg: " + msgStr + ", errCode:" + code);
            Bundle bundle = new Bundle();
            bundle.putString("accountType", ticket);
            bundle.putString("errorMessage", msgStr);
            bundle.putInt("errorCode", code);
            Message msg = obtainMessage(MSG_REFRESH_FAILED, callback);
            msg.setData(bundle);
            sendMessage(msg);
        }

        @Override
        public void onError2(String ticket) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "MachineRefreshStCallback onLoginCancelled");

            // A cancel carries only "accountType". LoginedState handles it in the same branch as a
            // failure, where Bundle.getString returns null and getInt returns 0 for the absent
            // keys.
            Bundle bundle = new BundleBuilder()//
                    .putString("accountType", ticket)//
                    .getBundle();
            Message msg = obtainMessage(MSG_REFRESH_CANCELLED, callback);
            msg.setData(bundle);
            sendMessage(msg);
        }

    }

    //------------------------------------------------------------------------------------
    //------------              inner class login states                      -----------
    //------------------------------------------------------------------------------------

    public class InitingState extends State {
        @Override
        public void onEnter() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "enter InitingState");
            doNothing();
            // Chooses the starting state once. Example: a stored service ticket leads straight to
            // LoginedState with no host call; without one the machine starts as a tourist.
            initLoginState();
        }

        @Override
        public void onExit() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "exit InitingState");
            super.onExit();
        }

        @Override
        public boolean processMessage(Message msg) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "InitingState processMessage:" + msg.what);
            // Requests that arrive before the start state is chosen are deferred instead of
            // dropped, so TouristState or LoginedState can answer them later. Anything else is
            // left unhandled by this state.
            switch (msg.what) {
                case MSG_LOGIN:
                    deferMessage(msg);
                    return true;
                case MSG_LOGOUT:
                    deferMessage(msg);
                    return true;
                case MSG_SILENT_LOGIN:
                    deferMessage(msg);
                    return true;
                default:
                    return false;
            }
        }

        private void doNothing() {

        }

        private void initLoginState() {
            boolean isSessionValid = loginSession.hasServiceTicket();
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "InitingState isSessionValid:" + isSessionValid);

            if (isSessionValid) {
                transitionTo(loggedState);
            } else {
                transitionTo(touristState);
            }
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "initLoginState complete");
        }
    }

    /**
     * 游客模式
     */
    public class TouristState extends State {
        @Override
        public void onEnter() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "enter TouristState");
        }

        @Override
        public void onExit() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "exit TouristState");
        }

        @Override
        public boolean processMessage(Message msg) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "TouristState processMessage:" + msg.what);
            switch (msg.what) {
                // Posts MSG_REQUEST_LOGIN_VIEW with the same callback and data, then moves to
                // LoggingState, the state that handles that code and opens the login view.
                case MSG_LOGIN:
                    Message m = obtainMessage(MSG_REQUEST_LOGIN_VIEW, msg.obj);
                    m.setData(msg.getData());
                    sendMessage(m);
                    transitionTo(loggingState);
                    return true;

                // From tourist the switch always takes the bind path (MSG_REQUEST_SWITCH_LOGIN),
                // whereas LoginedState first checks for a service ticket. The request is deferred
                // so SwitchingState receives it after the transition.
                case MSG_SWITCH_ACCOUNT: {
                    Bundle bundle = msg.getData();
                    Message sm = obtainMessage(MSG_REQUEST_SWITCH_LOGIN, msg.obj);
                    sm.setData(bundle);
                    deferMessage(sm);
                    transitionTo(switchingState);
                    return true;
                }
                // There is no session to clear, so a logout while not logged in reports success at
                // once. The cast expects logout messages to carry an OperationCallback or null.
                case MSG_LOGOUT: {
                    OperationCallback callback = (OperationCallback) msg.obj;
                    notifyLogoutSuccess(callback);
                    return true;
                }
                // Silent login needs an existing session, so here it fails at once with code -2
                // and the message StatusCodes gives for it. LoggingState, LogoutingState and
                // SwitchingState give the same answer.
                case MSG_SILENT_LOGIN: {
                    Bundle bundle = msg.getData();
                    LoginStateCallback cb1 = (LoginStateCallback) msg.obj;

                    notifyLoginFailed(cb1, bundle.getString("accountType"), StatusCodes.getErrorMessage(-2), -2);
                    return true;
                }
                // LogoutingState posts this after a successful logout, having requested the
                // transition to tourist first, so it lands here. It tells the machine-wide
                // listener that the user is now logged out.
                case MSG_LOGOUT_COMPLETED: {

                    Bundle bundle = msg.getData();
                    bundle.putBoolean("state", false);
                    if (loginStateListener != null) {
                        loginStateListener.onLoginResult(false, null);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    public class LoggingState extends State {
        @Override
        public void onEnter() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "enter logining state");
        }

        @Override
        public void onExit() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "exit logining state");
        }

        @Override
        public boolean processMessage(Message msg) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "LoginingState processMessage:" + msg.what);
            switch (msg.what) {
                // The session is updated before leaving. The same message is then deferred so that
                // LoginedState, once current, notifies the caller and the global listener; without
                // the defer nobody would be told of the success.
                case MSG_LOGIN_SUCCESS: {
                    Bundle bundle = msg.getData();
                    LoginInfo loginInfo = bundle.getParcelable("login_info");
                    loginSession.updateSession3(loginInfo);
                    transitionTo(loggedState);
                    deferMessage(msg);
                    return true;
                }

                // Posted by TouristState just before entering this state. The machine then stays
                // here until MachineLoginCallback posts a success, failure or cancel message.
                case MSG_REQUEST_LOGIN_VIEW: {
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;
                    Bundle bundle = msg.getData();
                    requestLoginView(bundle, cb);
                    return true;
                }
                case MSG_SILENT_LOGIN: {
                    Bundle bundle = msg.getData();
                    LoginStateCallback cb1 = (LoginStateCallback) msg.obj;

                    notifyLoginFailed(cb1, bundle.getString("accountType"), StatusCodes.getErrorMessage(-2), -2);
                    return true;
                }
                // A failed login notifies the caller with the host's ticket, message and code,
                // then returns to tourist.
                case MSG_LOGIN_FAILED: {
                    Bundle bundle = msg.getData();
                    String ticket = bundle.getString("accountType");
                    String msgStr = bundle.getString("errorMessage");
                    int code = bundle.getInt("errorCode");
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;

                    notifyLoginFailed(cb, ticket, msgStr, code);
                    transitionTo(touristState);
                    return true;
                }
                // A second login or a logout during a login waits. After success LoginedState
                // answers it: a login from the session, a logout by starting logout. After failure
                // or cancel, TouristState answers it.
                case MSG_LOGIN:
                    deferMessage(msg);
                    return true;

                case MSG_LOGOUT:
                    deferMessage(msg);
                    return true;

                // A cancelled login notifies the caller's cancel method and returns to tourist,
                // just as a failure does.
                case MSG_LOGIN_CANCELLED: {
                    String ticket = msg.getData().getString("accountType");
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;

                    notifyLoginCancelled(cb, ticket);
                    transitionTo(touristState);
                    return true;
                }
            }
            return false;
        }
    }

    public class LoginedState extends State {
        @Override
        public void onEnter() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "enter logined state");
        }

        @Override
        public void onExit() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "exit logined state");
        }

        @Override
        public boolean processMessage(Message msg) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "LoginedState processMessage:" + msg.what);
            switch (msg.what) {
                // Arrives as the message deferred by LoggingState or SwitchingState after the
                // session was stored. It informs both the requesting callback and the machine-wide
                // listener.
                case MSG_LOGIN_SUCCESS: {
                    Bundle bundle = msg.getData();
                    LoginInfo loginInfo = bundle.getParcelable("login_info");
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;

                    notifyLoginSuccess(cb, loginInfo);
                    if (loginStateListener != null) {
                        loginStateListener.onLoginResult(true, loginInfo);
                    }

                    if (LogManager.isLoggingEnabled())
                        LogManager.logDebug(TAG, "logined success save cache and send notification, ucid:" + loginInfo.ucid);
                    return true;
                }
                // Already logged in, so there is no host call. The caller gets the session's
                // LoginInfo if the service ticket still exists; otherwise it gets failure -6 with
                // the ST login type name, and the machine drops to tourist.
                case MSG_LOGIN: {
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;
                    LoginInfo loginInfo = loginSession.buildLoginInfo();
                    if (loginSession.hasServiceTicket()) {
                        notifyLoginSuccess(cb, loginInfo);
                    } else {
                        if (LogManager.isLoggingEnabled())
                            LogManager.logInfo(TAG, "SP登录态丢失了，登录失败，切换到游客模式");
                        notifyLoginFailed(cb, LoginType.ST.typeName(), "登录态丢失", -6);
                        transitionTo(touristState);
                    }
                    return true;
                }
                // Logout takes two steps: MSG_DO_LOGOUT is posted and the transition made, so
                // LogoutingState does the clearing and defers further logins and logouts in the
                // meantime.
                case MSG_LOGOUT:
                    Message m = obtainMessage(MSG_DO_LOGOUT, msg.obj);
                    m.setData(msg.getData());
                    sendMessage(m);
                    transitionTo(logoutingState);
                    return true;
                // Silent-login failure and cancel only notify the caller; the machine stays logged
                // in. For a cancel, message and code come out as null and 0, because the cancel
                // bundle holds only "accountType".
                case MSG_REFRESH_FAILED:
                case MSG_REFRESH_CANCELLED: {
                    Bundle bundle = msg.getData();
                    String ticket = bundle.getString("accountType");
                    String msgStr = bundle.getString("errorMessage");
                    int code = bundle.getInt("errorCode");
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;
                    notifyLoginFailed(cb, ticket, msgStr, code);
                    return true;
                }
                // Stores the refreshed ticket, ucid and login time when present. The caller is
                // told of success even when no LoginInfo came back, and then receives null.
                case MSG_REFRESH_SUCCESS: {
                    LoginInfo loginInfo = msg.getData().getParcelable("login_info");
                    if (loginInfo != null) {
                        loginSession.updateSession2(loginInfo.serviceTicket, loginInfo.ucid, loginInfo.loginTime);
                    }
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;
                    notifyLoginSuccess(cb, loginInfo);
                    return true;
                }
                // Example: data with "service_ticket" set to "st-1" posts
                // MSG_REQUEST_SWITCH_LOGIN, a bind through the host. A null bundle or an empty
                // ticket posts MSG_REQUEST_LOGIN_VIEW instead. Either way SwitchingState handles
                // the posted message.
                case MSG_SWITCH_ACCOUNT: {
                    Bundle bundle1 = msg.getData();
                    String serviceTicket = bundle1 != null ? bundle1.getString("service_ticket") : null;
                    Message sm;
                    if (TextUtils.isEmpty(serviceTicket)) {
                        sm = obtainMessage(MSG_REQUEST_LOGIN_VIEW, msg.obj);
                    } else {
                        sm = obtainMessage(MSG_REQUEST_SWITCH_LOGIN, msg.obj);
                    }
                    sm.setData(bundle1);
                    sendMessage(sm);
                    transitionTo(switchingState);
                    return true;
                }
                // Silent login reaches the host only from this state. Its results come back as
                // MSG_REFRESH_* and are handled by the branches above.
                case MSG_SILENT_LOGIN: {
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;
                    Bundle bundle = msg.getData();
                    requestSilentLogin(bundle, cb);
                    return true;
                }
            }
            return false;
        }
    }

    public class LogoutingState extends State {
        @Override
        public void onEnter() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "enter logouting state");
        }

        @Override
        public void onExit() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "exit logouting state");
        }

        @Override
        public boolean processMessage(Message msg) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "LogoutingState processMessage:" + msg.what);

            switch (msg.what) {
                // Requests during logout wait for the result. They are then handled by
                // TouristState on success or by LoginedState on failure.
                case MSG_LOGIN:
                    deferMessage(msg);
                    return true;

                case MSG_LOGOUT:
                    deferMessage(msg);
                    return true;
                case MSG_DO_LOGOUT://登出
                    // The login info is captured before clearSession, so the bundle attached to
                    // MSG_LOGOUT_COMPLETED describes the session as it was before clearing.
                    Bundle bundle = loginSession.buildLoginInfo().toBundle();
                    boolean flag = loginSession.clearSession();
                    OperationCallback cb = (OperationCallback) msg.obj;
                    // On success the transition is requested before MSG_LOGOUT_COMPLETED is
                    // posted, so TouristState processes it and notifies the global listener.
                    if (flag) {//登出成功
                        Message m = obtainMessage(MSG_LOGOUT_COMPLETED);
                        m.setData(bundle);
                        transitionTo(touristState);
                        notifyLogoutSuccess(cb);
                        sendMessage(m);

                        if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "callbackLogoutSuccess:" + flag);
                    } else {//登出失败
                        // If the session could not be cleared, the machine goes back to logged in
                        // and the caller gets error -108 with a null ticket.
                        transitionTo(loggedState);
                        notifyLogoutFailed(cb, null, -108);
                        if (LogManager.isLoggingEnabled()) LogManager.logError(TAG, "callbackLogoutFailed:" + flag);
                    }
                    return true;
                case MSG_SILENT_LOGIN: {
                    Bundle data = msg.getData();
                    LoginStateCallback cb1 = (LoginStateCallback) msg.obj;

                    notifyLoginFailed(cb1, data.getString("accountType"), StatusCodes.getErrorMessage(-2), -2);
                    return true;
                }

            }
            return false;
        }
    }

    public class SwitchingState extends State {

        @Override
        public void onEnter() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "enter switching state");
        }

        @Override
        public void onExit() {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "exit switching state");
        }

        @Override
        public boolean processMessage(Message msg) {
            if (LogManager.isLoggingEnabled()) LogManager.logDebug(TAG, "SwitchingState processMessage:" + msg.what);
            switch (msg.what) {
                // Logins and logouts arriving during a switch are deferred; the switch result
                // always leads to LoginedState, which then answers them.
                case MSG_LOGIN:
                    deferMessage(msg);
                    return true;

                case MSG_LOGOUT:
                    deferMessage(msg);
                    return true;

                // Same as in LoggingState: the new account's session is stored, and the message is
                // deferred so LoginedState notifies the caller and the listener.
                case MSG_LOGIN_SUCCESS: {
                    Bundle bundle = msg.getData();
                    LoginInfo loginInfo = bundle.getParcelable("login_info");
                    loginSession.updateSession3(loginInfo);
                    transitionTo(loggedState);
                    deferMessage(msg);
                    return true;

                }
                // Posted by LoginedState when the switch request had no service ticket, so the
                // switch is done through the login view.
                case MSG_REQUEST_LOGIN_VIEW: {
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;
                    Bundle bundle = msg.getData();
                    requestLoginView(bundle, cb);
                    return true;

                }
                // A failed switch notifies the caller and returns to LoginedState rather than
                // tourist; the session is not touched on this path.
                case MSG_LOGIN_FAILED: {
                    Bundle bundle = msg.getData();
                    String ticket = bundle.getString("accountType");
                    String msgStr = bundle.getString("errorMessage");
                    int code = bundle.getInt("errorCode");
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;

                    notifyLoginFailed(cb, ticket, msgStr, code);
                    transitionTo(loggedState);
                    return true;

                }
                // A cancelled switch also returns to LoginedState after notifying the caller's
                // cancel method.
                case MSG_LOGIN_CANCELLED: {
                    String ticket = msg.getData().getString("accountType");
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;

                    notifyLoginCancelled(cb, ticket);
                    transitionTo(loggedState);
                    return true;

                }
                // The bind-based switch, used when a logged-in request carries a service ticket
                // and for any switch started from tourist.
                case MSG_REQUEST_SWITCH_LOGIN: {//账号切换
                    LoginStateCallback cb = (LoginStateCallback) msg.obj;
                    Bundle bundle = msg.getData();
                    requestSwitchLogin(bundle, cb);
                    return true;

                }
                case MSG_SILENT_LOGIN: {
                    Bundle bundle = msg.getData();
                    LoginStateCallback cb1 = (LoginStateCallback) msg.obj;

                    notifyLoginFailed(cb1, bundle.getString("accountType"), StatusCodes.getErrorMessage(-2), -2);
                    return true;

                }
            }
            return false;
        }
    }

    //------------------------------------------------------------------------------------
    //-------------------------    notify login states   ---------------------------------
    //------------------------------------------------------------------------------------

    private void notifyLoginSuccess(final LoginStateCallback callback, final LoginInfo loginInfo) {
        // Each notify method skips a null callback and passes the call to
        // TaskExecutorHolder.submitTask rather than invoking it from inside processMessage.
        if (callback == null) {
            return;
        }

        TaskExecutorHolder.submitTask(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(loginInfo);
            }
        });
    }

    private void notifyLoginFailed(final LoginStateCallback callback, final String ticket, final String msgStr, final int code) {
        if (callback == null) {
            return;
        }

        TaskExecutorHolder.submitTask(new Runnable() {
            @Override
            public void run() {
                callback.onErrorDetail(ticket, msgStr, code);
            }
        });
    }

    private void notifyLoginCancelled(final LoginStateCallback callback, final String ticket) {
        if (callback == null) {
            return;
        }

        TaskExecutorHolder.submitTask(new Runnable() {
            @Override
            public void run() {
                callback.onError2(ticket);
            }
        });
    }

    private void notifyLogoutSuccess(final OperationCallback callback) {
        if (callback == null) {
            return;
        }

        TaskExecutorHolder.submitTask(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * The ticket is passed through as given; the one caller in this class passes null.
     */
    private void notifyLogoutFailed(final OperationCallback callback, final String ticket, final int code) {
        if (callback == null) {
            return;
        }

        TaskExecutorHolder.submitTask(new Runnable() {
            @Override
            public void run() {
                callback.onError(ticket, code);
            }
        });
    }

}
