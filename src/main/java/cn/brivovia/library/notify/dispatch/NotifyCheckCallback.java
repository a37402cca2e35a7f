/*
 * Listens for the notify command request. On success it stamps the answer time, parses the
 * bundle's "msg" string, queues the commands in PendingCmdQueue when parsing succeeds, and then
 * calls NotifyDispatcher.dispatchCmds whether or not new commands came. On error it only logs and
 * records a stat, so neither the time stamp nor the dispatch happens then.
 */
package cn.brivovia.library.notify.dispatch;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmds;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.notify.storage.NotifyPreferences;
import cn.brivovia.library.notify.storage.PendingCmdQueue;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Answer of the notify check: the commands the server sent ("msg") are queued (with the time of
 * the answer, which spaces the next check by their "next") and dispatched at once.
 */
public final class NotifyCheckCallback implements RequestManager.RequestListener2 {

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The time is written before parsing, so an empty or unparseable answer still counts as a
        // finished check.
        NotifyPreferences.getPrefs().edit().putLong("key_request_cmds_time", System.currentTimeMillis()).apply();
        String msg = bundle == null ? null : bundle.getString("msg", null);
        StatLogger.log("dn#InstructionReq finished - " + msg);
        if (!TextUtils.isEmpty(msg)) {
            NotifyCmds cmds = NotifyCmds.parse(msg);
            if (cmds != null) {
                PendingCmdQueue.saveCmds(cmds);
                StatManager.getInstance().recordArgs("msg_dn", "res_cmds");
            }
        }
        // Runs even without new commands, so commands queued by earlier answers also get
        // dispatched.
        NotifyDispatcher.dispatchCmds();
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int responseCode, int errorCode, String errorMsg) {
        StatLogger.log("dn#InstructionReq error - " + errorCode + " " + errorMsg);
        StatManager.getInstance().recordArgs("msg_dn", "req_cmds_error");
    }
}
