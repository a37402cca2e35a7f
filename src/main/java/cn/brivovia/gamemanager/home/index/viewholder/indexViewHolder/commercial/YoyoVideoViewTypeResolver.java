/*
 * Maps each yoyo video to an adapter view type. findPosition returns the contentType of the video
 * at that position, which must be 0 or 1, the types YoyoVideoPanelViewHolder registers.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.YoyoVideo;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class YoyoVideoViewTypeResolver implements ViewTypeRegistry.PositionFinder<YoyoVideo> {
    final YoyoVideoPanelViewHolder owner;

    YoyoVideoViewTypeResolver(YoyoVideoPanelViewHolder yoyoVideoPanelViewHolder) {
        owner = yoyoVideoPanelViewHolder;
    }
    @Override
    public int findPosition(List<YoyoVideo> list, int i) {
        return list.get(i).contentType;
    }
}
