/*
 * Runs an SMS-code login as a message-driven state machine. The public methods post MSG_SEND_CODE,
 * MSG_VERIFY and MSG_RESET, and the SmsCodeService callbacks post MSG_CODE_SENT, MSG_ERROR,
 * MSG_LOGIN_SUCCESS or MSG_VERIFY_FAILED back into the machine. It starts in IdleState, and a sent
 * code moves it to LoginState. A verify request passes through VerifyCodeState and then returns to
 * the state that asked for it, and a success ends in LoginSuccessState, which reports the
 * LoginInfo and quits. Most state changes call deferMessage before transitionTo so that the new
 * state handles the same message again, and UI listener calls are queued through
 * TaskExecutorHolder.submitTask rather than run inline.
 */
package cn.brivovia.accountsdk.app.fragment.view.sms;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.accountsdk.statemachine.State;
import cn.brivovia.accountsdk.statemachine.StateMachine;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.facade.TaskExecutorHolder;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;

public class SmsLoginStateMachine extends StateMachine {

    /**
     * MSG_SEND_CODE, MSG_VERIFY and MSG_RESET come from the public methods below; the rest are
     * posted by service callbacks or by VerifyCodeState itself.
     */
    public static final int MSG_SEND_CODE = 0x01;
    public static final int MSG_VERIFY = 0x02;
    public static final int MSG_LOGIN_SUCCESS = 0x03;
    public static final int MSG_VERIFY_FAILED = 0x04;
    public static final int MSG_CODE_SENT = 0x05;
    public static final int MSG_ERROR = 0x06;
    public static final int MSG_RESET = 0x07;

    /**
     * One instance of each state lives as long as the machine; the constructor registers all five
     * and makes idleState the starting state.
     */
    private IdleState idleState = new IdleState();
    private DispatchState dispatchState = new DispatchState();
    private LoginState loginState = new LoginState();
    private LoginSuccessState loginSuccessState = new LoginSuccessState();
    private VerifyCodeState verifyState = new VerifyCodeState();

    /**
     * Any of these may be null: the getters below substitute do-nothing implementations,
     * notifyError and notifyLoginSuccess skip a null loginCallback, and release() nulls all three.
     */
    private LoginUiListener listener;
    private SmsCodeService smsService;
    private LoginStateCallback loginCallback;

    public SmsLoginStateMachine(LoginUiListener listener, SmsCodeService smsService,
                                LoginStateCallback loginCallback) {
        super("sm-sms-login");
        this.listener = listener;
        this.smsService = smsService;
        this.loginCallback = loginCallback;
        addState(idleState);
        addState(dispatchState);
        addState(loginState);
        addState(loginSuccessState);
        addState(verifyState);
        setInitialState(idleState);
    }

    /**
     * A null listener is replaced by a no-op instance that is then stored, so UI tasks that run
     * after release() still find a listener to call.
     */
    private LoginUiListener getListener() {
        if (listener == null) {
            listener = new LoginUiListener() {

                @Override
                public void onIdle() {
                }

                @Override
                public void onDispatchDone() {
                }

                @Override
                public void onLoginStart() {
                }

                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLoginFailed() {
                }

                @Override
                public void onError(String errorMessage, int errorCode, Bundle extData) {
                }

                @Override
                public void onVerify() {
                }

                @Override
                public void onRequestCode() {
                }

                @Override
                public void login(LoginParam loginParam, LoginStateCallback cb) {
                }

                @Override
                public void onDispatch() {
                }
            };
        }
        return listener;
    }

    /**
     * Same lazy no-op fallback as getListener, so service calls made after release() do nothing
     * instead of failing.
     */
    private SmsCodeService getSmsService() {
        if (smsService == null) {
            smsService = new SmsCodeService() {

                @Override
                public void sendCode(String mobile, SmsCodeService.SmsCodeCallback callback) {
                }

                @Override
                public void verifyCode(String mobile, String smsCode, SmsCodeService.SmsCodeCallback callback) {
                }
            };
        }
        return smsService;
    }

    /**
     * 发送短信验证码请求
     */
    public void requestSmsCode(String mobile) {
        // The number travels under the "mobile" key that sendSmsCode reads; only IdleState and
        // DispatchState act on MSG_SEND_CODE.
        Message msg = obtainMessage(MSG_SEND_CODE);
        Bundle dataBundle = new Bundle();
        dataBundle.putString("mobile", mobile);
        msg.setData(dataBundle);
        sendMessage(msg);
    }

