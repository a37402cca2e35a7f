/*
 * Reacts to a tap on a recently viewed forum. It opens that forum's home and records a stat event
 * carrying the forum id and the item's position in the adapter list.
 */
package cn.brivovia.modules.forum.view;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.ResultCallback;
import cn.brivovia.modules.forum.model.pojo.RecentlyViewedForumItem;
import cn.brivovia.modules.forum.util.ForumHelper;

import java.util.Map;

/**
 * 最近浏览版块列表项点击回调
 * <p/>
 */
final class ForumItemClickCallback implements ResultCallback {
    final RecentlyViewedForumView view;

    ForumItemClickCallback(RecentlyViewedForumView recentlyViewedForumView) {
        this.view = recentlyViewedForumView;
    }

    @Override
    public final void accept(Object result) {
        // The result arrives as a RecentlyViewedForumItem, which is what
        // ForumItemViewClickListener passes in.
        RecentlyViewedForumItem item = (RecentlyViewedForumItem) result;
        ForumHelper.openForumHome(item.fid, item.gameId, "zjllbk");
        Map<String, String> buildStatParams = ForumHelper.buildStatParams(String.valueOf(item.fid));
        // indexOf uses equals against the current items list, so an item that is no longer there
        // is reported as "-1".
        buildStatParams.put("pos", String.valueOf(this.view.adapter.items.indexOf(item)));
        StatManager.getInstance().recordWithMap("ltsy_rm", "zjll", "", "", buildStatParams);
    }
}
