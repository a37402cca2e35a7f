/*
 * Handles a tap on one ad entry of the recommended-category list. It either opens the category
 * detail page or follows the entry's own url, then records an "ad_click" event. The sub-category,
 * slot position and ad position id are fixed when the listener is built, and the position is
 * reported as text, so slot 0 becomes "0".
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.home.category.detail.view.CategoryDetailFragment;
import cn.brivovia.gamemanager.home.category.surface.model.pojo.SubCategory;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class AdClickListener implements View.OnClickListener {

    final RecommendCategoryAdView adView;
    final SubCategory subCategory;
    final int position;
    final String statAdpId;

    AdClickListener(RecommendCategoryAdView recommendCategoryAdView, SubCategory subCategory, int i, String str) {
        this.adView = recommendCategoryAdView;
        this.subCategory = subCategory;
        this.position = i;
        this.statAdpId = str;
    }

    @Override
    public final void onClick(View view) {
        // A null sub-category makes the tap do nothing at all, including no stat record.
        if (this.subCategory != null) {
            // without a url the entry opens the category detail page
            if (TextUtils.isEmpty(this.subCategory.url)) {
                Bundle bundle = new Bundle();
                bundle.putString("cateTag", this.subCategory.statFlag);
                bundle.putString("cateTitle", this.subCategory.name);
                // The "from" value tags where the detail page was opened from; the whole-category
                // click listeners pass "fltab_qbfl" instead.
                bundle.putString("from", "fltab_tj_kzrk");
                GenericFramework.getInstance().getEnvironment().startFragment(CategoryDetailFragment.class.getName(), bundle);
            } else {
                UrlJumper.jump(this.subCategory.url);
            }
            // The stat is recorded after either navigation branch. Its second field joins
            // "fltab_tj_" with statFlag, so a statFlag of "rpg" gives "fltab_tj_rpg".
            StatManager.getInstance().recordFields("ad_click", "fltab_tj_" + this.subCategory.statFlag, String.valueOf(this.position), null, this.subCategory.statAdmId, this.statAdpId);
        }
    }
}
