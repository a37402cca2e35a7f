/*
 * Opens a favorited forum thread when its row is clicked, then records a tracking event.
 */
package cn.brivovia.sns.favorite.listener;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.model.pojo.MyFavoriteThread;
import cn.brivovia.modules.forum.util.ForumHelper;

final class ThreadClickListener implements View.OnClickListener {
    final ThreadFavoriteAdapter callback;
    final MyFavoriteThread thread;

    ThreadClickListener(ThreadFavoriteAdapter threadFavoriteAdapter, MyFavoriteThread myFavoriteThread) {
        this.callback = threadFavoriteAdapter;
        this.thread = myFavoriteThread;
    }

    @Override
    public final void onClick(View view) {
        // Passes the thread's special type, tid and forum URL to ForumHelper. The same source tag
        // is reused for the tracking event below.
        ForumHelper.openByType(this.thread.special, this.thread.tid, -1, this.thread.bbsUrl, "grzx_wdsc-tz");
        StatManager.getInstance().recordWithThree("detail_activitie", "grzx_wdsc-tz", null, null);
    }
}
