/*
 * Handler that records one fixed stat event each time it handles message 1; any other message is
 * ignored.
 */
package cn.brivovia.modules.forum.view;

import android.os.Handler;
import android.os.Message;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 统计
 * <p/>
 */
 final class StatsHandler extends Handler {
    final RecentlyViewedForumView view;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so this must
     * be constructed on a thread that has one, such as the UI thread.
     */
    StatsHandler(RecentlyViewedForumView recentlyViewedForumView) {
        this.view = recentlyViewedForumView;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            StatManager.getInstance().recordArgs("ltsy_rm", "zjll_xzhd");
        }
    }
}
