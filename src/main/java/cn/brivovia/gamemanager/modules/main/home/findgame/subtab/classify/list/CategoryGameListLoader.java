/*
 * Loads pages of games for one category and keeps that category's filter options (the statement)
 * between loads. While no non-empty statement is held, loadCategoryGames sends a combined request.
 * Its callback parses the options into the statement and reads the game list from the same
 * response map. Once the statement exists, only a single list request for page 1 of 20 is made.
 * loadMore then walks further pages using the inherited params and pageIndex. Every result gets
 * the request's cateTag and goes to the FindGameCallback, with null standing for failure.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.list;

import cn.brivovia.gamemanager.modules.main.home.findgame.data.FindGameApi;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryStatementData;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestCategoryGameList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameDataSource;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class CategoryGameListLoader extends FindGameDataSource<RequestCategoryGameList, CategoryGameList> {
    /**
     * Filter options parsed from the option response; while this is null or empty, the next
     * loadCategoryGames call fetches them again.
     */
    private CategoryStatementData statement;

    @Override
    protected void requestPage(RequestCategoryGameList params, FindGameCallback<CategoryGameList> callback) {
        loadCategoryGames((RequestCategoryGameList) params, callback);
    }

    public CategoryStatementData getStatement() {
        return statement;
    }

    public void loadCategoryGames(final RequestCategoryGameList requestCategoryList, final FindGameCallback<CategoryGameList> dataCallback) {
        // Empty is treated like null, so first-page loads keep using the combined request until an
        // options response parses into a non-empty statement.
        if (statement == null || statement.isEmpty()) {
            // no filter options yet: load them together with the first page
            FindGameApi.load(requestCategoryList, new CombineCallback() {

                @Override
                public void onComplete(Map<NGRequest, NGResponse> map) {
                    CategoryGameList categoryGameList = null;
                    if (map != null) {
                        // Options are parsed before the list is looked for, so the statement can
                        // be set even when the list part fails and the caller gets null.
                        parseStatement(map);
                        for (Map.Entry<NGRequest, NGResponse> entry : map.entrySet()) {
                            // Responses are matched by API name; the option response is passed
                            // over here because parseStatement already handled it.
                            if ("mtop.brivovia.cscore.game.category.list".equals(entry.getKey().getApiName())) {
                                NGResponse result = entry.getValue();
                                if (result.isSuccess()) {
                                    try {
                                        categoryGameList = JSON.parseObject(result.getResult().toString(), CategoryGameList.class);
                                        categoryGameList.cateTag = requestCategoryList.getCateTag();
                                        dataCallback.onLoaded(categoryGameList);
                                        // Returning here skips the null delivery below, so the
                                        // callback fires once per onComplete call.
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the map is null, the list response is absent or unsuccessful,
                    // or parsing throws.
                    dataCallback.onLoaded(null);
                }
            });
        } else {
            // Options are already held, so only the first page is requested: page 1 with 20 items.
            FindGameApi.load(requestCategoryList, 1, 20, new DataCallback<CategoryGameList>() {
                @Override
                public void onSuccess(CategoryGameList categoryGameList) {
                    categoryGameList.cateTag = requestCategoryList.getCateTag();
                    dataCallback.onLoaded(categoryGameList);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    dataCallback.onLoaded(null);
                }
            });
        }
    }

    public void parseStatement(Map<NGRequest, NGResponse> result) {
        for (Map.Entry<NGRequest, NGResponse> entry : result.entrySet()) {
            // Any other response in the map is ignored; a failed or unparsable option response
            // leaves the previous statement untouched.
            if ("mtop.brivovia.cscore.game.category.getOption".equals(entry.getKey().getApiName())) {
                NGResponse optionResult = entry.getValue();
                if (optionResult.isSuccess()) {
                    try {
                        statement = JSON.parseObject(optionResult.getResult().toString(), CategoryStatementData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public void loadMore(final FindGameCallback dataCallback) {
        // pageIndex is advanced before the request goes out, so with pageIndex at 1 this asks for
        // page 2.
        FindGameApi.load((RequestCategoryGameList) params, ++pageIndex, 20,
                new DataCallback<CategoryGameList>() {
                    @Override
                    public void onSuccess(CategoryGameList categoryGameList) {
                        categoryGameList.cateTag = ((RequestCategoryGameList) params).getCateTag();
                        dataCallback.onLoaded(categoryGameList);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Rolls the counter back so the next loadMore asks for the same page
                        // again: a failed page 3 leaves pageIndex at 2.
                        pageIndex--;
                        dataCallback.onLoaded(null);
                    }
                });
    }

    /**
     * Forces the next loadCategoryGames to go through the combined request and fetch the options
     * again.
     */
    public void clearStatement() {
        statement = null;
    }
}
