/*
 * Handles taps on the upvote-users area of a forum header. It opens that forum's page and records
 * a button-click statistic carrying the forum id.
 */
package cn.brivovia.modules.forum.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

import java.util.HashMap;

final class ForumHeadClickListener implements View.OnClickListener {
    final ForumHomeHeadView headView;

    ForumHeadClickListener(ForumHomeHeadView view) {
        headView = view;
    }

    @Override
    public final void onClick(View view) {
        // forumInfo is set only by a non-null setData, and a click before that does nothing.
        if (headView.forumInfo == null) {
            return;
        }
        // The page opens on tab 0 with an empty string for the "from" value.
        ForumHomeHeadView.openForumPage(headView.forumInfo.fid, 0, "");
        HashMap<String, String> map = new HashMap<>();
        map.put("bkid", String.valueOf(headView.forumInfo.fid));
        // The forum id is recorded under the "bkid" key in the map sent with the "btn_click"
        // event.
        StatManager.getInstance().recordWithMap("btn_click", "bksy_hyyh", null, null, map);
    }
}
