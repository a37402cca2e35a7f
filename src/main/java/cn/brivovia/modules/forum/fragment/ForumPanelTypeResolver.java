/*
 * Tells the view-type registry which layout a forum panel row uses by returning the panel's mType
 * at the requested list position.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ForumPanelTypeResolver implements ViewTypeRegistry.PositionFinder<AbsForumPanel> {
    final FavForumFragment fragment;

    ForumPanelTypeResolver(FavForumFragment favForumFragment) {
        fragment = favForumFragment;
    }

    @Override
    public final int findPosition(List<AbsForumPanel> items, int position) {
        // No bounds check, so a position outside the list throws from List.get.
        return items.get(position).mType;
    }
}
