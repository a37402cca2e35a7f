/*
 * Fetches one batch of recommended users to follow for a paged list. It asks the server for
 * pageSize users and hands the returned list to the list callback.
 */
package cn.brivovia.gamemanager.business.common.user;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.user.RecommendUser;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;

/**
 * 加载推荐用户的 loader 类。
 */
public class RecommendUserProvider implements PagedDataSource {

    private static final int DEFAULT_SIZE = 6;
    private static final String API_NAME = "mtop.brivovia.cscore.home.listRecommendUser4Follow";

    private int pageSize = DEFAULT_SIZE;

    public void setPageSize(int size) {
        pageSize = size;
    }

    @Override
    public boolean hasMore() {
        // Always false, so the list never asks for a second page, and reload and loadData both
        // fetch the same single batch.
        return false;
    }

    @Override
    public void reload(boolean resetParams, ListDataCallback callBack) {
        loadRecommend(callBack);
    }

    @Override
    public void loadData(ListDataCallback callBack) {
        loadRecommend(callBack);
    }

    private void loadRecommend(final ListDataCallback callBack) {
        // The size parameter is read at call time, so setPageSize affects the next request; by
        // default the request asks for 6.
        NGRequest request = new NGRequest(API_NAME).put("size", Integer.valueOf(pageSize));
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<RecommendUser>>() {
            @Override
            public void onSuccess(PageResult<RecommendUser> data) {
                // Only the page's list is passed on, with null as the second argument.
                callBack.onSuccess(data.getList(), null);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callBack.onFailure(errorCode, errorMessage);
            }
        });
    }
}
