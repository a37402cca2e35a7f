/*
 * Retry hook for the load-more footer. It asks the model's refreshData, which calls loadNextPage,
 * for the following page again, and the result goes to a new LoadMoreCallback.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.fragment;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.MyTryPlayModel;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class LoadMoreListener implements OnRetryListener {
    final MyTryPlayGameFragment fragment;

    LoadMoreListener(MyTryPlayGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        ((MyTryPlayModel) fragment.getModel()).refreshData(new LoadMoreCallback(fragment));
    }
}
