/*
 * Handles a tap on the "more" entry of a recommended category card. It reads the card's current
 * RecommendCategoryItem from the view holder and opens either the in-app category detail fragment
 * or the item's own URL, then logs the tap.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.home.category.detail.view.CategoryDetailFragment;
import cn.brivovia.gamemanager.home.category.surface.model.pojo.RecommendCategoryItem;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.StringUtils2;

/**
 * 点击更多分类的点击事件
 *
 */
final class MoreCategoryClickListener implements View.OnClickListener {
    /**
     * Read at click time, not at construction, so a recycled holder reports whatever item it is
     * bound to when tapped.
     */
    final RecommendCategoryGamesViewHolder holder;

    MoreCategoryClickListener(RecommendCategoryGamesViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // 跳转
        final RecommendCategoryItem data = (RecommendCategoryItem) holder.getData();
        if (data != null) {
            // TextUtils.isEmpty is true for both null and "", so an item with no URL opens the
            // detail fragment with its tag, title and name.
            if (TextUtils.isEmpty(data.url)) {
                Bundle bd = new Bundle();
                bd.putString("cateTag", data.statFlag);
                bd.putString("cateTitle", data.name);
                bd.putString("from", "fltab_tj_gd");
                bd.putInt("adpId", StringUtils2.toInt(data.statAdpId));
                bd.putString("cateName", data.name);
                GenericFramework.getInstance().getEnvironment().startFragment(CategoryDetailFragment.class.getName(), bd);
            } else {
                UrlJumper.jump(data.url);
            }

            // Logged on both branches, but only when the holder has data; a statFlag of "rpg"
            // gives the sub key "fltab_tj_rpg".
            StatManager.getInstance().recordWithSub("btn_morecategory", "fltab_tj_" + data.statFlag, null);
        }
    }

}
