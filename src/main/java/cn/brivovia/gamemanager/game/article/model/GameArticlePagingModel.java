/*
 * Loads one tab's articles page by page into this observable list, which also serves as the
 * adapter's data. refresh lazily creates the loader and loads page one through RefreshCallback,
 * loadMore continues through LoadMoreCallback, and hasMore checks the page info of the last
 * result. It builds the same article list request as the feed model, so tabInfo must be set before
 * refresh.
 */
package cn.brivovia.gamemanager.game.article.model;

import cn.brivovia.gamemanager.game.article.api.ArticleListApiRequest;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.network.net.model.paging.PageRequestLoader;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.uilib.adapter.template.DataSource;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.List;

import org.json.JSONObject;

public final class GameArticlePagingModel extends ObservableArrayList<ArticleInfo>
        implements DataSource<ArticleInfo> {

    public ArticleTabInfo tabInfo;

    private PageRequestLoader request;

    @Override
    public final ObservableArrayList<ArticleInfo> getData() {
        return this;
    }

    @Override
    public final void refresh(PageListener listener) {
        // The loader is made once and reused, so later refreshes restart paging on the same
        // instance.
        if (request == null) {
            request = new ArticleListRequest();
        }
        // A null tabInfo fails at once with code 0 and an empty message, and nothing is sent over
        // the network.
        if(tabInfo == null){
            listener.onFailure(0, "");
        }else{
            request.loadFirstPage(new RefreshCallback(this, listener), true);
        }
    }

    @Override
    public final void loadMore(PageListener listener) {
        // request is only created in refresh, so calling this first would dereference null.
        request.loadNextPage(new LoadMoreCallback(this, listener));
    }

    @Override
    public final boolean hasMore() {
        // Stays false while no page has loaded yet.
        return request != null && request.getPageResult() != null ? PageInfo.hasNext(request.getPageResult().page) : false;
    }

    public final class ArticleListRequest extends PageRequestLoader<List<ArticleInfo>> {

        @Override
        public final BaseNetRequest createTask(int nextPageStart) {

            JSONObject params;
            if (tabInfo == null) {
                params = null;
            } else {
                PagingParams.ParamsBuilder paramBuilder = PagingParams.builder()
                        .put("fid", tabInfo.articleId);
                if (tabInfo.gameId != 0) {
                    paramBuilder.put("gameId", tabInfo.gameId);
                }
                params = paramBuilder.toJson();
            }

            PagingParams.PageParams pageParams = new PagingParams.PageParams();
            pageParams.page = nextPageStart;
            pageParams.size = 10;

            PagingParams pagingParams = new PagingParams.Builder()
                    .setResultClass(ArticleInfo.class)
                    .setHost(1)
                    .setRequestPath("/api/article.basic.list")
                    .setPageParams(pageParams)
                    .setDataCacheEnabled(true)
                    .setMemoryCacheEnabled(true)
                    .setCacheTime(600)
                    .setParams(params)
                    .build();
            return new ArticleListApiRequest(pagingParams);
        }
    }

}
