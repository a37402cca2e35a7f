/*
 * Receives the result of loading a following page. On success it appends the items to the
 * fragment's adapter and sets the footer to has-more or no-more from the model's hasMore(). On
 * failure it shows the load-more error footer.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.fragment;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.MyTryPlayModel;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class LoadMoreCallback implements PageListener {
    final MyTryPlayGameFragment fragment;

    LoadMoreCallback(MyTryPlayGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object o, Object o2) {
        List<TaggedItem> items = (List<TaggedItem>) o;
        // Skips the update when the fragment has no activity or is not added, since a response can
        // arrive after the page is gone.
        if (null == fragment.getActivity() || !fragment.isAdded()) return;

        // Appends rather than replaces, so rows from earlier pages stay in the list.
        fragment.adapter.addAllData(items);

        if (((MyTryPlayModel) fragment.getModel()).hasMore()) {
            fragment.showHasMoreState();
        } else {
            fragment.showNoMoreState();
        }
    }

    @Override
    public final void onError(int code, String msg) {
        fragment.showLoadMoreError();
    }
}
