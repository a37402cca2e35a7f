/*
 * Handles the first-page result of the video grid. A non-empty list replaces the adapter's data,
 * and the footer then shows more or no-more depending on the model. A null or empty list shows the
 * empty state, and a failure shows the error state.
 */
package cn.brivovia.modules.moment.grid.fragment;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.moment.grid.model.VideoGridModel;
import cn.brivovia.modules.moment.grid.model.pojo.VideoFlowInfo;

import java.util.List;

final class FirstPageCallback implements PageListener {

    final VideoGridFragment fragment;

    FirstPageCallback(VideoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object object, Object o1) {
        List<VideoFlowInfo> model = (List<VideoFlowInfo>) object;
        if (model != null && !model.isEmpty()) {
            fragment.showContentState();
            fragment.adapter.replaceData(model);
            // The model callbacks call updatePage before deliverVideoList, so hasMore already
            // reflects the page just received.
            if (((VideoGridModel) fragment.getModel()).hasMore())
                fragment.showHasMoreState();
            else
                fragment.showNoMoreState();

        } else {
            fragment.showEmptyState();
        }
    }

    @Override
    public final void onFailure(int i, String s) {
        fragment.showErrorState();
    }
}
