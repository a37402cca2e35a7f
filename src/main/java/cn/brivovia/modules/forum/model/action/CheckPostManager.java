/*
 * Runs a server-side check of whether the current user may post, then reports the outcome to a
 * CheckPostListener. Callers first set forum, type and tid through setParams or setCheckParams,
 * then call checkPost. CheckPostRunnable builds the request from those package-private fields, and
 * the response comes back here through the RequestListener2 callbacks. When no user is logged in,
 * the check is handed to a LoginCallback, which runs it after a successful login and otherwise
 * reports cancellation.
 */
package cn.brivovia.modules.forum.model.action;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;
import cn.brivovia.modules.forum.model.pojo.Forum;

import elritia.wk.R;

/**
 * 发帖审核
 */
public final class CheckPostManager implements RequestManager.RequestListener2 {
    private CheckPostListener listener;
    Forum forum;
    private CheckPostResult checkResult;
    int tid;
    int type;

    public CheckPostManager(CheckPostListener listener) {
        this.listener = listener;
    }

    public final void setParams(Forum forum, int type, int tid) {
        this.forum = forum;
        this.type = type;
        this.tid = tid;
    }

    /**
     * Builds a bare Forum holding only fid and gameId, for callers that have no full Forum object.
     * This replaces any forum set earlier.
     */
    public final void setCheckParams(int fid, int gameId, int type, int tid) {
        this.forum = new Forum();
        this.forum.fid = fid;
        this.forum.gameId = gameId;
        this.type = type;
        this.tid = tid;
    }

    public final void checkPost() {
        Runnable checkPostRunnable = new CheckPostRunnable(this);
        CheckPostListener listener = this.listener;
        
        // With no network a toast is shown and the listener gets no callback at all, so a caller
        // waiting on one is never notified.
        if (NetworkStateMonitor.getNetworkType2( BrivoViaClientApplication.getUpgradedApplication() ) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_fail);
        } else {
            if (AccountManagerProvider.getInstance().isLogin()) {
                checkPostRunnable.run();
            } else {
                // The same runnable is passed along, so the check uses the parameters as they
                // stand when login finishes, not as they were when checkPost was called.
                AccountManagerProvider.getInstance().login( StatSource.create("bbs"), new LoginCallback(checkPostRunnable, listener));
            }
        }
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The class loader must be set before getParcelable, or the bundle cannot unmarshal
        // CheckPostResult.
        resultData.setClassLoader(CheckPostResult.class.getClassLoader());
        this.checkResult = (CheckPostResult) resultData.getParcelable("result");
        if (this.listener != null) {
            this.listener.onCheckResult(this.checkResult);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int errorScope, String errorMsg) {
        if (this.listener != null) {
            this.listener.onCheckError();
        }
    }

    public interface CheckPostListener {

        /**
         * 校验结果回调
         */
        void onCheckResult(CheckPostResult result);
        
        /**
         * 校验出错
         */
        void onCheckError();
        
        void onCheckCancelled();
    }
}
