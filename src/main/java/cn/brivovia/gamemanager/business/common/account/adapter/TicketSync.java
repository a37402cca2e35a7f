/*
 * Fetches a new sid for the signed-in account and repeats this every minute. startRefresh runs
 * non-forced refreshes on a single-thread executor; refreshSid asks shouldRefresh whether to send
 * the request, and a reply is written through the owning AccountSyncManager with an expiry time
 * kept in app storage. The underRequest, lastSuccess and stopped flags tie these together: a
 * pending request blocks non-forced ones, a failure makes the next tick retry, and after
 * stopRefresh late replies are not stored.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

import android.support.annotation.Keep;

import cn.brivovia.accountsdk.app.AccountSdk2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TicketSync {

    private AccountSyncManager owner;

    private ScheduledThreadPoolExecutor executor;
    private ScheduledFuture<?> refreshTask;
    private boolean underRequest;
    private boolean lastSuccess;
    private boolean stopped;

    public TicketSync(AccountSyncManager owner) {
        this.owner = owner;
    }

    public void startRefresh(final int ucid, final String serviceTicket) {
        NgLog.d("AccountAdapter### start refresh SID task");
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
        }
        stopped = false;
        // stopRefresh clears the executor, so a new one is created here after a stop.
        refreshTask = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                refreshSid(ucid, serviceTicket, false, null);
            }
        }, 0, 60 * 1000, TimeUnit.MILLISECONDS);
    }

    public void stopRefresh() {
        NgLog.d("AccountAdapter### stop refresh SID task");
        if (refreshTask != null) {
            // cancel(false) lets a run already in progress finish; its reply is then dropped
            // because stopped is set below.
            refreshTask.cancel(false);
            refreshTask = null;
        }
        if (executor != null) {
            // After shutdown the executor is cleared so that startRefresh creates a new one.
            executor.shutdown();
            executor = null;
        }
        stopped = true;
        // Stopping also clears the stored sid, ast and expiry through the owner.
        owner.clearSession();
    }

    public void refreshSid(final int ucid, final String serviceTicket, boolean force, final AccountSyncManager.SidCallback listener) {
        // 票据不写入日志
        NgLog.d("AccountAdapter### refresh SID ucid: %d, st: %s, force: %b, underRequest: %b, lastSuccess: %b, isExpired: %b", ucid, "***", force, underRequest, lastSuccess, isSidValid());
        // Nothing is sent, even for a forced call, while the account SDK has no login, and the
        // listener is not called then.
        if (!AccountSdk2.isLoggedIn()) {
            return;
        }
        if (shouldRefresh(force)) {
            underRequest = true;
            // lastSuccess is set true at the start, so only a failure reply switches on the retry
            // branch of shouldRefresh.
            lastSuccess = true;
            NGRequest request = new NGRequest("mtop.brivovia.cscore.user.auth.exchangeSid");
            NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<SidResult>() {
                @Override
                public void onSuccess(SidResult result) {
                    NgLog.d("AccountAdapter### onSuccess clusterCode:" + result.clusterCode);
                    onSidResult(result, serviceTicket, listener);
                }

                @Override
                public void onFailure(String code, String message) {
                    onSidError(message, listener);
                }
            });
        }
    }

    private void onSidResult(SidResult result, String serviceTicket, AccountSyncManager.SidCallback listener) {
        // 1000L makes the product a long; in int arithmetic a timeout above 2,147,483 seconds
        // would overflow. A timeout of 7200 puts the expiry two hours from now.
        long expireTime = System.currentTimeMillis() + result.timeout * 1000L;
        underRequest = false;
        // The flags are updated even after a stop, so a later startRefresh does not inherit a
        // pending state.
        lastSuccess = true;
        if (!stopped) {
            // The ast is stored as the cluster code and the service ticket joined by "|".
            owner.setAst(result.clusterCode + "|" + serviceTicket);
            owner.setSid(result.sid);
            saveExpireTime(expireTime);
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    private void onSidError(String message, AccountSyncManager.SidCallback listener) {
        underRequest = false;
        lastSuccess = false;
        if (listener != null) {
            listener.onError(message);
        }
    }

    /**
     * 是否需要SID
     *
     * @param force 是否强制，强制则请求，不强制则判断是否可请求以及SID有效性
     * @return 需要返回true，不需要返回false
     */
    boolean shouldRefresh(boolean force) {
        if (force) {
            return true;
        } else {
            if (underRequest) {
                return false;
            } else if (!lastSuccess) {
                // A failed last request means retry on the next call, whatever the expiry time and
                // network state.
                return true;
            } else {
                return isSidValid();
            }
        }
    }

    /**
     * True when fewer than 15 minutes remain before the stored expiry, including when it has
     * passed or is 0, and the network is available; an expiry 10 minutes away gives 600,000 <
     * 900,000, so true.
     */
    private boolean isSidValid() {
        // sid过期时间还有15分钟，则视为过期
        return getExpireTime() - System.currentTimeMillis() < 15 * 60 * 1000 && NetworkStateManager.isNetworkAvailable();
    }

    public long getExpireTime() {
        return GlobalContext.getInstance().getStorage().getLong("prefs_key_sid_expire_time", 0L);
    }

    public void saveExpireTime(long value) {
        GlobalContext.getInstance().getStorage().putLong("prefs_key_sid_expire_time", value);
    }


    @Keep
    public static class SidResult {
        public String clusterCode;
        public String sid;
        public int timeout;
    }
}
