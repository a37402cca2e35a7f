/*
 * Tracks a recycle status the server reports through polling. requestStatus sends a
 * HomeUserDataRequest numbered with retryCount; RecycleStatusCallback writes the reply into status
 * and may post a RecycleStatusRetryTask on handler, which raises retryCount and polls again. A
 * login-related account status change restarts the sequence at attempt 1.
 */
package cn.brivovia.gamemanager.home.index.model;

import android.os.Handler;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;

public class RecycleStatusManager implements NotifyListener {
    private static RecycleStatusManager instance;

    /**
     * Attempt number, sent as reqNo and checked against the retry limit; the callback and retry
     * task read and change it.
     */
    int retryCount = 1;

    /**
     * Stays -1 until the first reply arrives.
     */
    public int status = -1;

    /**
     * Created on the constructing thread, so that thread needs a Looper; scheduled retries run on
     * it.
     */
    Handler handler = new Handler();

    public RecycleStatusManager() {
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
    }

    public static RecycleStatusManager getInstance() {
        if (instance == null)
            //静态属性只初始化一次
            synchronized (RecycleStatusManager.class) {
                if (instance == null)
                    instance = new RecycleStatusManager();
            }
        return instance;
    }

    /**
     * Resetting before requesting sends the new poll as attempt 1 with the full retry allowance.
     */
    public final void restart() {
        this.retryCount = 1;
        requestStatus();
    }

    final void requestStatus() {
        (new HomeUserDataRequest(this.retryCount, 1)).startRequest(new RecycleStatusCallback(this));
    }

    @Override
    public void onNotify(BizMessage message) {
        // Only a change that leaves the user logged in starts a poll; changes while logged out are
        // ignored.
        if (message.name.equals("base_biz_account_status_change") && AccountManagerProvider.getInstance().isLoggedIn())
            restart();
    }
}
