/*
 * Parses a share redirect URL on the thread type the caller chose and turns its "sat" and "saf"
 * parameters into an award request. After a request statistic, it dispatches by type: "try_play"
 * treats the source as a numeric game id and reports it through TryPlayAwardHelper with a
 * ShareAwardCallback. Any other type, and a source that is not a number, goes straight to that
 * callback's onFailure with error code 0.
 */
package cn.brivovia.share.award;

import android.text.TextUtils;

import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.gamemanager.game.tryplay.TryPlayAwardHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.Map;

public final class ShareAwardTask extends BaseTask {
    /**
     * 转分享页的url 含from类型
     */
    final String url;

    /**
     * @param url           转分享页的url 含from类型
     */
    public ShareAwardTask(ThreadType thread, String url) {
        super(thread);
        this.url = url;
    }

    @Override
    public final void run() {
        JumpUrl sUrl = new JumpUrl(this.url);
        Map<String, String> params = sUrl.params;
        StatLogger.log("ShareAward tryAward params=" + params);
        if (params == null) {
            return;
        }
        String type = params.get("sat");
        String from = params.get("saf");
        StatLogger.log("ShareAward tryAward type=" + type + " from=" + from + " url=" + this.url);
        // A missing or empty parameter ends the task before the request statistic, so no callback
        // fires and nothing is recorded.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(from)) {
            return;
        }
        StatManager.getInstance().recordWithSub("share_award_request", type, from);
        //解析type 加入其他的分享请求
        ShareAwardCallback callback = new ShareAwardCallback(this, type, from);
        if ("try_play".equals(type)) {//试玩奖励
            try {
                long gameId = Long.parseLong(from);
                TryPlayAwardHelper.reportEvent(2, 0, gameId, callback);
            } catch (NumberFormatException e) {
                callback.onFailure(0, e.getMessage());
            }
        } else {//其他
            callback.onFailure(0, "Share award type [" + type + "] is not supported!");
        }
    }

}
