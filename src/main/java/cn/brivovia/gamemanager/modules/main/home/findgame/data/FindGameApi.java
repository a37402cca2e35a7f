/*
 * Wraps each find-game query as an NGRequest named after its server API and hands it to the shared
 * NGNetwork instance, which delivers the typed result to the caller's DataCallback. Paging goes
 * through setPaging and filters through put, so every method is a stateless static call that any
 * screen can make. The category list request is built in one place, buildListRequest, and is
 * reused both for a single page and for the combined first load that also fetches the category's
 * filter options.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.data;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.RankList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestCategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestCategoryGameList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.RequestRank;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.list.CategoryGameList;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.impl.NGRequest;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 找游戏的网络接口
 */
public class FindGameApi {

    /** 找游戏顶部的榜单/分类标签 */
    public static void requestCategoryRankTagList(DataCallback<CategoryRankTagList> callback) {
        NGNetwork.getInstance().asyncMtopCall(new NGRequest("mtop.brivovia.cscore.game.getCategoryRankTags"), callback);
    }

    /** 分类页左侧导航 */
    public static void fetchCategories(DataCallback<CategoryNavigationList> callback) {
        NGNetwork.getInstance().asyncMtopCall(new NGRequest("mtop.brivovia.cscore.game.category.getNavigations"), callback);
    }

    /** 分类游戏列表的一页 */
    public static void load(RequestCategoryGameList request, int page, int size, DataCallback<CategoryGameList> callback) {
        NGNetwork.getInstance().asyncMtopCall(buildListRequest(request, page, size), callback);
    }

    /** 首页：分类游戏列表第一页与该分类的筛选项一起请求 */
    public static void load(RequestCategoryGameList request, CombineCallback callback) {
        // Two requests go out together: the list's first page of 20 is added first, and the
        // category's filter options, keyed by the same cateTag, second.
        List<NGRequest> requests = new ArrayList<>(2);
        requests.add(buildListRequest(request, 1, 20));
        requests.add(new NGRequest("mtop.brivovia.cscore.game.category.getOption").put("cateTag", request.getCateTag()));
        NGNetwork.getInstance().combine(requests, callback, false);
    }

    /** 精选分类的一页：每个分类带出 request 指定数量的游戏 */
    public static void getCategoryChoiceList(RequestCategoryChoiceList request, int page, int size, DataCallback<CategoryChoiceList> callback) {
        // A null request still sends gameSize, as 0, and paging is applied either way.
        NGNetwork.getInstance().asyncMtopCall(new NGRequest("mtop.brivovia.cscore.game.category.getChoiceList")
                .put("gameSize", request == null ? 0 : request.getGameSize())
                .setPaging(page, size), callback);
    }

    /** 榜单的一页；request 为 null 时取默认榜单 */
    public static void fetchRank(RequestRank request, int page, int size, DataCallback<RankList> callback) {
        NGRequest ngRequest = new NGRequest("mtop.brivovia.cscore.game.rank.list").setPaging(page, size);
        // Without a request only the paging parameters go out, which is how the default rank list
        // is asked for.
        if (request != null) {
            ngRequest.put("rankType", request.getRankType())
                    .put("rankTag", request.getRankTag())
                    .put("cateTag", request.getCateTag());
        }
        NGNetwork.getInstance().asyncMtopCall(ngRequest, callback);
    }

    /**
     * request must not be null, since its getters are called directly; the options are turned into
     * one JSON array string by fastjson, so an empty option list is sent as "[]".
     */
    private static NGRequest buildListRequest(RequestCategoryGameList request, int page, int size) {
        return new NGRequest("mtop.brivovia.cscore.game.category.list")
                .put("cateTag", request.getCateTag())
                .put("sortType", request.getSortType())
                .put("options", JSON.toJSONString(request.getOptions()))
                .setPaging(page, size);
    }
}
