/*
 * Reports the outcome of one share-award request. Each callback holds the award type and source
 * read from the share URL, logs the result or error, and records a share_award_complete or
 * share_award_fail statistic keyed by that type and source.
 */
package cn.brivovia.share.award;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.ResultCallback;

final class ShareAwardCallback implements ResultCallback {
    final ShareAwardTask owner;
    final String type;
    final String from;

    ShareAwardCallback(ShareAwardTask owner, String type, String from) {
        this.owner = owner;
        this.type = type;
        this.from = from;
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast expects a Boolean payload; the value is only logged and does not change which
        // statistic is recorded.
        Boolean result = (Boolean) data;
        StatLogger.log("ShareAward tryAward onCompleted type=" + type + " from=" + from + " result=" + result);
        StatManager.getInstance().recordWithSub("share_award_complete", type, from);
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        StatLogger.log("ShareAward tryAward onFailed type=" + type + " from=" + from + " error=" + errorCode + " " + msg);
        // The failure detail joins code and message with an underscore, e.g. code 0 and message
        // "bad" give "0_bad".
        StatManager.getInstance().recordWithThree("share_award_fail", type, from, errorCode + "_" + msg);
    }
}
