/*
 * Opens the tag editor for one hobby category and records the click.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.sns.user.info.model.pojo.UserHobbyCategory;

// 点击标签分类: opens the tag editor of that category
final class HobbyCategoryClickListener implements View.OnClickListener {
    final UserInfoEditFragment fragment;
    final UserHobbyCategory category;
    final boolean emptyTag;

    HobbyCategoryClickListener(UserInfoEditFragment fragment, UserHobbyCategory category, boolean emptyTag) {
        this.fragment = fragment;
        this.category = category;
        this.emptyTag = emptyTag;
    }

    @Override
    public void onClick(View v) {
        // The third stat field is "n" when the category had no tags and "y" otherwise; the fourth
        // is the category's type number.
        StatManager.getInstance().addStat("btn_tag", "bjzl_xqbq", emptyTag ? "n" : "y", String.valueOf(category.type));
        fragment.openHobbyTagEditor(category);
    }
}
