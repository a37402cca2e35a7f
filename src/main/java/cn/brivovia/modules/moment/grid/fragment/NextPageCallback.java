/*
 * Appends each following page of videos to the grid adapter and refreshes the footer from the
 * model's hasMore. A failure shows the load-more error, which is a separate state from the
 * first-page error screen.
 */
package cn.brivovia.modules.moment.grid.fragment;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.moment.grid.model.VideoGridModel;
import cn.brivovia.modules.moment.grid.model.pojo.VideoFlowInfo;

import java.util.List;

final class NextPageCallback implements PageListener {
    
    final VideoGridFragment fragment;

    NextPageCallback(VideoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object object, Object o1) {
        List<VideoFlowInfo> model = (List<VideoFlowInfo>) object;
        // Unlike the first-page callback, this has no null or empty check before handing the list
        // to addAllData.
        fragment.adapter.addAllData(model);
        if (((VideoGridModel) fragment.getModel()).hasMore())
            fragment.showHasMoreState();
        else
            fragment.showNoMoreState();

    }

    @Override
    public final void onFailure(int i, String s) {
        fragment.showLoadMoreError();
    }
}
