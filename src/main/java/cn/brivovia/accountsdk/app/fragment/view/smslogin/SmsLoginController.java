/*
 * Drives SMS login as a message-based state machine: callers post messages, the current State
 * handles them, and view updates are posted as runnables to the UI thread. The flow starts in
 * SendCodeHandler and moves to RouteHandler once a code is sent (5). On submit (2) it detours
 * through VerifyCodeHandler and returns to the state that sent the submit. It ends in
 * LoginResultHandler, which reports success and halts. SmsRequester callbacks feed their results
 * back in as messages 3 to 6, and loginListener receives success and error reports.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.env.TaskRunner;
import cn.brivovia.accountsdk.statemachine.State;
import cn.brivovia.accountsdk.statemachine.StateMachine;

/**
 * State machine driving the SMS login flow. Message codes:
 * 1 request an SMS code, 2 submit the login, 3 login succeeded, 4 login failed,
 * 5 SMS code sent, 6 SMS code request failed, 7 return to the idle state.
 */
public final class SmsLoginController extends StateMachine {

    /**
     * May be null. Every view runnable replaces a null here with a NullSmsLoginView and stores
     * that instance back.
     */
    SmsLoginView view;
    /**
     * Cleared when LoginResultHandler exits. Every caller checks it for null before notifying it.
     */
    LoginCallback loginListener;

    /**
     * One instance per state. The routing code compares these exact instances and passes them
     * around as return targets.
     */
    private SendCodeHandler sendCodeHandler = new SendCodeHandler();
    SmsRequestHandler smsRequestHandler = new SmsRequestHandler();
    RouteHandler routeHandler = new RouteHandler();
    LoginResultHandler loginResultHandler = new LoginResultHandler();
    VerifyCodeHandler verifyCodeHandler = new VerifyCodeHandler();

    /**
     * May be null; getSmsRequester fills it in on first use.
     */
    private SmsRequester smsRequester;

    public SmsLoginController(SmsLoginView view, SmsRequester requester, LoginCallback loginListener) {
        super("sm-sms-login");
        this.view = view;
        this.smsRequester = requester;
        this.loginListener = loginListener;
        // Register the states.
        addState(sendCodeHandler);
        addState(smsRequestHandler);
        addState(routeHandler);
        addState(loginResultHandler);
        addState(verifyCodeHandler);
        // Start in the send-code state.
        setInitialState(sendCodeHandler);
    }

    /**
     * Substitutes a NullSmsRequester only once. Requests made through it never call back, so the
     * flow stays in its current state.
     */
    SmsRequester getSmsRequester() {
        if (smsRequester == null) {
            smsRequester = new NullSmsRequester(this);
        }
        return smsRequester;
    }

