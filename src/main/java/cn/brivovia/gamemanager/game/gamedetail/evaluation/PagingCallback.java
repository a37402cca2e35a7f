/*
 * Receives the result of the evaluation load. A null or empty list shows the empty state, a
 * non-empty list becomes the adapter's whole data set, and a failure shows the error state. After
 * a successful load it schedules the video auto-play check.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation;

import java.util.List;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.GameEvaluationLoader;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.TaggedItem;

final class PagingCallback implements PageListener {
    final GameEvaluationFragment fragment;

    PagingCallback(GameEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj, Object obj2) {
        List<TaggedItem> list = (List) obj;
        if (list == null || list.isEmpty()) {
            fragment.showEmptyState();
            return;
        }
        this.fragment.showContentState();
        // The list replaces any existing data rather than being appended, so a retry never
        // duplicates blocks.
        this.fragment.adapter.replaceData(list);
        GameEvaluationLoader loader = (GameEvaluationLoader) this.fragment.getModel();
        // The whole evaluation arrives in one load, so the load-more footer is hidden.
        this.fragment.hideLoadMore();
        // The auto-play check is posted to run 500 ms later instead of now, while the new rows may
        // not yet be laid out.
        this.fragment.recyclerView.postDelayed(new ViewableItemsRunnable(this), 500);
    }

    @Override
    public final void onFailure(int i, String str) {
        this.fragment.showErrorState();
    }
}
