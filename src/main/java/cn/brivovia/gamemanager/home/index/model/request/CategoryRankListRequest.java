/*
 * Fetches the category-rank page's lists in one request and returns them in a Bundle. parseResult
 * stores the ranks as parsed RankTagData under "rank_list" but keeps the category groups as a JSON
 * string under "category_groups"; a caller later passes that string to parseCategories to get
 * CategoryInfo lists. The reply is cached in memory and as data under one fixed key.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.model.CategoryInfo;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类榜单页的榜单和分类列表: the ranks ("rankList", each a tag and a name) and the category
 * groups ("cateList", each a groupTag, a groupIcon and its categories, each a mark and a name).
 */
public final class CategoryRankListRequest extends BaseNetRequest {

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // A failed result gives an empty bundle, so callers see neither key.
        if (result.checkResult()) {
            JSONObject data = (JSONObject) result.getData();
            JSONArray ranks = data.optJSONArray("rankList");
            // Without a "rankList" array the "rank_list" key is absent, not an empty list; entries
            // that are not JSON objects are skipped.
            if (ranks != null) {
                ArrayList<RankTagData> rankList = new ArrayList<>();
                for (int i = 0; i < ranks.length(); i++) {
                    JSONObject rank = ranks.optJSONObject(i);
                    if (rank != null) {
                        rankList.add(RankTagData.parse(rank));
                    }
                }
                bundle.putParcelableArrayList("rank_list", rankList);
            }
            JSONArray groups = data.optJSONArray("cateList");
            if (groups != null) {
                // The groups stay JSON in the bundle; parseCategories turns them into CategoryInfo.
                bundle.putString("category_groups", groups.toString());
            }
        }
        return bundle;
    }

    /**
     * Category groups keyed by their groupTag, in the server's order; each category carries its
     * group's tag and icon.
     */
    public static LinkedHashMap<String, List<CategoryInfo>> parseCategories(String groupsJson) {
        LinkedHashMap<String, List<CategoryInfo>> map = new LinkedHashMap<>();
        // A null string, as when the key was never put, gives an empty map.
        if (groupsJson == null) {
            return map;
        }
        try {
            JSONArray groups = new JSONArray(groupsJson);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group == null) {
                    continue;
                }
                // optString gives an empty string for a missing tag, so such groups are keyed
                // under the empty string.
                String groupTag = group.optString("groupTag");
                String groupIcon = group.optString("groupIcon");
                List<CategoryInfo> list = new ArrayList<>();
                JSONArray cates = group.optJSONArray("list");
                // A group with no "list" array still gets an entry, with an empty list.
                for (int j = 0; cates != null && j < cates.length(); j++) {
                    JSONObject cate = cates.optJSONObject(j);
                    if (cate != null) {
                        CategoryInfo info = new CategoryInfo(groupTag, cate.optString("mark"), cate.optString("name"));
                        info.groupIcon = groupIcon;
                        list.add(info);
                    }
                }
                // A repeated groupTag replaces the earlier group's list, while the key keeps the
                // position of its first appearance, as LinkedHashMap does on re-insert.
                map.put(groupTag, list);
            }
        } catch (JSONException e) {
            // a malformed list gives no groups
        }
        return map;
    }

    @Override
    protected void buildRequest(Request request) {
        // The fixed cache key means every call shares one cached reply, kept for the cache time of
        // 300 in the library's unit.
        request.setRequestPath("/api/game.categoryRank.getList");
        request.setCacheTime(300);
        request.setCacheKey("categoryRankList");
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
    }

    @Override
    public Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequestDefault(context, request, 1, new JSONObject());
    }
}
