/*
 * Base for the login view models. It observes a lifecycle owner and turns each handled lifecycle
 * event into one overridable hook. It also gives subclasses helpers that post login success or
 * failure to a callback through the task pool in UI mode.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;

public class BaseViewModel implements GenericLifecycleObserver {

    /**
     * Final, so subclasses react only through the hooks. ON_START and any other event fall through
     * without a call.
     */
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreated();
                break;
            case ON_RESUME:
                onResumed();
                break;
            case ON_STOP:
                onStopped();
                break;
            case ON_PAUSE:
                onPaused();
                break;
            case ON_DESTROY:
                onDestroyed();
                break;
        }
    }

    protected void onCreated() {

    }

    protected void onPaused() {

    }

    protected void onResumed() {

    }

    protected void onStopped() {

    }

    protected void onDestroyed() {

    }

    /**
     * 投递登录成功消息到UI线程
     *
     * @param callback
     * @param loginInfo
     */
    protected final void postLoginSuccess(final LoginStateCallback callback, final LoginInfo loginInfo) {
        // The callback is not called directly here but handed to the task pool in UI mode.
        TaskPool.execute(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(loginInfo);
            }
        });
    }

    /**
     * 投递登录失败消息到UI线程
     *
     * @param loginType
     * @param errorCode
     * @param errorMsg
     */
    protected final void postLoginFailure(final LoginStateCallback callback, final LoginType loginType, final int errorCode, final String errorMsg) {
        TaskPool.execute(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                // A failure reaches the callback as the login type's name, the message and the
                // code, in onErrorDetail's parameter order.
                callback.onErrorDetail(loginType.typeName(), errorMsg, errorCode);
            }
        });
    }


}
