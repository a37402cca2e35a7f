/*
 * Handles the reply to a SID refresh for SidRefresher. On success it clears the in-flight flag and
 * marks the last attempt successful. Unless the refresher was killed, it then saves the ast, SID
 * and expiry and calls the optional callback. On error it records the failure, clears the flags so
 * the next tick retries, and reports the message.
 */
package cn.brivovia.accountadapter;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

final class SidRequestCallback implements RequestManager.RequestListener2 {
    final SidRefreshManager.SidRefreshCallback callback;
    final boolean forceRefresh;
    final String serviceTicket;
    final SidRefresher sidRefresher;

    SidRequestCallback(SidRefresher sidRefresher, boolean force, String st, SidRefreshManager.SidRefreshCallback callback) {
        this.sidRefresher = sidRefresher;
        this.forceRefresh = force;
        this.serviceTicket = st;
        this.callback = callback;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle objectMap) {
        String clusterCode = objectMap.getString("key_clustercode");
        String sid = objectMap.getString("key_sid");
        int timeOut = objectMap.getInt("key_time_out");
        // time_out is in seconds: a value of 7200 gives an expiry of now plus 7200000 ms.
        long expireTime = System.currentTimeMillis() + (timeOut * 1000);
        this.sidRefresher.underRequest = false;
        this.sidRefresher.lastSuccess = true;
        StatLogger.debug("AccountAdapter### refresh SID Success clusterCode: %s, sid: %s, killed: %b, time: %d", clusterCode, "***", Boolean.valueOf(this.sidRefresher.killed), Integer.valueOf(timeOut));
        StatManager.getInstance().recordWithSub("account_refresh_sid_success", "", this.forceRefresh ? "1" : "0");
        // After a stop the reply still updates the flags, but it saves nothing and the callback is
        // not told.
        if (!this.sidRefresher.killed) {
            // The ast joins the cluster code and the ticket with a bar; for example, x and y give
            // "x|y".
            SidRefreshManager.saveAst(clusterCode + "|" + this.serviceTicket);
            SidRefreshManager.saveSid(sid);
            SidRefresher.saveExpireTime(expireTime);
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle objectMap, int responseCode, int errorType, String errorMessage) {
        String error = "code: " + responseCode + " errorType: " + errorType + " errorMsg: " + errorMessage;
        StatLogger.debug("AccountAdapter### refresh SID fail " + error);
        StatManager.getInstance().recordWithThree("account_refresh_sid_fail", "", this.forceRefresh ? "1" : "0", error);
        this.sidRefresher.underRequest = false;
        // With lastSuccess false, the next unforced refresh sends whatever the expiry is; the
        // stored SID is left as it was.
        this.sidRefresher.lastSuccess = false;
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }
}
