/*
 * Callback fired when a category tab is picked, passing the chosen TagCategory.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener;

import cn.brivovia.gamemanager.model.content.category.TagCategory;

/**
 * 视频合集-列表页-tab(分类)点击
 */
public interface CategorySelectListener {

    void onCategorySelected(TagCategory tagCategory);
}