    /**
     * Puts mobile and sms_code into the message data and tags obj with the current state, which
     * VerifyCodeHandler uses as its return target.
     */
    public final void submitSmsLogin(String mobile, String smsCode) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("sms_code", smsCode);
        Message message = obtainMessage(2);
        message.setData(bundle);
        message.obj = SmHandler.getCurrentState(smHandler);
        sendMessage(message);
    }

    public final class LoginResultHandler extends State {

        @Override
        public void enter() {
            // Resets the view when the flow reaches the login-result state.
            TaskRunner.runOnUiThread(new ViewResetRunnable(this, SmsLoginController.this));
        }

        @Override
        public void exit() {
            // After this state is left, no further success or error callbacks reach the caller.
            loginListener = null;
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case 3:
                    // The Bundle comes from VerifyCodeCallback.onSuccess, sent as obj. Without a
                    // Bundle the listener is skipped, but the machine still halts.
                    if (message.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) message.obj;
                        LoginInfo loginInfo = (LoginInfo) bundle.getParcelable("loginInfo");
                        if (loginListener != null) {
                            loginListener.onLoginSuccess(loginInfo);
                        }
                    }
                    // Moves to the halting state, so the flow cannot continue after a successful
                    // login.
                    SmHandler.setDestState(smHandler, SmHandler.getHaltingState(smHandler));
                    return false;
            }
            return false;
        }
    }

    public final class VerifyCodeHandler extends State {

        /**
         * The state a result (3 or 4) is handed back to. It is set from the submit message's obj.
         */
        private State pendingHandler;

        @Override
        public void enter() {
            TaskRunner.runOnUiThread(new ViewSubmitRunnable(this, SmsLoginController.this));
        }

        @Override
        public void exit() {
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case 2:
                    // Example: a submit sent from RouteHandler arrives with obj = routeHandler, so
                    // a later 3 or 4 goes back to RouteHandler. If obj is this handler itself, the
                    // earlier target is kept.
                    pendingHandler = message.obj == this ? pendingHandler : (State) message.obj;
                    Bundle data = message.getData();
                    String mobile = data != null ? data.getString("mobile") : null;
                    // An empty or missing mobile fails at once with code -104. The requester is
                    // not called and loginListener is not notified.
                    if (TextUtils.isEmpty(mobile)) {
                        SmsLoginController.this.sendMessage(4, Integer.valueOf(-104));
                    } else {
                        String smsCode = data.getString("sms_code");
                        // VerifyCodeCallback later posts 3 on success, or 4 with the error code.
                        getSmsRequester().verifySmsCode(mobile, smsCode, new VerifyCodeCallback(this, SmsLoginController.this));
                    }
                    return true;
                case 3:
                case 4:
                    // The result is deferred and re-handled by pendingHandler, which decides what
                    // happens next: RouteHandler goes on to LoginResultHandler on 3 and finishes
                    // the view on 4.
                    SmsLoginController.this.deferMessage(message);
                    SmsLoginController.this.transitionTo(pendingHandler);
                    return true;
            }
            return false;
        }
    }

    public final class RouteHandler extends State {

        @Override
        public void enter() {
            TaskRunner.runOnUiThread(new ViewHideRunnable(this, SmsLoginController.this));
        }

        @Override
        public void exit() {
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case 2:
                    // Marks this state as the return target before handing the submit to
                    // VerifyCodeHandler.
                    message.obj = routeHandler;
                    SmsLoginController.this.deferMessage(message);
                    SmsLoginController.this.transitionTo(verifyCodeHandler);
                    return false;
                case 7:
                    // 7 sends the flow back to SmsRequestHandler, which puts the view into idle
                    // mode and can request a new code.
                    SmsLoginController.this.deferMessage(message);
                    SmsLoginController.this.transitionTo(smsRequestHandler);
                    return true;
                case 3:
                    // A success that arrives here goes straight to LoginResultHandler.
                    SmsLoginController.this.deferMessage(message);
                    SmsLoginController.this.transitionTo(loginResultHandler);
                    return true;
                case 4:
                    if (message.obj != null && message.obj instanceof Integer) {
                        int retCode = ((Integer) message.obj).intValue();
                    }
                    // A failed verification finishes the view without changing state.
                    TaskRunner.runOnUiThread(new ViewStopRunnable(this, SmsLoginController.this));
                    return false;
                case 5:
                    // A further code-sent notice only refreshes the view.
                    TaskRunner.runOnUiThread(new ViewRefreshRunnable(this, SmsLoginController.this));
                    return true;
            }
            return false;
        }
    }

    public final class SmsRequestHandler extends State {

        @Override
        public void enter() {
            // Entering this state puts the view into idle mode.
            TaskRunner.runOnUiThread(new ViewIdleRunnable(this, SmsLoginController.this));
        }

        @Override
        public void exit() {
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case 1:
                    Bundle requestData = message.getData();
                    String mobile = requestData != null ? requestData.getString("mobile") : null;
                    // An empty mobile is ignored. Otherwise the view is shown and a code is
                    // requested; SmsRequestCallbackImpl reports back with 5 or 6.
                    if (!TextUtils.isEmpty(mobile)) {
                        TaskRunner.runOnUiThread(new ViewShowRunnable(SmsLoginController.this));
                        getSmsRequester().requestSmsCode(mobile, new SmsRequestCallbackImpl(SmsLoginController.this));
                    }
                    return true;
                case 2:
                    // Same routing as RouteHandler: this state becomes the return target for the
                    // verification result.
                    message.obj = smsRequestHandler;
                    SmsLoginController.this.deferMessage(message);
                    SmsLoginController.this.transitionTo(verifyCodeHandler);
                    return false;
                case 3:
                    SmsLoginController.this.deferMessage(message);
                    SmsLoginController.this.transitionTo(loginResultHandler);
                    return true;
                case 4:
                    final int retCode = message.arg1;
                    // A failed login finishes the view. The error code is not passed to it.
                    TaskRunner.runOnUiThread(new ViewCompleteRunnable(this, SmsLoginController.this));
                    return false;
                case 6:
                    Bundle data = message.getData();
                    // These keys match those written by SmsRequestCallbackImpl.onError, so -9999
                    // is used only when errorCode is absent.
                    final String errorMsg = data.getString("errorMessage");
                    final int errorCode = data.getInt("errorCode", -9999);
                    final Bundle errorData = data.getBundle("errorData");
                    TaskRunner.runOnUiThread(new ViewErrorRunnable(this, errorMsg, errorCode, errorData, SmsLoginController.this));
                    return true;
                case 5:
                    // Once a code is sent, the flow moves to RouteHandler with the 5 deferred, and
                    // RouteHandler handles it by refreshing the view.
                    SmsLoginController.this.deferMessage(message);
                    SmsLoginController.this.transitionTo(routeHandler);
                    return true;
                // RouteHandler sends 7 to reach this state, so receiving it here has no further
                // effect.
                case 7:
                    return true;
            }
            return false;
        }
    }

    public final class SendCodeHandler extends State {

        @Override
        public void enter() {
            // Runs when the machine starts, because this is the initial state.
            TaskRunner.runOnUiThread(new SendCodeStartRunnable(this, SmsLoginController.this));
        }

        @Override
        public void exit() {
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case 1:
                    Bundle data = message.getData();
                    String mobile = data != null ? data.getString("mobile") : null;
                    // An empty mobile is ignored. Otherwise the view is shown and the requester is
                    // called; the result returns as 5 or 6. This state does not route a submit (2)
                    // to VerifyCodeHandler.
                    if (!TextUtils.isEmpty(mobile)) {
                        TaskRunner.runOnUiThread(new ViewShowRunnable(SmsLoginController.this));
                        getSmsRequester().requestSmsCode(mobile, new SmsRequestCallbackImpl(SmsLoginController.this));
                    }
                    return false;
                case 5:
                    SmsLoginController.this.deferMessage(message);
                    // After the first code is sent, the flow moves to RouteHandler, which then
                    // handles the deferred 5 by refreshing the view.
                    SmsLoginController.this.transitionTo(routeHandler);
                    return false;
                case 6:
                    Bundle data2 = message.getData();
                    final String errorMsg = data2.getString("errorMessage");
                    final int errorCode = data2.getInt("errorCode", -9999);
                    final Bundle errorData = data2.getBundle("errorData");
                    // The error goes to the view through SendCodeErrorRunnable, and the machine
                    // stays in this state so the user can retry.
                    TaskRunner.runOnUiThread(new SendCodeErrorRunnable(this, errorMsg, errorCode, errorData, SmsLoginController.this));
                    return false;
            }
            return false;
        }
    }
}
