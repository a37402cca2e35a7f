/*
 * Handles taps on individual member avatars in the forum header by opening that forum's page and
 * recording the same button-click statistic as the upvote area. Items exist only after setData has
 * received a non-null forum, and setData stores forumInfo before filling the strip.
 */
package cn.brivovia.modules.forum.view;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.HorizontalImageItemsView;

import java.util.HashMap;

final class ForumImageItemClickListener implements HorizontalImageItemsView.ItemClickListener {
    final ForumHomeHeadView headView;

    ForumImageItemClickListener(ForumHomeHeadView view) {
        headView = view;
    }

    @Override
    public final void onItemClick(int position) {
        // The tapped position is not used, so every avatar leads to the same forum page.
        ForumHomeHeadView.openForumPage(headView.forumInfo.fid, 0, "");
        HashMap<String, String> map = new HashMap<>();
        map.put("bkid", String.valueOf(headView.forumInfo.fid));
        StatManager.getInstance().recordWithMap("btn_click", "bksy_hyyh", null, null, map);
    }
}
