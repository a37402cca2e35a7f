/*
 * Supplies the view type for each video grid item.
 */
package cn.brivovia.modules.moment.grid.fragment;

import cn.brivovia.modules.moment.grid.model.pojo.VideoFlowInfo;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class VideoGridItemTypeResolver implements ViewTypeRegistry.PositionFinder<VideoFlowInfo> {

    final VideoGridFragment fragment;

    VideoGridItemTypeResolver(VideoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int findPosition(List<VideoFlowInfo> list, int i) {
        // Every position in every list maps to type 0, so all grid items share a single registered
        // view type.
        return 0;
    }
}
