/*
 * Drives loading of a category's game list for a chosen sub-tag, sort and filter set, and pages
 * through the results. Per-tag StatementState is kept in a map, with currentStatement as the
 * active one. selectTag, or a "category_statement_switch" notification, resets the page and calls
 * loadStatement. loadStatement broadcasts "category_option_change" and sends a
 * CategoryListRequest. A reply is used only when its caller id equals the id rebuilt from the
 * current state, so replies to earlier queries are dropped. currentStatement must be set through
 * selectTag before a switch without cateTag or any reply arrives, because those paths dereference
 * it.
 */
package cn.brivovia.gamemanager.home.category.detail.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.category.detail.model.AdpGamesInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryStatementController implements NotifyListener, RequestManager.RequestListener2 {

    /**
     * Holds one state per tag, so returning to a tag keeps its sort and filters.
     */
    public Map<String, StatementState> statements = new HashMap<>();

    public StatementState currentStatement;

    /**
     * Sent as categorySort (the request's adpId) and included in the caller id check.
     */
    public int sortType;

    /**
     * Sent as the request's cateName.
     */
    public String categoryTag;

    public StatementCallback callback;

    public CategoryStatementController(StatementCallback callback) {
        this.callback = callback;
        GenericFramework.getInstance().getEnvironment().registerNotification("category_statement_switch", this);
    }

    /**
     * A new tag starts with sort 1, no filters and page 1. A revisited tag keeps its sort and
     * filters, but its page goes back to 1. Each call gets a fresh screen tag, loads page 1 and
     * asks the board to show or hide.
     */
    public final void selectTag(String tag) {
        if (statements.get(tag) == null) {
            currentStatement = new StatementState();
            currentStatement.tag = tag;
            currentStatement.sortType = 1;
            currentStatement.options = null;
            currentStatement.page = 1;
            statements.put(currentStatement.tag, currentStatement);
        } else {
            currentStatement = statements.get(tag);
            currentStatement.page = 1;
        }
        currentStatement.screen = randomCallerTag(tag);
        loadStatement();
        BizMessage message = new BizMessage("notifi_show_hide_statement_board");
        GenericFramework.getInstance().getEnvironment().sendNotification(message);
    }

    /**
     * Prefixes the tag with a random int in [0, 10000000). For example, 4821 and "rpg" give
     * "4821rpg".
     */
    public static String randomCallerTag(String tag) {
        int randomInt = 10000000;
        return ((int) (Math.random() * randomInt) + tag);
    }

    @Override
    public final void onNotify(BizMessage message) {
        if ("category_statement_switch".equals(message.id)) {
            Bundle bundle = message.bundle;
            if (bundle != null) {
                String cateTag = bundle.getString("cateTag");
                int sortType = bundle.getInt("sort_type");
                JSONArray statementType;
                try {
                    String statementJson = bundle.getString("statement_type");
                    if (statementJson != null) {
                        // Unparsable or missing JSON leaves statementType null, which keeps the
                        // current filters below.
                        statementType = new JSONArray(statementJson);
                    } else {
                        statementType = null;
                    }
                } catch (JSONException e) {
                    statementType = null;
                }

                // A non-empty cateTag means a full tag switch. Otherwise a sort of 0 and null
                // filters keep the current values, and only the page resets before reloading.
                if (!TextUtils.isEmpty(cateTag)) {
                    selectTag(cateTag);
                } else {
                    if (sortType != 0)
                        currentStatement.sortType = sortType;
                    if (statementType != null)
                        currentStatement.options = statementType;
                    currentStatement.page = 1;
                    loadStatement();
                }
            }
        }
    }

    public void loadStatement() {
        // Does nothing until a statement is selected. Listeners get the filters as a string, or ""
        // when there are none.
        if (currentStatement != null) {
            callback.onLoadStart();
            JSONArray options = currentStatement.options;
            int sortType = currentStatement.sortType;

            Bundle bundle = new Bundle();
            bundle.putString("bundle_data", options == null? "": options.toString());
            bundle.putInt("category_sort", sortType);
            BizMessage message = new BizMessage("category_option_change", bundle);
            GenericFramework.getInstance().getEnvironment().sendNotification(message);

            NetworkRequestManager.getInstance().execute(new CategoryListRequest(categoryTag, this.sortType, currentStatement.tag, currentStatement.sortType, currentStatement.options,
                    currentStatement.page, 20), this);
        }
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The id is rebuilt from current state when the reply arrives. The page only advances
        // after a success, so the reply to the latest request still matches. A change of tag,
        // sort, filters or page in between makes the reply be ignored.
        if (request.getCallerId().equals(CategoryListRequest.buildCallerId(currentStatement.tag, currentStatement.sortType, currentStatement.options, currentStatement.page, 20, sortType))) {

            ArrayList<DownLoadItemDataWrapper> dataList = resultData.getParcelableArrayList("bundle_data");
            AdpGamesInfo adpGamesInfo = resultData.getParcelable("game_info");

            if (dataList != null && !dataList.isEmpty()) {
                // isLoadMore is true past page 1. For example, the first reply on page 1 reports
                // false, and page becomes 2 for the next loadStatement.
                callback.onLoadSuccess(dataList, adpGamesInfo, currentStatement.page != 1,
                        currentStatement.tag, currentStatement.sortType,
                        buildOptionJson(currentStatement.options), currentStatement.screen);

                currentStatement.page++;
            } else {
                // On page 1, a null or empty list means empty. On later pages, only a non-null
                // empty list ends paging; a null list there triggers no callback.
                if (currentStatement.page <= 1) {
                    callback.onLoadEmpty();
                } else if (dataList != null && dataList.isEmpty() && currentStatement.page > 1) {
                    callback.onLoadEnd();
                }
            }
        }
    }

    /**
     * 解析并合并options,同时过滤conditionFlag/optionFlag为null或者空
     *
     * @param optionArray 这个数组中的json必定是 {"conditionFlag":"id_1006", "optionFlag":"0"} 之类的json
     * @return {"id_1006":"0", "id_1007":"1"}
     */
    private static String buildOptionJson(JSONArray optionArray) {
        // Filters are flattened to an object, with null giving "{}".
        if (optionArray == null) {
            return "{}";
        } else {
            int size = optionArray.length();
            JSONObject jo = new JSONObject();
            for (int i = 0; i < size; i++) {
                JSONObject item = optionArray.optJSONObject(i);
                String conditionFlag = item.optString("conditionFlag");
                String optionFlag = item.optString("optionFlag");
                // Pairs with an empty flag are dropped. A repeated conditionFlag keeps the last
                // optionFlag.
                if (!TextUtils.isEmpty(conditionFlag) && !TextUtils.isEmpty(optionFlag)) {
                    try {
                        jo.put(conditionFlag, optionFlag);
                    } catch (JSONException E) {
                    }
                }
            }
            return jo.toString();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle errorData, int stCode, int errorCode, String errorMsg) {
        if (request.getCallerId().equals(CategoryListRequest.buildCallerId(currentStatement.tag, currentStatement.sortType, currentStatement.options, currentStatement.page, 20, sortType))) {
            // Uses the same stale-reply check as success. isLoadMore lets the UI tell a first-page
            // failure from a failure while loading more.
            callback.onLoadError(currentStatement.page != 1);
        }
    }

    public interface StatementCallback {

        void onLoadStart();

        void onLoadSuccess(List<DownLoadItemDataWrapper> data, AdpGamesInfo adpGamesInfo,
                           boolean isLoadMore, String cateTag, int sortType, String options, String screen);

        void onLoadError(boolean isLoadMore);

        void onLoadEmpty();

        void onLoadEnd();
    }

    /**
     * Per-tag query state. page is the next page to request, and screen is the random tag from the
     * last selectTag, passed back through onLoadSuccess.
     */
    public static final class StatementState {

        public String tag;

        public JSONArray options;

        public int sortType;

        public int page;

        public String screen = "";
    }
}
