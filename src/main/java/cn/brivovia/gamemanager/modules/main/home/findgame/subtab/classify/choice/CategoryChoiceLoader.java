/*
 * Fetches the category "choice" list through FindGameApi in pages of 10 and hands each result to a
 * FindGameCallback. requestPage always fetches page 1, while loadMore fetches the next page from
 * the inherited params and pageIndex. A failed request is reported as onLoaded(null), and the
 * error code and message are dropped, so callers must read a null result as a failed load.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.choice;

import cn.brivovia.gamemanager.modules.main.home.findgame.data.FindGameApi;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestCategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameDataSource;
import cn.brivovia.library.network.DataCallback;

/**
 * 找游戏 - 分类 - 精选
 *
 */

public class CategoryChoiceLoader extends FindGameDataSource<RequestCategoryChoiceList, CategoryChoiceList> {

    @Override
    protected void requestPage(RequestCategoryChoiceList requestParams, FindGameCallback<CategoryChoiceList> dataCallback) {
        requestFirstPage((RequestCategoryChoiceList) requestParams, dataCallback);
    }

    protected void requestFirstPage(RequestCategoryChoiceList requestParams, final FindGameCallback<CategoryChoiceList> dataCallback) {
        // Page 1 is hard-coded and pageIndex is not changed here, so the next loadMore continues
        // from whatever pageIndex already holds.
        FindGameApi.getCategoryChoiceList(
                requestParams,
                1,
                10,
                new DataCallback<CategoryChoiceList>() {

                    @Override
                    public void onSuccess(CategoryChoiceList homeList) {
                        dataCallback.onLoaded(homeList);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        dataCallback.onLoaded(null);
                    }
                });
    }

    @Override
    public void loadMore(final FindGameCallback dataCallback) {
        // pageIndex is pre-incremented before the request and is rolled back on failure, so a
        // failed page is requested again on the next load.
        FindGameApi.getCategoryChoiceList(
                (RequestCategoryChoiceList) params,
                ++pageIndex,
                10,
                new DataCallback<CategoryChoiceList>() {

                    @Override
                    public void onSuccess(CategoryChoiceList findGameList) {
                        dataCallback.onLoaded(findGameList);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Example: with pageIndex at 3, this call asks for page 4; if it fails,
                        // pageIndex goes back to 3, so the next call asks for page 4 again.
                        CategoryChoiceLoader.this.pageIndex--;
                        dataCallback.onLoaded(null);
                    }
                });
    }
}
