/*
 * Supplies a sub tab that shows a fixed empty layout and loads no data. Its loader's page request
 * has an empty body, so the callback is never invoked, and loadMore does nothing. Request params
 * come from EmptyRequestParams.instance() whatever the tag, and the page pojo always reports
 * itself empty.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.empty;

import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.EmptyRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractPagePojo;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameDataSource;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.IPojo;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.SubTab;

public class EmptySubTab extends SubTab {

    public EmptySubTab() {

        // The tab is bound to its own do-nothing loader when it is constructed.
        super(new EmptyDataLoader());
    }

    @Override
    protected int getLayoutId() {
        return MainResources.LayoutRes.find_game_subtab_empty;
    }

    @Override
    protected  void onDataLoaded(IPojo pojo) {
        // Any pojo that is not an EmptyPagePojo makes this cast throw ClassCastException.
        EmptyPagePojo requestCacheCategory = (EmptyPagePojo) pojo;
        handlePojo(requestCacheCategory);
    }

    /**
     * Protected hook with no body, which subclasses can override to react to the pojo.
     */
    protected void handlePojo(EmptyPagePojo pojo) {
        // nothing to do
    }

    @Override
    public RecyclerView getContentList() {
        // No list is shown, so callers get null here and must handle it.
        return null;
    }

    @Override
    public IRequestParams createRequestParams(CategoryRankTagList.CategoryRankTag tag) {
        return createRequestParams2(tag);
    }

    public EmptyRequestParams createRequestParams2(CategoryRankTagList.CategoryRankTag tag) {
        // The tag is ignored.
        return EmptyRequestParams.instance();
    }

    public static class EmptyPagePojo extends AbstractPagePojo {

        @Override
        public boolean isEmpty() {
            return true;
        }
    }

    public static class EmptyDataLoader extends FindGameDataSource {

        @Override
        protected void requestPage(IRequestParams params, FindGameCallback callback) {
            loadPage((EmptyRequestParams) params, callback);
        }

        /**
         * Never calls back, so no pojo reaches onDataLoaded from this loader.
         */
        protected void loadPage(EmptyRequestParams params, final FindGameCallback<EmptyPagePojo> callback) {
        }

        @Override
        public void loadMore(FindGameCallback dataCallback) {
            // no more;
        }
    }
}
