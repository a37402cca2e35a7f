/*
 * Data source for the category rank tag list, fetched in a single request with no paging. A
 * successful response is sorted before delivery. A null body becomes an empty list, and a failure
 * is passed on as null so the tab shows its error state.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.root;

import cn.brivovia.gamemanager.modules.main.home.findgame.data.FindGameApi;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.EmptyRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameDataSource;
import cn.brivovia.library.network.DataCallback;

public class CategoryRankDataSource extends FindGameDataSource {

    @Override
    protected void requestPage(IRequestParams params,final  FindGameCallback callback) {
        // The raw types leave params unchecked, and it is cast to EmptyRequestParams here, so the
        // tab has to supply that type.
        loadCategoryRankTags((EmptyRequestParams) params,callback);
    }

    @Override
    public void loadMore(final  FindGameCallback callback) {
        // 不支持翻页
    }

    protected void loadCategoryRankTags(EmptyRequestParams params, final FindGameCallback<CategoryRankTagList> dataCallback ) {
        FindGameApi.requestCategoryRankTagList(new DataCallback<CategoryRankTagList>() {
            @Override
            public void onSuccess(CategoryRankTagList list) {
                if (list == null) {
                    // A null body turns into a new, empty CategoryRankTagList, which the tab then
                    // judges through isEmpty.
                    dataCallback.onLoaded(new CategoryRankTagList());
                }else {
                    list.sort();
                    dataCallback.onLoaded(list);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // The error code and message are dropped; null alone signals the failure.
                dataCallback.onLoaded(null);
            }
        });
    }

}
