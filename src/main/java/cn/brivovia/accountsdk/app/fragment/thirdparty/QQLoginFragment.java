/*
 * Signs in with QQ through the Tencent SDK. onCreate takes the QQ app id from the configured login
 * options. startLogin creates or reuses a Tencent instance and calls login with a
 * CancellableListener wrapping a QQTokenListener; that listener turns the SDK's JSON reply into a
 * LoginInfo or an error for the base class callbacks. Activity results arrive as local broadcasts
 * (registered in onActivityCreated, unregistered in onDestroy) and are handed to
 * Tencent.onActivityResultData. The token, openid and expiry from a successful reply stay in
 * fields and are set on the Tencent instance before any later login in this fragment.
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
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginFragment extends BaseThirdPartyLoginFragment<ThirdPartyLoginViewModel> {
    private static final String TAG2 = "QQLoginFragment";
    private String qqPackage = "com.tencent.mobileqq";
    private String label = "QQ";
    /**
     * openId, accessToken and expiresAt are filled by QQTokenListener.onComplete; when openId is
     * non-empty, startLogin passes all three to the Tencent instance.
     */
    private String openId;
    private String accessToken;
    private String expiresAt;

    private Tencent tencent;
    /**
     * Replaced on each startLogin and kept so that onDestroy can cancel it.
     */
    private CancellableListener loginListener;
    private boolean resultPending;

    /**
     * Captured when the receiver is registered, so onDestroy unregisters with the same context; if
     * getContext returned null, nothing is registered and this stays null.
     */
    @Nullable
    private Context context;

    /**
     * Unpacks a forwarded activity result (the original result intent, request code and result
     * code); either code defaults to 0 when absent.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent serviceIntent) {
            Intent i = serviceIntent.getParcelableExtra("notification_bridge_intent");
            int requestCode = serviceIntent.getIntExtra("notification_bridge_request_code", 0);
            int resultCode = serviceIntent.getIntExtra("notification_bridge_result", 0);
            handleActivityResult(requestCode, resultCode, i);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first QQ option is used; if none is configured, the app id stays null and
        // Tencent.createInstance receives null.
        for (LoginOption option : AccountContext.getInstance().getLoginOptions()) {
            if (option.loginType == LoginType.QQ) {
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
        resultPending = false;

        // The broadcast is registered only when a context is available at this point.
        this.context = getContext();
        if (this.context != null) {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(
                    resultReceiver,
                    new IntentFilter("cn.brivovia.accounts.inner.notification_on_activity_result")
            );
        }
    }

    @Override
    protected LoginType getLoginType() {
        return LoginType.QQ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.context != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(resultReceiver);
        }
        this.tencent = null;
        // The cancel happens only after a user tap or back press. It sends one cancel through to
        // QQTokenListener and mutes any later SDK reply. Any other destroy leaves the listener
        // forwarding.
        if (this.loginListener != null && isCancelled()) {
            this.loginListener.cancel();
        }
    }

    @Override
    public void startLogin(Activity activity, LoginStateCallback loginCallback) {
        // A null activity returns without calling the callback, so no login starts.
        if (activity == null) {
            return;
        }
        // The Tencent instance is created once and reused until onDestroy clears it.
        if (this.tencent == null) {
            this.tencent = Tencent.createInstance(getAppId(), activity);
        }
        // After an earlier successful login in this fragment, its token and openid are given to
        // the SDK before login is called again.
        if (!TextUtils.isEmpty(this.openId)) {
            this.tencent.setOpenId(this.openId);
            this.tencent.setAccessToken(this.accessToken, this.expiresAt);
        }
        // The wrapper lets onDestroy stop further callbacks without touching the SDK's reference
        // to the listener.
        this.loginListener = new CancellableListener(new QQTokenListener(activity, loginCallback));

        // get_simple_userinfo is the scope requested from QQ; replies arrive on loginListener.
        this.tencent.login(activity, "get_simple_userinfo", loginListener);
    }

    @Override
    protected String getPackageName() {
        return qqPackage;
    }

    /**
     * The listener given here finishes the fragment on complete, error and cancel; the fragment
     * also finishes when the SDK reports the intent as not handled. No result bundle is built on
     * this path.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logDebug(TAG2, "onComplete");
                }
                finishFragment();
            }

            @Override
            public void onError(UiError uiError) {
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logDebug(TAG2, "onError");
                }
                finishFragment();
            }

            @Override
            public void onCancel() {
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logDebug(TAG2, "onCancel");
                }
                finishFragment();
            }
        });
        if (!handled) {
            finishFragment();
        }
    }

    /**
     * Converts the SDK's login reply into calls on the base fragment's LoginStateCallback.
     */
    class QQTokenListener implements IUiListener {
        final Activity activity;
        final LoginStateCallback callback;

        QQTokenListener(Activity activity, LoginStateCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object obj) {
            // A reply that is not a JSONObject is reported as error -104 with the QQ token error
            // text.
            if (!(obj instanceof JSONObject)) {
                if(this.callback != null){
                    this.callback.onErrorDetail("qq",this.activity.getString(AccountResources.StringRes.ac_login_qq_access_token_error), -104);
                }
                return;
            }
            JSONObject jsonObject = (JSONObject) obj;
            accessToken = jsonObject.optString("access_token");
            openId = jsonObject.optString("openid");
            String expiresIn = jsonObject.optString("expires_in");
            // expires_in is in seconds, while expiresAt is an absolute time in milliseconds stored
            // as a decimal string. For example, 7776000 seconds becomes the current time plus
            // 7776000000 ms.
            expiresAt = String.valueOf(System.currentTimeMillis() + (Long.parseLong(expiresIn) * 1000));

            // Both token and openid must be non-empty to build the LoginInfo; otherwise the result
            // is -102 with the same error text.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                LoginInfo loginInfo = LoginParamFactory.createThirdPartyLoginInfo(LoginType.QQ, accessToken, openId);
                callback.onSuccess(loginInfo);
                return;
            }
            if(this.callback != null){
                String message = this.activity.getString(AccountResources.StringRes.ac_login_qq_access_token_error);
                int errorCode = -102;
                this.callback.onErrorDetail("qq",message, errorCode);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if(this.callback != null){
                String errMsg = null;
                // When the SDK passes no UiError, the callback gets code -9999 and a null message.
                int errCode = -9999;
                if (uiError != null) {
                    errMsg = uiError.errorMessage;
                    errCode = uiError.errorCode;
                }
                this.callback.onErrorDetail("qq",errMsg, errCode);
            }
        }

        @Override
        public void onCancel() {
            if(this.callback != null){
                // A QQ cancel is forwarded as onLoginCancelled with type qq.
                this.callback.onLoginCancelled("qq");
            }
        }
    }

    // Forwards callbacks to the delegate until cancel() is called
    class CancellableListener implements IUiListener {
        final IUiListener delegate;
        /**
         * Once set by cancel, this is never reset, so no later SDK callback reaches the delegate.
         */
        boolean cancelled;

        CancellableListener(IUiListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onComplete(Object obj) {
            if (!cancelled && delegate != null) {
                delegate.onComplete(obj);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (!cancelled && delegate != null) {
                delegate.onError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (!cancelled && delegate != null) {
                delegate.onCancel();
            }
        }

        /**
         * Sets the flag first and then sends one onCancel to the delegate; after this, only
         * further cancel calls reach the delegate.
         */
        void cancel() {
            cancelled = true;
            if (delegate != null) {
                delegate.onCancel();
            }
        }

    }

}
