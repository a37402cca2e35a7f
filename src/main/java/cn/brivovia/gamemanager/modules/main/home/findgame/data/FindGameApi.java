package cn.brivovia.gamemanager.modules.main.home.findgame.data;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;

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
}
