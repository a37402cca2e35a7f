/*
 * Maps a navigation type to a page: 1 gives a choice page, 2 gives a game page, and any other
 * value returns null, which callers must handle.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.page;

import android.content.Context;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;

/**
 * 分类tab-content内容页生成工厂
 * 
 * 负责切换分类Tab下不同的navigation生成对应的页面
 */
public class CategoryPageFactory {

    /**
     * The class only has static members, so the constructor is private.
     */
    private CategoryPageFactory() {
    }
    
    /**
     * 根据页面不同类型{@link CategoryNavigationList.Navagation.NavagationType}，生成对应的展示
     */
    public static BaseCategoryPage createPage(Context context, @CategoryNavigationList.Navagation.NavagationType int type) {
        if (type == 1) {
            return new CategoryChoicePage(context);
        } else if (type == 2) {
            return new CategoryGamePage(context);
        }
        return null;
    }
}
