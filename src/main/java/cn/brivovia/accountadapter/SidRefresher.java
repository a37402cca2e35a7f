/*
 * Decides whether to request a new SID and sends a SidRefreshRequest when it should;
 * SidRequestCallback writes the results back. underRequest and lastSuccess are set here and by
 * that callback, and killed is set by SidRefreshManager. Together these flags gate both sending
 * and saving.
 */
package cn.brivovia.accountadapter;

import cn.brivovia.accountadapter.request.SidRefreshRequest;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

final class SidRefresher {
    ScheduledThreadPoolExecutor executor;
    boolean killed;
    boolean lastSuccess;
    SidRefreshManager owner;
    ScheduledFuture<?> refreshFuture;
    boolean underRequest;

    public SidRefresher(SidRefreshManager refreshManager) {
        this.owner = refreshManager;
    }

    // True when the SID expires within 15 minutes and the network is available
    private boolean isExpiringSoon() {
        // If expiry is 10 minutes away, the difference is 600000, below 900000, so this is true;
        // if expiry is 20 minutes away, it is false.
        return AppVersionStep.getInstance().getStorage().getLong("prefs_key_sid_expire_time", 0L) - System.currentTimeMillis() < 900000L && NetworkStateMonitor.isNetworkAvailable();
    }

    public static void saveExpireTime(long value) {
        AppVersionStep.getInstance().getStorage().putLong("prefs_key_sid_expire_time", value);
    }

    public final void refresh(int ucid, String st, boolean restart, SidRefreshManager.SidRefreshCallback callback) {
        boolean refreshable;
        StatLogger.debug("AccountAdapter### refresh SID ucid: %d, st: %s, force: %b, underRequest: %b, lastSuccess: %b, isExpired: %b", Integer.valueOf(ucid), "***", Boolean.valueOf(restart), Boolean.valueOf(this.underRequest), Boolean.valueOf(this.lastSuccess), Boolean.valueOf(isExpiringSoon()));
        // Nothing is sent unless the SDK reports a valid session.
        if (AccountSdk.isSessionValid()) {
            // A forced call sends even while another request is in flight. An unforced call waits
            // for any request in flight, retries at once after a failure, and otherwise sends only
            // near expiry.
            if (restart) {
                refreshable = true;
            } else if (!this.underRequest) {
                if (!this.lastSuccess) {
                    refreshable = true;
                } else {
                    refreshable = isExpiringSoon();
                }
            } else {
                refreshable = false;
            }
            if (refreshable) {
                StatManager.getInstance().recordWithSub("account_refresh_sid", "", restart ? "1" : "0");
                // Setting this before sending keeps the next minute's tick from sending a
                // duplicate.
                this.underRequest = true;
                NetworkRequestManager.getInstance().sendRequest(new SidRefreshRequest(), new SidRequestCallback(this, restart, st, callback));
            }
        }
    }
}
