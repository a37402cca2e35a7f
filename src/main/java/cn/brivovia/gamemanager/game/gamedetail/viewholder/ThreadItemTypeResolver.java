/*
 * Chooses a view type for each forum thread in the horizontal threads list: 1 when the item has
 * pictures or a video, otherwise 0, including for a null item. For example, a text-only thread
 * maps to type 0.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.modules.forum.model.pojo.Theme;

import java.util.List;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

final class ThreadItemTypeResolver implements ViewTypeRegistry.PositionFinder<Theme> {

    final GameHorizontalThreadsViewHolder threadsHolder;

    ThreadItemTypeResolver(GameHorizontalThreadsViewHolder holder) {
        threadsHolder = holder;
    }

    @Override
    public final int findPosition(List<Theme> list, int i) {
        Theme item = list.get(i);
        if (item != null && (item.hasPics() || item.hasVideo())) {
            return 1;
        }
        return 0;
    }
}
