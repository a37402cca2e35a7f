/*
 * Supplies the assist-tool game list to a paging list. Every load or refresh sends one
 * ToolsGameListRequest through the shared request manager, and ToolsRequestCallback hands the
 * answer to the page listener.
 */
package cn.brivovia.gamemanager.game.tools.model;

import cn.brivovia.gamemanager.game.tools.model.request.ToolsGameListRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;

/**
 * The assist-tool games: one list, loaded whole; there is never a next page.
 */
public final class ToolsGameModel implements PagingCallback {

    @Override
    public final void loadData(boolean next, PageListener pageListener) {
        // The request is the same whatever next is, because next is not read here.
        NetworkRequestManager.getInstance().sendRequest(new ToolsGameListRequest(), new ToolsRequestCallback(this, pageListener));
    }

    @Override
    public final void refreshData(PageListener pageListener) {
        // A refresh is simply a fresh load of the one list.
        loadData(false, pageListener);
    }

    @Override
    public final boolean hasMore() {
        return false;
    }
}