    /**
     * 进行登录
     */
    public void submitLogin(String mobile, String smsCode) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("mobile", mobile);
        dataBundle.putString("sms_code", smsCode);
        Message message = obtainMessage(MSG_VERIFY);
        message.setData(dataBundle);
        // VerifyCodeState reads obj as the state to return to; LoginState and DispatchState
        // overwrite it with themselves before deferring, and when this runs inside VerifyCodeState
        // the obj equals that state, so its stored return state is kept.
        message.obj = getCurrentState();
        sendMessage(message);
    }

    /**
     * 发送重置消息
     */
    public void reset() {
        // Only LoginState and DispatchState react: LoginState defers the reset and moves to
        // DispatchState, which then consumes it.
        sendMessage(MSG_RESET);
    }

    /**
     * After quit the collaborators are dropped; a service callback that arrives later goes to the
     * no-op getters, and the notify methods skip the null callback.
     */
    public void release() {
        quit();
        listener = null;
        smsService = null;
        loginCallback = null;
    }

    /**
     * A missing bundle or an empty number returns silently, so neither the UI nor the service
     * hears about the request.
     */
    private void sendSmsCode(Bundle bundle) {
        final String mobile = bundle != null ? bundle.getString("mobile") : null;
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        // onRequestCode is queued before sendCode is called.
        TaskExecutorHolder.submitTask(new Runnable() {
            @Override
            public void run() {
                getListener().onRequestCode();
            }
        });

        // Results come back as messages, so the current state decides how a sent code or an error
        // is handled.
        getSmsService().sendCode(mobile, new SmsCodeService.SmsCodeCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                sendMessage(MSG_CODE_SENT);
            }

            @Override
            public void onError(String accountType, String errorMessage, int errorCode, Bundle extData) {
                // These keys must match what the MSG_ERROR handlers read; the message is posted
                // before loginCallback hears of the error.
                Message message = obtainMessage(MSG_ERROR);
                Bundle dataBundle = new Bundle();
                dataBundle.putString("accountType", accountType);
                dataBundle.putString("errorMessage", errorMessage);
                dataBundle.putInt("errorCode", errorCode);
                dataBundle.putBundle("errorData", extData);
                message.setData(dataBundle);
                sendMessage(message);
                notifyError(accountType, errorMessage, errorCode);
            }
        });
    }

    private void notifyError(String accountType, String errorMessage, int errorCode) {
        if (loginCallback != null) {
            loginCallback.onErrorDetail(accountType, errorMessage, errorCode);
        }
    }

    private void notifyLoginSuccess(LoginInfo loginInfo) {
        if (loginCallback != null) {
            loginCallback.onSuccess(loginInfo);
        }
    }

    /**
     * The starting state: it can send a code, moves to LoginState once the code is sent, and shows
     * send errors; it returns false for every message.
     */
    public class IdleState extends State {

        @Override
        public void onEnter() {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    getListener().onIdle();
                }
            });
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_CODE:
                    Bundle bundle = msg.getData();
                    sendSmsCode(bundle);
                    break;
                //直接收到发送成功，直接进入状态等待提交验证码
                case MSG_CODE_SENT:
                    // Deferring and then switching lets LoginState handle this same MSG_CODE_SENT,
                    // which tells the UI onDispatchDone.
                    deferMessage(msg);
                    transitionTo(loginState);
                    break;
                case MSG_ERROR:
                    Bundle errorBundle = msg.getData();
                    final String errorMessage = errorBundle.getString("errorMessage");
                    // -9999 is used when the bundle holds no errorCode.
                    final int errorCode = errorBundle.getInt("errorCode", -9999);
                    final Bundle errorData = errorBundle.getBundle("errorData");
                    TaskExecutorHolder.submitTask(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onError(errorMessage, errorCode, errorData);
                        }
                    });
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onExit() {
        }
    }

    /**
     * Entered from LoginState on reset; from here a new code can be requested or a verification
     * started.
     */
    public class DispatchState extends State {

        @Override
        public void onEnter() {
            TaskExecutorHolder.submitTask(new Runnable() {

                @Override
                public void run() {
                    getListener().onDispatch();
                }
            });
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_CODE:
                    Bundle dataBundle = msg.getData();
                    sendSmsCode(dataBundle);
                    return true;
                //直接收到开始验证，进入验证状态
                case MSG_VERIFY:
                    // Marking itself as the requester makes VerifyCodeState come back here with
                    // the result.
                    msg.obj = dispatchState;
                    deferMessage(msg);
                    transitionTo(verifyState);
                    break;
                //直接收到验证成功，进入成功状态
                case MSG_LOGIN_SUCCESS:
                    deferMessage(msg);
                    transitionTo(loginSuccessState);
                    return true;
                //直接收到验证失败，通知界面登录失败
                case MSG_VERIFY_FAILED:
                    final int errorCode = msg.arg1;
                    TaskExecutorHolder.submitTask(new Runnable() {

                        @Override
                        public void run() {
                            getListener().onLoginFailed();
                        }
                    });
                    break;
                case MSG_CODE_SENT:
                    // As in IdleState, LoginState replays this message and reports onDispatchDone.
                    deferMessage(msg);
                    transitionTo(loginState);
                    return true;
                case MSG_ERROR:
                    Bundle bundle = msg.getData();
                    final String errorMessage = bundle.getString("errorMessage");
                    final int intCode = bundle.getInt("errorCode", -9999);
                    final Bundle errorData = bundle.getBundle("errorData");
                    TaskExecutorHolder.submitTask(new Runnable() {

                        @Override
                        public void run() {
                            getListener().onError(errorMessage, intCode, errorData);
                        }
                    });
                    return true;
                case MSG_RESET:
                    // Consuming the reset that LoginState deferred ends the reset sequence here.
                    return true;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onExit() {
        }
    }

    /**
     * The state that waits for the user to submit the code; on entry the UI is told that login has
     * started.
     */
    public class LoginState extends State {

        @Override
        public void onEnter() {
            TaskExecutorHolder.submitTask(new Runnable() {

                @Override
                public void run() {
                    getListener().onLoginStart();
                }
            });
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VERIFY:
                    // 收到登录消息进入验证状态，处理完毕后需要返回继续登录
                    msg.obj = loginState;
                    deferMessage(msg);
                    transitionTo(verifyState);
                    break;
                case MSG_LOGIN_SUCCESS:
                    deferMessage(msg);
                    transitionTo(loginSuccessState);
                    return true;
                case MSG_VERIFY_FAILED:
                    // VerifyCodeState attaches the failure code as an Integer in obj; anything
                    // else gives -9999.
                    final int errorCode = msg.obj != null && msg.obj instanceof Integer
                            ? ((Integer) msg.obj).intValue() : -9999;
                    TaskExecutorHolder.submitTask(new Runnable() {

                        @Override
                        public void run() {
                            getListener().onLoginFailed();
                        }
                    });
                    break;
                case MSG_CODE_SENT:
                    // A code sent again while waiting only notifies the UI, and the state stays
                    // the same.
                    TaskExecutorHolder.submitTask(new Runnable() {

                        @Override
                        public void run() {
                            getListener().onDispatchDone();
                        }
                    });
                    return true;
                case MSG_RESET:
                    // DispatchState receives the deferred reset and consumes it.
                    deferMessage(msg);
                    transitionTo(dispatchState);
                    return true;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onExit() {
        }
    }

    /**
     * Performs the verify call and then hands the result back to the state that requested it.
     */
    public class VerifyCodeState extends State {

        /**
         * Holds the state that receives the deferred MSG_LOGIN_SUCCESS or MSG_VERIFY_FAILED; in
         * the shown code it is set to LoginState or DispatchState.
         */
        private State replyHandler;

        @Override
        public void onEnter() {
            TaskExecutorHolder.submitTask(new Runnable() {

                @Override
                public void run() {
                    getListener().onVerify();
                }
            });
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VERIFY:
                    // Remembered so the deferred success or failure can be replayed in the state
                    // that started verification; a second MSG_VERIFY sent from this state keeps it.
                    if (msg.obj != this) {
                        replyHandler = (State) msg.obj;
                    }
                    Bundle dataBundle = msg.getData();
                    // A missing number fails at once with -104 as the code, without calling the
                    // service; that failure then comes back through this state to replyHandler.
                    String mobile = dataBundle  != null ? dataBundle .getString("mobile") : null;
                    if (TextUtils.isEmpty(mobile)) {
                        sendMessage(MSG_VERIFY_FAILED, Integer.valueOf(-104));
                    } else {
                        String smsCode = dataBundle.getString("sms_code");
                        getSmsService().verifyCode(mobile, smsCode, new SmsCodeService.SmsCodeCallback() {
                            @Override
                            public void onSuccess(Bundle data) {
                                // The success Bundle goes as obj; LoginSuccessState looks in it
                                // for a "loginInfo" parcelable.
                                sendMessage(MSG_LOGIN_SUCCESS, data);
                            }

                            @Override
                            public void onError(String accountType, String errorMessage, int errorCode, Bundle extData) {
                                // The failure message is posted before loginCallback is notified,
                                // in the same order as sendSmsCode.
                                sendMessage(MSG_VERIFY_FAILED, Integer.valueOf(errorCode));
                                notifyError(accountType, errorMessage, errorCode);
                            }
                        });
                    }
                    return true;
                case MSG_LOGIN_SUCCESS:
                case MSG_VERIFY_FAILED:
                    //继续处理消息，状态跳转到下一个状态
                    deferMessage(msg);
                    transitionTo(replyHandler);
                    return true;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onExit() {
        }
    }

    /**
     * The final state: on entry it notifies the UI, and its first MSG_LOGIN_SUCCESS reports the
     * result and stops the machine.
     */
    public class LoginSuccessState extends State {

        @Override
        public void onEnter() {
            TaskExecutorHolder.submitTask(new Runnable() {
                @Override
                public void run() {
                    getListener().onLoginSuccess();
                }
            });
        }

        @Override
        public void onExit() {
            // With the callback cleared, notifyError and notifyLoginSuccess do nothing once this
            // state is left.
            loginCallback = null;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_LOGIN_SUCCESS) {
                // When obj is not a Bundle, no LoginInfo is reported, but the machine still quits;
                // a Bundle without "loginInfo" passes null to onSuccess.
                if (msg.obj instanceof Bundle) {
                    Bundle bundle = (Bundle) msg.obj;
                    notifyLoginSuccess((LoginInfo) bundle.getParcelable("loginInfo"));
                }
                quit();
            }
            return false;
        }
    }

}
