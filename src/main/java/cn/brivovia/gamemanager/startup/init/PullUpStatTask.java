/*
 * Task that records how the app was pulled up. It parses the pullUpFrom string as a JumpUrl, and
 * only when that URL has no non-empty pullUpFrom parameter does it submit a pullupex stat naming
 * the source.
 */
package cn.brivovia.gamemanager.startup.init;

import android.text.TextUtils;

import cn.brivovia.framework.urljump2.JumpUrl;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class PullUpStatTask extends BaseTask {
    final String pullUpFrom;
    final boolean isScheme;
    final boolean isTzl;
    final boolean isSocket;

    PullUpStatTask(String name, ThreadType threadType, String pullUpFrom, boolean isScheme, boolean isTzl, boolean isSocket) {
        super(name, threadType);
        this.pullUpFrom = pullUpFrom;
        this.isScheme = isScheme;
        this.isTzl = isTzl;
        this.isSocket = isSocket;
    }

    @Override
    public final void run() {
        JumpUrl jumpUrl = new JumpUrl(this.pullUpFrom);
        if (jumpUrl.params == null || TextUtils.isEmpty(jumpUrl.params.get("pullUpFrom"))) {
            // Flags are checked in priority order, so scheme false, tzl true and socket true gives
            // tzl; with none set, the source is qt.
            String source = this.isScheme ? "scheme" : this.isTzl ? "tzl" : this.isSocket ? "socket" : "qt";
            StatManager.getInstance().recordArgs("pullupex", source);
        }
    }
}
