/*
 * Feeds a fixed tag list to the paging UI: the constructor copies the list, loadData reports all
 * of it in one call, and hasMore always says there is no further page.
 */
package cn.brivovia.gamemanager.game.gamedetail.tag.adapter;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;

import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

// Serves the fixed tag list as a single page.
public final class GameTagDataSource implements PagingCallback {
    private List<GameTag> tags;

    /**
     * Left empty, so a refresh request never reaches the listener.
     */
    @Override
    public final void refreshData(PageListener pageListener) {
    }

    @Override
    public final void loadData(boolean hasMore, PageListener pageListener) {
        // Tag 0 is the view type the fragment registers for its tag row layout; the second
        // onSuccess argument is null.
        pageListener.onSuccess(TaggedItem.wrapAll(this.tags, 0), null);
    }

    @Override
    public final boolean hasMore() {
        return false;
    }

    public GameTagDataSource(List<GameTag> list) {
        this.tags = new ArrayList();
        this.tags.addAll(list);
    }
}
