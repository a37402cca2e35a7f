/*
 * Pages through the user's favorited articles from one API. reload starts from pageInfo's first
 * page index and loadData asks for pageInfo.nextPage. Each successful response is written back
 * into pageInfo, which is how nextPage and hasMore advance. Failures leave pageInfo unchanged and
 * pass the error code and message straight on.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.ArticleFavoriteInfo;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

public class ArticleFavoriteModel implements PagedDataSource {

    private final PageInfo pageInfo = new PageInfo();

    @Override
    public void reload(boolean onlyFromServer, final ListDataCallback callback) {
        PageInfo page = pageInfo;
        loadPage(page.firstPageIndex(), page.size, callback);
    }

    @Override
    public void loadData(final ListDataCallback callback) {
        PageInfo page = pageInfo;

        loadPage(page.nextPage, page.size, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    private void loadPage(int nextPage, int size, final ListDataCallback callback) {
        NGRequest.createMtop("mtop.brivovia.cscore.user.favorites.listNews")
                .setPaging(nextPage, size)
                .execute(new DataCallback<PageResult<ArticleFavoriteInfo>>() {
                    @Override
                    public void onSuccess(PageResult<ArticleFavoriteInfo> result) {
                        // pageInfo is updated before the callback, so a loadData made from inside
                        // the callback already asks for the following page.
                        pageInfo.update(result.getPage());
                        callback.onSuccess(result.getList(), result.getPage());
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        callback.onFailure(errorCode, msg);
                    }
                });
    }
}
