/*
 * Receives the first-page result. A null or empty list shows the empty state; otherwise the
 * content state is shown, the adapter data is replaced, and the footer is set to has-more or
 * no-more from the model. Errors switch the whole page to the error state.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.fragment;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.MyTryPlayModel;
import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class RefreshCallback implements PageListener {
    final MyTryPlayGameFragment fragment;

    RefreshCallback(MyTryPlayGameFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccess(Object o, Object o2) {
        List<TaggedItem> items = (List<TaggedItem>) o;
        // Ignores results that arrive once the fragment has no activity or is no longer added.
        if (null == fragment.getActivity() || !fragment.isAdded()) return;

        if (items == null || items.isEmpty()) {
            fragment.showEmptyState();
            return;
        }
        fragment.showContentState();
        // Replacing rather than appending means a reload starts the list over from the first page.
        fragment.adapter.replaceData(items);

        if (((MyTryPlayModel) fragment.getModel()).hasMore()) {
            fragment.showHasMoreState();
        } else {
            fragment.showNoMoreState();
        }
    }

    @Override
    public final void onError(int code, String msg) {
        fragment.showErrorState();
    }
}
