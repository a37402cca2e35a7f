/*
 * Publishes a post of type 1 for the current forum when the callback fires, ignoring the result
 * object. It reads forumId, forumInfo.gameId, forumInfo.name and access$8200 through the creating
 * listener, so forumInfo must be non-null by then.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.modules.forum.util.ForumHelper;

final class TopicChooseCallback implements ResultCallback2 {
    final TopicChooseClickListener parentClick;

    TopicChooseCallback(TopicChooseClickListener listener) {
        this.parentClick = listener;
    }

    @Override // cn.brivovia.library.util.ResultCallback2
    public final void onResult(Object result) {
        ForumHelper.publishPost(1, this.parentClick.homeFragment.forumId, this.parentClick.homeFragment.forumInfo.gameId, this.parentClick.homeFragment.forumInfo.name, "bbs", ForumHomeFragment.access$8200(this.parentClick.homeFragment));
    }
}
