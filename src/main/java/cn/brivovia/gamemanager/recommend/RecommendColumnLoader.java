/*
 * Fetches recommended columns page by page for one scene from the
 * mtop.brivovia.cscore.game.recommend.list API and parses each entry into a RecommendColumn.
 * Before reload, callers need a scene id and either setRequestParams or both setPage and
 * setContext. Otherwise the callback fails at once with "invalid param". Every successful response
 * advances page.columnPage, so calling again asks for the next page, and an empty list sets
 * hasMore to false.
 */
package cn.brivovia.gamemanager.recommend;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.recommend.pojo.RecommendContext;
import cn.brivovia.gamemanager.recommend.pojo.RecommendPage;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 推荐栏目列表的数据加载
 */
public class RecommendColumnLoader implements PagedDataSource<ArrayList<RecommendColumn>, Void> {

    /**
     * 应用i2i推荐
     */
    public static final String SCENE_I2I = "9app_i2i";

    /**
     * 下载管理
     */
    public static final String SCENE_DOWN_MANAGE = "9app_down_manage";

    /**
     * 更新管理
     */
    public static final String SCENE_UPDATE_MANAGE = "9app_update_manage";

    public static final String SCENE_YOU_MAY_ALSO_LIKE = "9app_you_may_also_like";

    public static final int PAGE_SIZE = 10;


    /**
     * Required and must be non-empty. It is sent as the sceneId request parameter.
     */
    private String sceneId;

    private RecommendPage page;

    private RecommendContext context;

    /**
     * Starts true and changes only when a response contains a list array.
     */
    private boolean hasMore = true;


    public RecommendColumnLoader(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Replaces both page and context with new objects, dropping earlier setPage or setContext
     * values. downloadState is reset to 0 and gameId is sent as text, so 7 becomes "7".
     */
    public void setRequestParams(String columnId, int columnPage, int columnSize, int itemSize, int gameId, String curPage, String fromPage) {
        page = new RecommendPage();
        page.columnId = columnId;
        page.columnPage = columnPage;
        page.columnSize = columnSize;
        page.itemSize = itemSize;

        context = new RecommendContext();
        context.downloadState = 0;
        context.currentPage = curPage;
        context.fromPage = fromPage;
        context.game = String.valueOf(gameId);
    }

    public void setPage(RecommendPage page) {
        this.page = page;
    }

    public void setContext(RecommendContext context) {
        this.context = context;
    }

    private boolean isParamsValid() {
        return !TextUtils.isEmpty(sceneId) && page != null && context != null;
    }

    @Override
    public void reload(boolean refresh, final ListDataCallback<ArrayList<RecommendColumn>, Void> callBack) {
        // callBack must be non-null, because it is used on this early path as well.
        if (!isParamsValid()) {
            callBack.onFailure("", "invalid param");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Both objects are flattened by fastjson into one parameter map. A key present in both
            // takes its value from context, which is merged second. A conversion error is
            // swallowed, and the request goes out with whatever was merged so far.
            params.putAll((JSONObject) JSON.toJSON(page));
            params.putAll((JSONObject) JSON.toJSON(context));
        } catch (Throwable t) {
        }

        NGRequest.create()
                .setApiName("mtop.brivovia.cscore.game.recommend.list")
                .put("sceneId", sceneId)
                .putAll(params)
                .setNetType(1)
                .execute(new DataCallback<String>() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        // Incremented before the body is parsed, so the next request asks for the
                        // following page whatever the parse outcome.
                        page.columnPage++;
                        org.json.JSONObject result;
                        try {
                            ArrayList<RecommendColumn> datas = new ArrayList<>();
                            result = new org.json.JSONObject(jsonResult);
                            JSONArray retList = result.optJSONArray("list");
                            if (retList != null) {
                                for (int i = 0; i < retList.length(); i++) {
                                    org.json.JSONObject jsonColumn = retList.getJSONObject(i);
                                    datas.add(RecommendColumn.parse(jsonColumn));
                                }
                                // A page with at least one column keeps paging open. An empty list
                                // array sets hasMore false and is still delivered as a success
                                // with an empty list.
                                hasMore = !datas.isEmpty();
                                callBack.onSuccess(datas, null);
                            } else {
                                // A body without a list array is reported as a failure with empty
                                // code and message, and hasMore is left as it was.
                                callBack.onFailure("", "");
                            }
                        } catch (JSONException e) {
                            NgLog.warn(e);
                            callBack.onFailure("", "");
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callBack.onFailure(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Loads the columns, as {@link #reload(boolean, ListDataCallback)} does.
     */
    public void load(boolean refresh, ListDataCallback<ArrayList<RecommendColumn>, Void> callBack) {
        reload(refresh, callBack);
    }

    @Override
    public void loadData(ListDataCallback<ArrayList<RecommendColumn>, Void> callBack) {
        if (!isParamsValid()) {
            callBack.onFailure("", "invalid param");
            return;
        }

    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

}
