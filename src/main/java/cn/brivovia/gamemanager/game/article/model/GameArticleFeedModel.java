/*
 * Pages articles of one tab into itself, so the model is also the list an adapter observes.
 * refresh creates an ArticleListRequest loader on first use and loads page one through
 * FeedRefreshCallback. loadMore asks the same loader for the next page, and hasMore reads the
 * paging info of its last result. tabInfo must be set before refresh, because it supplies the fid
 * and gameId of every request.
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

/**
 * 资讯列表
 */
public final class GameArticleFeedModel extends ObservableArrayList<ArticleInfo>
        implements DataSource<ArticleInfo> {

    /**
     * Read again each time createTask builds a request, so changing it affects later page loads.
     */
    public ArticleTabInfo tabInfo;

    private PageRequestLoader request;

    @Override
    public final ObservableArrayList<ArticleInfo> getData() {
        return this;
    }

    @Override
    public final void refresh(PageListener listener) {
        if (request == null) {
            request = new ArticleListRequest();
        }
        // With no tabInfo, no request is sent and the listener gets a failure with code 0 and an
        // empty message.
        if(tabInfo == null){
            listener.onFailure(0, "");
        }else{
            request.loadFirstPage(new FeedRefreshCallback(this, listener), true);
        }
    }

    @Override
    public final void loadMore(PageListener listener) {
        // Relies on refresh having run first, because refresh is the only place the loader is
        // created.
        request.loadNextPage(new FeedLoadMoreCallback(GameArticleFeedModel.this, listener));
    }

    @Override
    public final boolean hasMore() {
        // Returns false until a first page result exists; after that, the page info of the latest
        // result decides.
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
