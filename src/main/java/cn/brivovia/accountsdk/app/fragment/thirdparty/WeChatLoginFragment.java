/*
 * Signs in with WeChat through the WeChat OpenSDK in two steps. First, startLogin sends a SendAuth
 * request carrying a fresh random state. The app's reply comes back as a local broadcast with the
 * new intent, which handleIntent passes to the SDK. A successful reply with a matching state
 * yields an authorization code. WeChatTokenFetcher exchanges that code for an access token and
 * openid through an HTTP GET on a network task, then parses the reply on a UI task. Every outcome
 * goes through LoginCallbackProxy to the base class callbacks, so onDestroy can mute it after a
 * user cancel.
 */
package cn.brivovia.accountsdk.app.fragment.thirdparty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.config.LoginOption;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamFactory;
import cn.brivovia.accountsdk.app.fragment.model.ThirdPartyLoginViewModel;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.library.network.RawGetRequest;
import cn.brivovia.accountsdk.library.network.http.HttpResponse;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginFragment extends BaseThirdPartyLoginFragment<ThirdPartyLoginViewModel> {
    private String wechatPackage = "com.tencent.mm";
    private String label = "微信";
    private IWXAPI wxApi;

    /**
     * expiresIn, accessToken and openId are set by parseTokenJson from the token reply; a missing
     * expires_in gives 0.
     */
    private long expiresIn;
    private String accessToken;
    private String openId;
    /**
     * The state of the latest request; an OK reply is accepted only if it echoes this value
     * exactly.
     */
    private String state;

    /**
     * Replaced by each startLogin. While it is null, the callbacks in handleIntent and the token
     * fetcher do nothing.
     */
    private LoginCallbackProxy loginProxy;

    @Nullable
    private Context context;

    private static final String TAG3 = "WechatAccount";

    /**
     * Shared by all instances and used only by newState.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    /**
     * Builds 32 lowercase hex characters from 16 random bytes, two per byte. %02x formats a
     * negative byte as its unsigned value, so byte -1 gives ff, and 10 gives 0a.
     */
    private static String newState() {
        byte[] bytes = new byte[16];
        STATE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Hands the forwarded new intent to handleIntent, along with the receiving context.
     */
    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent serviceIntent) {
            Intent i = serviceIntent.getParcelableExtra("notification_bridge_intent");
            handleIntent(context, i);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first WeChat option is used; without one, the app id and secret stay null.
        for (LoginOption option : AccountContext.getInstance().getLoginOptions()) {
            if (option.loginType == LoginType.WECHAT) {
                setAppCredentials(option.appId, option.appSecret);
                break;
            }
        }
    }

    @Override
    String getLabel() {
        return label;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Captured for the matching unregister in onDestroy; if it is null, no receiver is
        // registered.
        this.context = getContext();
        if (this.context != null) {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(
                    resultReceiver,
                    new IntentFilter("cn.brivovia.accounts.inner.notification_on_activity_new_intent")
            );
        }
    }


    @Override
    protected LoginType getLoginType() {
        return LoginType.WECHAT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.context != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(resultReceiver);
        }

        // The cancel runs only when the user tapped or pressed back. It sends one cancel to the
        // base callback and mutes a token reply still in flight.
        wxApi = null;
        if (loginProxy != null && isCancelled()) {
            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG3, "onDestroy > forceStop()");
            }
            loginProxy.cancel();
        }
    }

    @Override
    protected void startLogin(Activity activity, LoginStateCallback callback) {
        if (activity == null) {
            return;
        }
        // Created and registered once per fragment, then reused by later logins; handleIntent
        // needs this same instance.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, getAppId(), true);
            wxApi.registerApp(getAppId());
        }

        // A new proxy is made per attempt. handleIntent and the fetcher read this field at reply
        // time, so they always report to the newest proxy.
        loginProxy = new LoginCallbackProxy(callback);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each request gets a new state, so a late reply to an earlier request fails the state
        // check below.
        state = newState();
        req.state = state;
        wxApi.sendReq(req);
    }

    @Override
    protected String getPackageName() {
        return wechatPackage;
    }

    protected void handleIntent(final Context context, Intent intent) {
        // Intents that arrive before startLogin, or after onDestroy clears wxApi, are ignored.
        if (wxApi == null) {
            return;
        }
        wxApi.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                // Only auth responses are acted on; requests and other response types are ignored.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    handleAuthResponse(authResp);
                }
            }

            private void handleAuthResponse(SendAuth.Resp authResp) {
                // Only ERR_OK with a matching state moves on to the token request. A missing or
                // different state, a user cancel and every other error code are all reported as a
                // cancel.
                switch (authResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        String expectedState = WeChatLoginFragment.this.state;
                        if (expectedState != null && expectedState.equals(authResp.state)) {
                            handleAuthCode(context, authResp.code);
                        } else if (loginProxy != null) {
                            loginProxy.onLoginCancelled("wechat");
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (loginProxy != null) {
                            loginProxy.onLoginCancelled("wechat");
                        }
                        break;
                    default:
                        if (loginProxy != null) {
                            loginProxy.onLoginCancelled("wechat");
                        }
                }
            }
        });
    }

    private void handleAuthCode(Context context, final String authorizationCode) {
        // Nothing happens when the context is null, so the login then gets no result from this
        // path.
        if (context == null) {
            return;
        }
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG3, "enter wechatHandleIntent");
        }
        // The string resource is a format that takes the app id, secret and authorization code, in
        // that order, to build the token URL.
        String tokenUrl = context.getResources().getString(
                AccountResources.StringRes.ac_wechat_auth_url,
                getAppId(),
                getAppSecret(),
                authorizationCode
        );
        if (LogManager.isLoggingEnabled()) {
            LogManager.logDebug(TAG3, "enter wechatHandleIntent token url ready");
        }
        // Runs asynchronously; the outcome comes back through loginProxy.
        new WeChatTokenFetcher(context).fetchToken(tokenUrl);
    }


    // Forwards callbacks to the delegate until cancel() is called
    class LoginCallbackProxy implements LoginStateCallback {
        final LoginStateCallback delegate;
        /**
         * Once set by cancel, this is never reset, so no later result reaches the delegate.
         */
        boolean cancelled;

        LoginCallbackProxy(LoginStateCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(LoginInfo loginInfo) {
            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG3, "LoginCallbackProxy > onLoginSuccess()");
            }
            if (!cancelled && delegate != null) {
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logDebug(TAG3, "LoginCallbackProxy > onLoginSuccess >>>");
                }
                delegate.onSuccess(loginInfo);
            }
        }

        @Override
        public void onErrorDetail(String loginType,String errorMessage, int errorCode) {
            if (!cancelled && delegate != null) {
                delegate.onErrorDetail(loginType, errorMessage, errorCode);
            }
        }

        @Override
        public void onError2(String loginType) {
            if (!cancelled && delegate != null) {
                // onError2 is forwarded to the delegate as onLoginCancelled.
                delegate.onLoginCancelled(loginType);
            }
        }

        /**
         * Sets the flag first and then reports one cancel for wechat; a token reply that lands
         * afterwards is dropped.
         */
        void cancel() {
            cancelled = true;
            if (delegate != null) {
                delegate.onLoginCancelled("wechat");
            }
        }
    }

    class WeChatTokenFetcher {
        final Context context;

        WeChatTokenFetcher(Context context) {
            this.context = context;
        }

        /**
         * The GET runs in NETWORK task mode with an empty byte array as its second argument. A
         * non-success response passes its message to dispatchFailure, and an IO or JSON error
         * passes an empty string.
         */
        public void fetchToken(final String url) {
            TaskPool.execute(TaskMode.NETWORK, new Runnable() {
                @Override
                public void run() {

                    try {

                        HttpResponse response = RawGetRequest.getRaw(url, new byte[0]);
                        String errorMessage = response.getMessage();
                        if (response.isSuccess()) {
                            // new String(byte[]) decodes the body with the platform default
                            // charset.
                            String result = new String(response.getBody());
                            JSONObject jsonResult = new JSONObject(result);
                            dispatchTokenJson(jsonResult);
                        } else {
                            dispatchFailure(errorMessage);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        dispatchFailure("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dispatchFailure("");
                    }
                }

            });
        }

        /**
         * Parsing runs in UI task mode, so the fragment fields and the callback are touched there
         * rather than on the network task.
         */
        private void dispatchTokenJson(final JSONObject jsonResult) {
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    parseTokenJson(jsonResult);
                }
            });
        }

        private void parseTokenJson(JSONObject jsonResult) {
            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG3, "enter wechatHandleIntent onRequestSuccess");
            }
            accessToken = jsonResult.optString("access_token");
            openId = jsonResult.optString("openid");
            expiresIn = jsonResult.optLong("expires_in");

            // If either the token or the openid is empty, the result is error -102; when both are
            // present, a WeChat LoginInfo goes to the proxy.
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
                if (loginProxy != null) {
                    loginProxy.onErrorDetail("wechat", this.context.getString(AccountResources.StringRes.ac_login_wechat_access_token_error), -102);
                    if (LogManager.isLoggingEnabled()) {
                        LogManager.logDebug(TAG3, "enter wechatHandleIntent onRequestSuccess onLoginFailed");
                    }
                }
            } else {
                if (loginProxy != null) {
                    LoginInfo loginInfo = LoginParamFactory.createThirdPartyLoginInfo(LoginType.WECHAT, accessToken, openId);
                    loginProxy.onSuccess(loginInfo);
                }
            }
        }

        private void dispatchFailure(final String string) {
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    handleFailure(string);
                }
            });
        }

        /**
         * The message is only logged; the callback always receives -104 with the generic WeChat
         * token error text.
         */
        private void handleFailure(String string) {
            if (LogManager.isLoggingEnabled()) {
                LogManager.logDebug(TAG3, "enter wechatHandleIntent onRequestFailed:" + string);
            }
            if (loginProxy != null) {
                loginProxy.onErrorDetail("wechat", this.context.getString(AccountResources.StringRes.ac_login_wechat_access_token_error), -104);
            }
        }
    }
}
