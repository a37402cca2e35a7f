/*
 * Takes the result of a game list load and switches ToolsGameFragment between its empty, content
 * and error states, replacing the adapter's whole list on success.
 */
package cn.brivovia.gamemanager.game.tools.fragment;

import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class GameListCallback implements PageListener {
    final ToolsGameFragment fragment;

    GameListCallback(ToolsGameFragment toolsGameFragment) {
        fragment = toolsGameFragment;
    }

    @Override
    public final void onSuccess(Object object, Object object2) {
        List<TaggedItem> data = (List<TaggedItem>) object;
        // A result can arrive after the fragment is detached, and touching its views or adapter
        // then would act on a dead screen, so both outcomes are dropped.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        if (data == null || data.isEmpty()) {
            fragment.showEmptyState();
        } else {
            fragment.showContentState();
            fragment.adapter.replaceData(data);
        }
    }

    @Override
    public final void onFailure(int error, String message) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        fragment.showErrorState();
    }
}
