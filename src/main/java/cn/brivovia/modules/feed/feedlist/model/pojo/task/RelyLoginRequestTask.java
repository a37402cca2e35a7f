/*
 * Runs a request only when an account is signed in. execute checks login state through
 * AccountFacade and either runs the request through the superclass or first starts a login. A
 * successful login calls execute again with the stored listener, so the request runs once the
 * check passes. A failed or cancelled login ends the request through the listener with a fixed
 * error code. parseResult only validates the Result and returns an empty Bundle.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo.task;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.modules.account.LoginHandler;

/**
 * 依赖登录才可执行的请求的基类
 */
public abstract class RelyLoginRequestTask extends BrivoViaRequestTask {
    /**
     * callLogin only starts a login when this is null; otherwise it does nothing.
     */
    private LoginHandler mLoginCallback;
    /**
     * Listener from the latest execute call, kept so the asynchronous login callbacks can resume
     * or end the request.
     */
    private RequestManager.RequestListener2 mListener;

    public RelyLoginRequestTask() {
    }

    public RelyLoginRequestTask(LoginHandler loginCallback) {
        mLoginCallback = loginCallback;
    }

    @Override
    public void execute(@NonNull final RequestManager.RequestListener2 listener) {
        // Stored before the login check because the login callbacks read it later.
        mListener = listener;
        //  当前没有登录
        if (!AccountFacade.getService().isLogin()) {
            callLogin();
        } else {
            super.execute(listener);
        }
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // A failed checkResult becomes an exception carrying the server's state message and code;
        // on success the returned Bundle is empty, so subclasses that need data must override
        // this.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }

    private void callLogin() {
        if (mLoginCallback == null) {
            AccountFacade.getService().login(LoginTarget.create(""), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    if (mListener != null) {
                        // Re-enters execute rather than super.execute, so login state is checked
                        // again and another login starts if it still reports false.
                        execute(mListener);
                    }
                }

                @Override
                public void onLoginFailed(String account, int errorCode, String errorMessage) {
                    if (mListener != null) {
                        //  未登录，以错误码结束本次请求
                        mListener.onRequestError(getRequest(), new Bundle(), 5000020, -1, "");
                    }
                }

                // Cancel reports exactly like failure, so the listener cannot tell the two apart.
                @Override
                public void onLoginCancel() {
                    if (mListener != null) {
                        //  未登录，以错误码结束本次请求
                        mListener.onRequestError(getRequest(), new Bundle(), 5000020, -1, "");
                    }
                }
            });
        }
    }
}
